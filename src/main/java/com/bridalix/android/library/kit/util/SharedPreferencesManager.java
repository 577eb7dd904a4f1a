/*
 * Hands out one SharedPreferences wrapper per file name from a cache held by a lazily created
 * singleton, and offers typed get and put methods on top of it. getPreferences looks the name up
 * in the cache and builds a wrapper only on a miss, so later calls with the same name get the same
 * object whatever Context they pass. The static methods lock the class, and each wrapper method
 * locks its own wrapper. Writes go through apply, which updates memory at once and writes to disk
 * in the background. Doubles, objects and lists are stored as strings, the last two as JSON.
 */
package com.bridalix.android.library.kit.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.List;

public class SharedPreferencesManager {
    
    /**
     * Keyed by preferences file name and touched only inside the class-locked static methods; no
     * entry is ever removed.
     */
    private ArrayMap<String, SharedPreferencesWrap> wrapCache = new ArrayMap<>();

    private static volatile SharedPreferencesManager instance = null;

    private SharedPreferencesManager() {
    }

    /**
     * 获取SharedPreferencesWrap对象。
     */
    public static synchronized SharedPreferencesWrap getPreferences(Context context, String name) {
        SharedPreferencesWrap wrap = getInstance().wrapCache.get(name);
        if (wrap == null) {
            wrap = new SharedPreferencesWrap(context, name);
            getInstance().wrapCache.put(name, wrap);
        }
        return wrap;
    }

    /**
     * 使用PackageName作为name获取SharedPreferencesWrap对象。
     */
    public static synchronized SharedPreferencesWrap getDefaultPreferences(Context context) {
        // This nested call to getPreferences re-enters the class lock it already holds, which Java
        // monitors allow.
        return getPreferences(context, context.getPackageName());
    }

    /**
     * Double-checked lazy creation; volatile on instance stops another thread from seeing a partly
     * built object. Both callers already hold the class lock when they call this.
     */
    private static SharedPreferencesManager getInstance() {
        if (instance == null) {
            synchronized (SharedPreferencesManager.class) {
                if (instance == null) {
                    instance = new SharedPreferencesManager();
                }
            }
        }
        return instance;
    }

    /**
     * SharedPreferences的包装类。
     */
    public static class SharedPreferencesWrap {
        private SharedPreferences preferences;

        private SharedPreferencesWrap(Context context, String name) {
            this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }

        public synchronized void putInt(String key, int value) {
            this.preferences.edit().putInt(key, value).apply();
        }

        public synchronized int getInt(String key, int defValue) {
            return this.preferences.getInt(key, defValue);
        }

        public synchronized int getInt(String key) {
            // A missing key reads as -1, so a stored -1 cannot be told apart from an absent key.
            return this.preferences.getInt(key, -1);
        }

        public synchronized void putBoolean(String key, boolean value) {
            this.preferences.edit().putBoolean(key, value).apply();
        }

        public synchronized boolean getBoolean(String key, boolean defValue) {
            return this.preferences.getBoolean(key, defValue);
        }

        public synchronized boolean getBoolean(String key) {
            return this.preferences.getBoolean(key, false);
        }

        /**
         * Reads the string form written by putDouble; for example, putDouble(k, 2.5) stores "2.5".
         * A missing key yields String.valueOf(defValue), which parses back to defValue, and an
         * unparsable string also returns defValue.
         */
        public synchronized double getDouble(String key, double defValue) {
            String saved = getString(key, String.valueOf(defValue));
            try {
                return Double.parseDouble(saved);
            } catch (Exception unused) {
                return defValue;
            }
        }

        public synchronized void putDouble(String key, double value) {
            putString(key, String.valueOf(value));
        }

        public synchronized void putLong(String key, long value) {
            this.preferences.edit().putLong(key, value).apply();
        }

        public synchronized long getLong(String key, long defValue) {
            return this.preferences.getLong(key, defValue);
        }

        public synchronized long getLong(String key) {
            return this.preferences.getLong(key, -1);
        }

        public synchronized void putString(String key, String value) {
            this.preferences.edit().putString(key, value).apply();
        }

        public synchronized String getString(String key, String defValue) {
            return this.preferences.getString(key, defValue);
        }

        public synchronized String getString(String key) {
            // A missing key reads as the empty string, not null.
            return this.preferences.getString(key, "");
        }

        public synchronized void remove(String key) {
            this.preferences.edit().remove(key).apply();
        }

        public synchronized void clear() {
            this.preferences.edit().clear().apply();
        }

        /**
         * A serialization failure is swallowed, and any earlier value under key stays as it was.
         */
        public synchronized void putObject(String key, Object object) {
            try {
                putString(key, JSON.toJson(object));
            } catch (Exception ignored) {
            }
        }

        @Nullable
        public synchronized <V> V getObject(String key, Class type) {
            // A missing key is parsed as the JSON text {}. Any parse exception makes the result
            // null, and the cast to V is unchecked.
            String jsonObject = getString(key, "{}");
            V value = null;
            try {
                value = (V)JSON.parseObject(jsonObject, type);
            } catch (Exception ignored) {
            }
            return value;
        }

        public synchronized void putList(String key, List list) {
            try {
                putString(key, JSON.toJson(list));
            } catch (Exception ignored) {
            }
        }

        @NonNull
        public synchronized <V> List<V> getList(String key, Class type) {
            String jsonList = getString(key, "[]");
            List<V> data = null;
            try {
                data = JSON.parseList(jsonList, type);
            } catch (Exception ignored) {
            }
            // Keeps the @NonNull promise: a missing key parses as [], and a failure or a null
            // result becomes a new empty list.
            return data == null ? new ArrayList<V>() : data;
        }
    }
}
