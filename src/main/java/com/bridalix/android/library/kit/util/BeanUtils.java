/*
 * Copies and converts data holders. A Bundle is flattened into an ordered map, and a Parcelable is
 * deep-copied by writing it to a Parcel and reading it back. Beans and lists are converted by
 * serializing them to JSON and parsing the result as the given class. Each method works only on
 * its own arguments, and none keeps state between calls.
 */
package com.bridalix.android.library.kit.util;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class BeanUtils {

    @NonNull
    public static LinkedHashMap<String, Object> bundleToMap(Bundle bundle) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        try {
            // LinkedHashMap keeps the keySet iteration order. A null bundle or a failing get is
            // caught, so the method returns an empty or partly filled map.
            for (String key : bundle.keySet()) {
                Object obj = bundle.get(key);
                map.put(key, obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    @Nullable
    public static <T extends Parcelable> T copyParcelable(Parcelable parcelable) {
        Parcel parcel = null;
        T newParcelable = null;
        try {
            parcel = Parcel.obtain();
            // The position is rewound to 0 after the write so the read starts at the written data.
            // The source class's loader lets readParcelable find its CREATOR. Any failure returns
            // null, and the parcel is recycled either way.
            parcel.writeParcelable(parcelable, 0);
            parcel.setDataPosition(0);
            newParcelable = parcel.readParcelable(parcelable.getClass().getClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (parcel != null) {
                try {
                    parcel.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return newParcelable;
    }


    @Nullable
    public static <T> T convertBean(T t, Class<T> clazz){
        String json = JSON.toJson(t);
        return JSON.parseObject(json,clazz);
    }

    @NonNull
    public static <T> List<T> convertList(List<T> ts, Class<T> clazz){
        List<T> listT = new ArrayList<>();

        if(ts != null && ts.size() > 0){
            String json = JSON.toJson(ts);
            T[] result = JSON.parseArray(json,clazz);
            if(result != null){
                // Arrays.asList returns a fixed-size list backed by the array, so add or remove on
                // it throws. The ArrayList returned for null or empty input is mutable.
                listT = Arrays.asList(result);
            }
        }

        return listT;
    }

}
