/*
 * Formats counts into short unit strings, reads URI query parameters without throwing, and offers
 * small string checks and a repeatable salted hash. Every method is static and keeps no state.
 */
package com.bridalix.android.library.kit.util;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 字符串工具类。
 */
public class StringUtils {

    /**
     * 计算带单位的数字字符串，当数字超过某值时，显示剪短的形式。
     *
     * @param threshold  阈值
     * @param revisalVal 修正值
     * @param value      值
     * @param unit       值不小于threshold时追加的单位
     * @return 如415 -> 415; 10948 -> 1.1W
     */
    public static String formatNumber(int threshold, int revisalVal, long value, String unit) {
        // Example with threshold 10000, revisalVal 10000 and value 10948: 10948/10000 = 1.0948,
        // which "#0.#" rounds to one decimal, giving "1.1W". A value of 10000 gives "1W" because
        // the optional decimal digit is dropped. Values below threshold, negatives included, come
        // back unformatted.
        if (value >= threshold) {
            return new DecimalFormat("#0.#").format(1.0f * value / revisalVal) + unit;
        }
        return String.valueOf(value);
    }

    /**
     * 计算带单位的数字字符串，当数字超过某值时，显示剪短的形式。
     *
     * @param value 值
     * @return 如166; 1107 -> 1.1K; 10948 -> 1.1W
     */
    public static String formatCount(long value) {
        // The unit is picked before rounding: 9999 / 1000 = 9.999 rounds to "10K", not "9.9K".
        // From 10000 on, the W unit takes over with 10000 as the divisor.
        if (value >= 1000 && value < 10000) {
            return new DecimalFormat("#0.#").format(1.0f * value / 1000) + "K";
        } else if (value >= 10000) {
            return new DecimalFormat("#0.#").format(1.0f * value / 10000) + "W";
        }

        return String.valueOf(value);
    }

    /**
     * 计算带单位的数字字符串，当数字超过某值时，显示剪短的形式。
     *
     * @param value 值
     * @return 如166; 11107 -> 1.1W; 10948 -> 1.1W
     */
    public static String formatWan(long value) {
        return formatNumber(10000, 10000, value, "W");
    }

    /**
     * 获取Uri的某个query参数。
     *
     * @param uri       Uri
     * @param paramName query参数名
     * @return query参数值, 不存在返回空串
     */
    @NonNull
    public static String getUriQueryParam(Uri uri, String paramName) {
        String param = "";
        try {
            // Opaque URIs such as mailto: make getQueryParameter throw
            // UnsupportedOperationException, and a null uri throws NullPointerException. Both are
            // caught and give the empty string, as an absent parameter does.
            param = uri.getQueryParameter(paramName);
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        return param != null ? param : "";
    }

    /**
     * 获取某个url的某个query参数。
     *
     * @param url       url
     * @param paramName query参数名
     * @return query参数值, 不存在返回空串
     */
    @NonNull
    public static String getStringQueryParam(String url, String paramName) {
        String param = "";
        try {
            param = Uri.parse(url).getQueryParameter(paramName);
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        return param != null ? param : "";
    }

    /**
     * 转换String为int。
     *
     * @param kpiWeight     具体的值
     * @param defaultWeight 默认的值
     * @return 转换后的int值, 转换失败将返回 defaultWeight
     */
    public static int parseIntOrDefault(String kpiWeight, int defaultWeight) {
        int intValue;
        try {
            // A null string also throws NumberFormatException here, so it returns defaultWeight as
            // well.
            intValue = Integer.parseInt(kpiWeight);
        } catch (NumberFormatException exp) {
            exp.printStackTrace();
            return defaultWeight;
        }

        return intValue;
    }

    /**
     * 判断字符串是否仅是汉字组成。
     */
    public static boolean isChineseOnly(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        // Each char must fall in one of two ranges. Characters outside the basic plane arrive as
        // surrogate halves, fail both ranges and make the result false. Both patterns are compiled
        // again on every call.
        Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]");
        Pattern p1 = Pattern.compile("[\\uF900-\\uFA2D]");
        for (char c : key.toCharArray()) {
            String s = String.valueOf(c);
            boolean isChinese = p.matcher(s).find() || p1.matcher(s).find();
            if (!isChinese) {
                return false;
            }
        }

        return true;
    }

    /**
     * 判断字符串仅是字母组成。
     */
    public static boolean isLettersOnly(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        return key.matches("[a-zA-Z]+");
    }

    public static boolean isPhoneNumber(String phoneNumber) {
        // Only the length of 11 and a leading 1 are checked; the other ten characters are not
        // inspected.
        if (phoneNumber == null || phoneNumber.length() != 11 || !phoneNumber.startsWith("1")) {
            return false;
        }
        return true;
    }

    /**
     * 是否只包含空格字符
     */
    public static boolean isBlank(String str) {
        if (TextUtils.isEmpty(str)) {
            return true;
        }
        // trim drops leading and trailing chars up to U+0020, so strings made only of spaces, tabs
        // and newlines count as blank.
        str = str.trim();
        if (TextUtils.isEmpty(str)) {
            return true;
        }
        str = str.replace("\n", "");
        return TextUtils.isEmpty(str);
    }

    /**
     * 把字符串hash成int值，相同的字符串返回的结果相同。
     */
    public static int stringHashInt(final String string) {
        if (TextUtils.isEmpty(string)) {
            return 0;
        }
        // The hash is salted with a constant and the length, and String.hashCode is fixed by the
        // Java specification, so the result is the same across runs. For example, "ab" hashes the
        // string "ababcdefg2". Null and empty both map to 0, a value a non-empty string may also
        // produce.
        return (string + "abcdefg" + string.length()).hashCode();
    }

    public static long stringHashLong(final String string) {
        if (TextUtils.isEmpty(string)) {
            return 0;
        }
        // Gives the same int hash as stringHashInt widened to long, so results stay within the int
        // range.
        return (string + "abcdefg" + string.length()).hashCode();
    }
}
