/*
 * Gson helpers whose parse methods return null instead of throwing, and whose toJson always
 * returns a JSON string. One shared Gson writes whole-number Doubles as integers (3.0 becomes 3,
 * 2.5 stays 2.5) and leaves HTML characters unescaped. parseList hands Gson a List type with the
 * element class, so the elements come back as that class, and parseArray turns that list into a
 * typed array.
 */
package com.cyvarel.android.library.style.view.recycler.basediff;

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

class JSON {


    // 整数值的 Double 按 long 输出
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Double.class, (JsonSerializer<Double>) (aDouble, type, jsonSerializationContext) ->
                    aDouble == aDouble.longValue() ? new JsonPrimitive(aDouble.longValue()) : new JsonPrimitive(aDouble))
            .disableHtmlEscaping()
            .create();


    private static JsonParser parser = new JsonParser();

    public static JsonObject parseJsonObject(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            return parser.parse(jsonString).getAsJsonObject();
        } catch (Exception e) {
        }
        return null;
    }

    @Nullable
    public static <T> T[] parseArray(String jsonString, Class<T> tClass) {
        List<T> ts = parseList(jsonString, tClass);
        if (ts != null) {
            // Reflection creates a T[] of the exact element class, because a generic array cannot
            // be created directly; toArray fills it since the sizes match.
            T[] t = (T[]) Array.newInstance(tClass, ts.size());
            return ts.toArray(t);
        }
        return null;
    }

    @Nullable
    public static <T> List<T> parseList(String jsonString, Class<T> tClass) {
        List<T> ls = null;
        try {
            Type type = new ListParameterizedTypeImpl(tClass);
            // A null or empty string makes Gson return null, while malformed JSON or a non-array
            // throws and is swallowed, so null also means failure.
            ls = gson.fromJson(jsonString, type);
        } catch (Exception e) {
        }

        return ls;
    }

    @Nullable
    public static <T> T parseObject(String jsonString, Class<T> tClass) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            T t = (T) gson.fromJson(jsonString, tClass);
            return t;
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * Minimal ParameterizedType for a List of elementType; it has no owner type because List is a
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

    @NonNull
    public static String toJson(Object object) {
        if (object == null) {
            // Null gives an empty object even where a list was expected; on a serialization
            // failure, a list gives [] and anything else gives {}.
            return "{}";
        }
        try {
            return gson.toJson(object);
        } catch (Exception e) {
            if (object instanceof List) {
                return "[]";
            }
            return "{}";
        }
    }
}
