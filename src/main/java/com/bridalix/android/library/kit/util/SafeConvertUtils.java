/*
 * Converts strings and objects to primitives without throwing, returning a fallback on failure:
 * false for booleans, 0 for double, float and long, and -1 or a caller value for int. The int
 * conversions share parseIntOrDefault, which parses as double and truncates, so decimal strings
 * are accepted.
 */
package com.bridalix.android.library.kit.util;

public class SafeConvertUtils {

    /**
     * default value when conversion fails
     */
    public static final int DEFAULT_INT = -1;
    public static final boolean DEFAULT_BOOLEAN = false;

    /**
     * 给定字符串转boolean
     */
    public static boolean toBoolean(String str) {
        boolean result = DEFAULT_BOOLEAN;
        try {
            // Boolean.valueOf never throws: "true" in any case gives true, and anything else,
            // including null, gives false.
            result = Boolean.valueOf(str);
        } catch (Exception ignore) {
            // ignore
        }
        return result;
    }

    /**
     * 给定字符串转double
     */
    public static double toDouble(String str) {
        double result = 0;
        try {
            // A null or malformed string throws, which is caught, giving 0; toFloat works the same
            // way.
            result = Double.valueOf(str);
        } catch (Exception ignore) {
            // ignore
        }
        return result;
    }

    /**
     * 给定字符串转float
     */
    public static float toFloat(String str) {
        float result = 0;
        try {
            result = Float.valueOf(str);
        } catch (Exception ignore) {
            // ignore
        }
        return result;
    }

    public static int toInt(Object obj) {
        return toIntOrDefault(obj, DEFAULT_INT);
    }

    public static int toIntOrDefault(Object obj, int defaultValue) {
        if (obj == null) {
            return defaultValue;
        }
        // String.valueOf lets numbers pass: Integer 5 gives 5, Double 3.9 gives 3, and Boolean
        // true fails to the default.
        return parseIntOrDefault(String.valueOf(obj), defaultValue);
    }

    public static int toIntFromString(String str) {
        return parseIntOrDefault(str, DEFAULT_INT);
    }

    public static int parseIntOrDefault(String str, int defaultValue) {
        int result = defaultValue;
        try {
            // 支持"8.7"这样的字符串
            result = (int) Double.valueOf(str).doubleValue();
        } catch (Exception ignore) {
            // ignore
        }
        return result;
    }

    /**
     * 给定字符串转long
     */
    public static long toLong(String str) {
        long result = 0;
        try {
            // Unlike the int path, Long.valueOf rejects decimals, so "8.7" gives 0.
            result = Long.valueOf(str);
        } catch (Exception ignore) {
            // ignore
        }
        return result;
    }
}
