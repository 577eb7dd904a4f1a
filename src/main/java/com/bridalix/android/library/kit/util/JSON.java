/*
 * Wraps one shared Gson, configured once in a static block, to parse JSON into objects, lists,
 * arrays or a raw JsonObject and to serialize objects. Parse methods swallow exceptions and return
 * null, and toJson falls back to "{}" or "[]", so callers check results instead of catching.
 * parseArray builds on parseList, which describes List<T> to Gson through the nested
 * ParameterizedType.
 */
package com.bridalix.android.library.kit.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Array;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class JSON {

    private static final Gson gson;

    static {
        GsonBuilder gsonBuilder = new GsonBuilder()
                .registerTypeAdapter(Double.class, (JsonSerializer<Double>) (src, typeOfSrc, context) -> {
                    // The long value is widened back to double for the comparison, so whole
                    // doubles serialize as longs: 3.0 becomes 3 while 3.5 stays 3.5.
                    if (src == src.longValue()) {
                        // 避免当结果为整数时返回小数点 如 1.0 而存在
                        return new JsonPrimitive(src.longValue());
                    }
                    return new JsonPrimitive(src);
                })
                .disableHtmlEscaping(); // 不转义 html 字符
        gson = gsonBuilder.create();
    }

    // jsonParser只用于parseJsonObject函数中
    private static JsonParser jsonParser = new JsonParser();

    public static JsonObject parseJsonObject(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Input that is valid JSON but not an object, such as an array or number, makes
            // getAsJsonObject throw, giving null.
            return jsonParser.parse(json).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public static <T> T[] parseArray(String json, Class<T> clazz) {
        List<T> list = parseList(json, clazz);
        if (list != null) {
            // Array.newInstance creates an array of the runtime class so toArray fills a correctly
            // typed array; parseArray("[1,2]", Integer.class) gives Integer[]{1, 2}.
            return list.toArray((T[]) Array.newInstance(clazz, list.size()));
        }
        return null;
    }

    @Nullable
    public static <T> List<T> parseList(String json, Class<T> clazz) {
        List<T> list = null;
        try {
            // Erasure prevents writing List<T>.class, so this object names List as the raw type
            // and clazz as its argument, letting Gson build elements of clazz.
            ListParameterizedTypeImpl type = new ListParameterizedTypeImpl(clazz);
            list = gson.fromJson(json, type);
        } catch (Exception e) {
            // ignore
        }
        return list;
    }

    @Nullable
    public static <T> T parseObject(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 把对象转化成Json
     *
     * @param object 对象
     * @return null返回{}，List返回数组，其他返回对象
     */
    @NonNull
    public static String toJson(Object object) {
        if (object == null) {
            return "{}";
        }
        try {
            return gson.toJson(object);
        } catch (Exception e) {
            // ignore
        }
        // Reached only when Gson throws during serialization.
        boolean array = object instanceof List;
        if (array) {
            return "[]";
        } else {
            return "{}";
        }
    }

    /**
     * Minimal ParameterizedType for List<elementType>; the owner is null because List is a
     * top-level type.
     */
    private static class ListParameterizedTypeImpl implements ParameterizedType {

        private Class elementType;

        private ListParameterizedTypeImpl(Class elementType) {
            this.elementType = elementType;
        }

        @Override
        @NonNull
        public Type[] getActualTypeArguments() {
            return new Type[]{elementType};
        }

        @Override
        @NonNull
        public Type getRawType() {
            return List.class;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }
    }
}
