/*
 * Provides static string helpers for an Android app: a recursive text serializer for lists and
 * maps, number rounding and truncation, compact count labels, parsers that fall back to defaults,
 * regex validators, and colored or HTML Spanned builders. encodeList and encodeMap call each other
 * for nested collections, and decodeList and decodeMap undo them the same way, so a value written
 * by one pair is read back by its partner. truncateToInt, truncateDecimal and
 * formatOneDecimalOrInt share toPlainDecimal, and several checks rely on isBlank.
 */
package com.bridalix.android.library.kit.util.akc;

import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers with no state. The encode and decode pairs write values as a type tag ('L' for
 * list, 'M' for map) followed by Base64 text; a plain element or value is written after the tag
 * 'S', so its own first letter is never read as a tag.
 */
public class StringUtils {
    /**
     * Compiled once; isEmail uses matches(), so the whole input must fit the pattern, not just a
     * part of it.
     */
    private static final Pattern emailPattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
    /**
     * Used both to write and to split; "#" has no special regex meaning, so String.split treats it
     * literally.
     */
    private static final String separator = "#";
    /**
     * Holds the two characters backslash and bar, which is why decodeMap quotes it instead of
     * using it as a regex.
     */
    private static final String mapSeparator = "\\|";
    private static final String plainTag = "S";
    /**
     * list -->string
     *
     * @param input
     * @return
     */
    @SuppressWarnings("rawtypes")
    public static String encodeList(List<?> input) {

        StringBuilder line = new StringBuilder();
        // A null or empty list still yields the bare tag "L", because base64Encode returns empty
        // text unchanged.
        if (input != null && input.size() > 0) {
            for (int i = 0; i < input.size(); i++) {
                // Null elements are skipped, so decoding can return a shorter list than was
                // encoded.
                if (input.get(i) != null && input.get(i) != "") {
                    if (input.get(i) instanceof List) {
                        // A nested collection is written as its own tagged Base64 text; the Base64
                        // alphabet has no '#', so the nested text never breaks the outer split.
                        line.append(encodeList((List) input.get(i))).append(separator);
                    } else if (input.get(i) instanceof Map<?, ?>) {
                        line.append(encodeMap((Map<?, ?>) input.get(i))).append(separator);
                    } else {
                        // A plain element is written through toString, so it decodes as a String
                        // whatever its type was: the Integer 7 is written as "S7" and read back as
                        // "7".
                        line.append(plainTag).append(input.get(i)).append(separator);
                    }
                }
            }
        }
        // The "L" prefix lets the decoders tell a nested list from a map or a plain value by its
        // first character.
        return "L" + base64Encode(line.toString());
    }

    /**
     * combine mobile number,eg:138****0000
     *
     * @param mobile
     * @return String
     */
    public static String maskMobile(String mobile) {
        // Only text accepted by isMobileNumber, exactly 11 digits, is masked, so the substrings
        // stay in range: 13812345678 becomes 138****5678.
        if (!isMobileNumber(mobile))
            return mobile;
        StringBuilder maskStr = new StringBuilder();
        try {
            maskStr.append(mobile, 0, 3);
            maskStr.append("****");
            maskStr.append(mobile.substring(7));
        } catch (Exception e) {
        }
        if (maskStr.length() == 0)
            return mobile;
        return maskStr.toString();
    }

    /**
     * @param timeRange
     * @return int[0]=beginHour,int[1]=beginMinute,int[2]=endHour,in[3]=endMinute,null means error
     * format
     */
    public static int[] parseTimeRange(String timeRange) {
        if (TextUtils.isEmpty(timeRange))
            return null;
        try {
            int[] ret = new int[4];
            // Matches h:mm or hh:mm with hours 0 to 23 and minutes 0 to 59; find() searches
            // anywhere, so any text may separate the two times.
            Pattern p = Pattern.compile("(([0-1]?[0-9])|2[0-3]):[0-5]?[0-9]");
            Matcher mat = p.matcher(timeRange);
            if (mat.find()) {
                String[] times = mat.group().split(":");
                ret[0] = Integer.parseInt(times[0]);
                ret[1] = Integer.parseInt(times[1]);
                // The second match gives the end time: "9:30-18:05" yields {9, 30, 18, 5}. With
                // fewer than two matches the method falls through to null.
                if (mat.find()) {
                    times = mat.group().split(":");
                    ret[2] = Integer.parseInt(times[0]);
                    ret[3] = Integer.parseInt(times[1]);
                    return ret;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static String toPlainDecimal(String s) {
        if (TextUtils.isEmpty(s))
            return "";
        s = s.trim();
        // Rewrites scientific notation as plain digits, for example "1.5E3" to "1500"; text that
        // is not a number makes BigDecimal throw NumberFormatException, which is not caught here.
        return new BigDecimal(s).toPlainString();
    }

    /**
     * Parse string split by " " into unique ArrayList
     *
     * @param s
     * @return
     */
    public static ArrayList<String> splitSpaceUnique(String s) {
        ArrayList<String> list = new ArrayList<String>();
        if (!TextUtils.isEmpty(s)) {
            // Runs of spaces produce empty items, which are skipped; duplicates keep their first
            // position, so "b a  b" gives [b, a].
            String[] array = s.split(" ");
            for (String item : array) {
                if (!TextUtils.isEmpty(item) && !list.contains(item))
                    list.add(item);
            }
        }
        return list;
    }

    public static String roundDouble(double value, int scale) {
        // new BigDecimal(double) takes the exact binary value, so 2.675, stored slightly below
        // that, rounds to 2.67 at scale 2.
        BigDecimal bigDecimal = new BigDecimal(value);
        bigDecimal = bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP);
        // Going back through double drops trailing zeros, so roundDouble(1.0, 2) returns "1.0",
        // not "1.00".
        return String.valueOf(bigDecimal.doubleValue());
    }

    /**
     * 取整
     *
     * @param value
     * @return
     */
    public static String truncateToInt(double value) {
        String tmp = String.valueOf(value);
        // String.valueOf uses E notation from 1.0E7 upward and below 0.001, so the text is made
        // plain before cutting at the dot: 1.0E7 becomes "10000000".
        if (tmp.indexOf('E') != -1)
            tmp = toPlainDecimal(tmp);
        int dotIndex = tmp.indexOf(".");
        // Cutting at the dot truncates toward zero: 3.99 gives "3" and -2.7 gives "-2".
        if (dotIndex != -1) {
            return tmp.substring(0, dotIndex);
        }
        return tmp;
    }

    /**
     * 小数位数未截取到指定位数，返回本身
     *
     * @param value
     * @param scale 小数位数
     * @return
     */
    public static String truncateDecimal(double value, int scale) {
        String tmp = String.valueOf(value);
        if (tmp.indexOf('E') != -1)
            tmp = toPlainDecimal(tmp);
        int len = tmp.length();
        int dotIndex = tmp.indexOf(".");
        // Truncates, never rounds, and only when enough digits exist: 3.14159 at scale 2 keeps 4
        // characters, "3.14", while 3.1 stays "3.1"; a scale of 0 or below leaves the text
        // unchanged.
        if (dotIndex != -1 && scale > 0) {
            if (dotIndex + scale + 1 <= len) {
                tmp = tmp.substring(0, dotIndex + scale + 1);
            }
        }
        return tmp;
    }

    /**
     * string -->list
     *
     * @param input
     * @return
     */
    public static List<Object> decodeList(String input) {
        if (isBlank(input))
            return null;
        // substring(1) drops the type tag before decoding.
        String line = base64Decode(input.substring(1));
        List<Object> inputList = new ArrayList<Object>();
        // The bare "L" written for an empty list decodes to empty text, giving an empty list
        // rather than one holding an empty element.
        if (line.isEmpty())
            return inputList;
        // split drops trailing empty strings, so the separator after the last element adds no
        // item: "Sa#Sb#" gives ["Sa", "Sb"].
        String[] priceList = line.split(separator);
        for (String value : priceList) {
            // An element tagged 'M' or 'L' is decoded again as a nested value.
            if (value.charAt(0) == 'M') {
                inputList.add(decodeMap(value));
            } else if (value.charAt(0) == 'L') {
                inputList.add(decodeList(value));
            } else {
                // Drops the plain tag, so "Sa" is stored as "a".
                inputList.add(value.substring(1));
            }
        }

        return inputList;
    }

    /**
     * String-->map
     *
     * @param input
     * @return
     */
    public static Map<String, Object> decodeMap(String input) {
        if (isBlank(input))
            return null;
        String line = base64Decode(input.substring(1));
        Map<String, Object> map = new HashMap<String, Object>();
        // entries are joined with the literal separator text by encodeMap
        String[] maps = line.split(Pattern.quote(mapSeparator));
        for (String s : maps) {
            // The first piece is the key and the second the tagged value; nested values are Base64
            // text, which holds no '#'.
            String[] temp = s.split(separator);
            // Pieces with no value part are skipped; the empty text of an encoded empty map gives
            // one such piece, so "M" decodes to an empty map.
            if (temp.length > 1) {
                if (temp[1].charAt(0) == 'M') {
                    map.put(temp[0], decodeMap(temp[1]));
                } else if (temp[1].charAt(0) == 'L') {
                    map.put(temp[0], decodeList(temp[1]));
                } else {
                    map.put(temp[0], temp[1].substring(1));
                }
            }
        }

        return map;
    }

    /**
     * map-->String
     *
     * @param input
     * @return
     */
    @SuppressWarnings("rawtypes")
    public static String encodeMap(Map<?, ?> input) {
        StringBuilder line = new StringBuilder();
        for (Object s : input.keySet()) {
            // Null keys and null values are skipped. Every entry is written as key#value followed
            // by the map separator text.
            if (s == null || input.get(s) == null) {
                continue;
            }
            Object str = input.get(s);
            if (str instanceof List) {
                line.append(s.toString()).append(separator).append(encodeList((List) str)).append(mapSeparator);
            } else if (str instanceof Map<?, ?>) {
                line.append(s.toString()).append(separator).append(encodeMap((Map<?, ?>) str)).append(mapSeparator);
            } else {
                // Keys and plain values are both written through toString, so a decoded map always
                // has String keys and String plain values.
                line.append(s.toString()).append(separator).append(plainTag).append(str.toString()).append(mapSeparator);
            }
        }
        return "M" + base64Encode(line.toString());
    }

    /**
     * append wap shopping source
     *
     * @param url
     * @param type
     * @param subType
     * @return
     */
    public static String appendShoppingSource(String url, int type, String subType) {
        String typeKV = "shoppingSourceType=" + type;
        String subTypeKV = "shoppingSourceSubType=" + subType;
        // Without a query string both pairs are appended: "p" with 2 and "x" gives
        // "p?shoppingSourceType=2&shoppingSourceSubType=x".
        if (!url.contains("?")) {
            url += "?" + typeKV + "&" + subTypeKV;
        } else {// url already has a query string
            if (url.contains("shoppingSourceType")) {
                // The old value is replaced up to the next '&', so other parameters keep their
                // place; only the first occurrence changes.
                url = url.replaceFirst("shoppingSourceType=[^&]*", typeKV);
            } else {
                url += "&" + typeKV;
            }

            if (url.contains("shoppingSourceSubType")) {
                url = url.replaceFirst("shoppingSourceSubType=[^&]*", subTypeKV);
            } else if (!TextUtils.isEmpty(subTypeKV)) {
                url += "&" + subTypeKV;
            }
        }
        return url;
    }

    public static String join(List lt, String flag) {
        if (lt == null || lt.size() == 0)
            return "";
        else {
            StringBuilder sb = new StringBuilder();
            for (Object o : lt) {
                sb.append(o.toString()).append(flag);
            }
            // Removes the trailing flag. For example, [a, b] with "," gives
            // "a,b".
            if (sb.length() > 1)
                return sb.substring(0, sb.length() - flag.length());
            return "";
        }
    }

    public static String[] splitToArray(String line) {
        // StringTokenizer skips empty tokens and each token is trimmed: "a,, b" gives [a, b].
        StringTokenizer st = new StringTokenizer(line, ",");
        String strings[] = new String[st.countTokens()];
        int i = 0;
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            strings[i] = token.trim();
            i++;
        }
        return strings;
    }

    public static ArrayList<String> splitToList(String line) {
        ArrayList<String> strList = new ArrayList<String>();
        if (TextUtils.isEmpty(line))
            return strList;
        // Unlike splitToArray, tokens are not trimmed here: "a, b" gives ["a", " b"].
        StringTokenizer st = new StringTokenizer(line, ",");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            strList.add(token);
        }
        return strList;
    }

    /**
     * char: including full-width character and half-width ASCII character
     *
     * @param str
     * @return
     */
    public static String truncateToLength(String str, int len) {
        if (str.length() <= len)
            return str;
        else {
            try {
                // A longer string is cut to len - 1 characters, so "abcdef" with len 4 gives
                // "abc"; a len of 0 or below makes substring throw, and the catch returns empty
                // text.
                return str.substring(0, len - 1);
            } catch (Exception e) {
                return "";
            }
        }
    }

    public static String base64Decode(String input) {
        byte[] bytes = null;
        try {
            // Malformed input makes Base64.decode throw IllegalArgumentException, which is
            // swallowed so the method returns null; bytes use the platform default charset, as
            // getBytes does in base64Encode.
            bytes = Base64.decode(input, Base64.DEFAULT);
        } catch (Exception e) {
        }
        return bytes != null ? new String(bytes) : null;
    }

    public static String base64Encode(String input) {
        // Returning null and empty input unchanged is what makes an empty collection encode as a
        // bare tag.
        if (input == null || input.isEmpty()) {
            return input;
        }
        byte[] bytes = input.getBytes();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * format to integer when double = int with no decimal and decimal while double has decimal ( 4 and 3.5 )
     *
     * @param input
     * @return
     */
    public static String formatNumber(double input) {
        long l = (long) input;
        // The cast drops the fraction, so equality holds only for whole values: 4.0 gives "4",
        // while 3.5 fails the test and prints "3.5".
        if (input == l) {
            return String.format(Locale.getDefault(), "%d", l);
        } else {
            return String.format("%s", input);
        }
    }

    public static String formatOneDecimalOrInt(double input) {
        // 9.87 gives "9.8" through truncateDecimal, and 12.7 gives "12" through truncateToInt.
        if (input < 10) {
            return StringUtils.truncateDecimal(input, 1);
        } else {
            return StringUtils.truncateToInt(input);
        }
    }

    public static Spanned fromHtml(String value) {
        if (isBlank(value)) return new SpannableStringBuilder("");
        // The flag-taking overload exists from API 24; FROM_HTML_MODE_LEGACY is used there, and
        // older releases get the one-argument form.
        return Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(value, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(value);
    }

    /**
     * 12500-->1w   150000000-->1e
     *
     * @param count
     * @return
     */
    public static String formatCountWan(int count) {
        String value;
        // Integer division truncates: 99999 gives "9w" and 100000000 gives "1e"; counts up to
        // 9999, negatives included, print unchanged.
        if (count > 99999999) {
            value = String.valueOf(count / 100000000) + "e";
        } else if (count > 9999) {
            value = String.valueOf(count / 10000) + "w";
        } else {
            value = String.valueOf(count);
        }
        return value;
    }

    public static String formatCountAbbrev(int count) {
        String value;
        // Bands are 1000 to 9999 in k, 10000 to 999999 in w, 1000000 to 99999999 in m, and above
        // in e: 2500 gives "2k", 50000 "5w", 3500000 "3m".
        if (count > 99999999) {
            value = String.valueOf(count / 100000000) + "e";
        } else if (count > 999999) {
            value = String.valueOf(count / 1000000) + "m";
        } else if (count > 9999) {
            value = String.valueOf(count / 10000) + "w";
        } else if (count > 999) {
            value = String.valueOf(count / 1000) + "k";
        } else {
            value = String.valueOf(count);
        }
        return value;
    }

    public static SpannableString colorText(String text, int color) {
        SpannableString spanString = new SpannableString(text);
        // The span covers the whole text; SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at
        // either edge uncolored.
        spanString.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    public static SpannableString colorSpan(String text, int color, int begin, int end) {
        SpannableString spanString = new SpannableString(text);
        // begin and end must lie within the text with begin not after end, or setSpan throws.
        spanString.setSpan(new ForegroundColorSpan(color), begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    public static String formatFixed(double value, int decimals) {
        // Builds a pattern such as "%.2f", which rounds half up in the default locale: 3.14159
        // with 2 gives "3.14".
        return String.format("%." + String.valueOf(decimals) + "f", value);
    }

    /**
     * parses at most the last 8 characters as an int, 0 on failure
     *
     * @param str
     * @return
     */
    public static int parseTrailingInt(String str) {
        if (!TextUtils.isEmpty(str)) {
            int len = str.length();
            String tmpStr;
            // Keeping at most 8 digits keeps the value below Integer.MAX_VALUE: "abc12345678"
            // gives 12345678, while other characters among the kept ones give 0.
            if (len > 8) {
                tmpStr = str.substring(len - 8, len);
            } else {
                tmpStr = str;
            }
            try {
                return Integer.parseInt(tmpStr);
            } catch (Exception ignored) {

            }
        }
        return 0;
    }

    /**
     * 2.00%
     *
     * @param f
     * @return
     */
    public static String formatPercent(Double f) {
        NumberFormat format = NumberFormat.getPercentInstance();
        format.setMaximumFractionDigits(2);
        // The percent format multiplies by 100, so 0.02 gives "2.00%"; with at most 3 integer
        // digits higher digits are dropped, so 12.5 (1250%) prints as "250.00%".
        format.setMaximumIntegerDigits(3);
        format.setMinimumFractionDigits(2);
        format.setMinimumIntegerDigits(1);
        return format.format(f);
    }

    public static String formatChineseCount(int count) {
        int length;
        StringBuilder stringBuilder = new StringBuilder();
        String countStr = String.valueOf(count);
        // Length counts the digits of the decimal text; 9999 has 4 and is returned as is.
        if ((length = countStr.length()) < 5) {
            return countStr;
        } else {
            DecimalFormat format = new DecimalFormat("0.0");
            // 1234567890 keeps the digits above the last 8, "12亿"; 12345 has exactly 5 digits and
            // keeps one decimal, "1.2万"; 1234567 drops its last 4 digits, "123万".
            if (length > 8) {
                String start = countStr.substring(0, length - 8);
                stringBuilder.append(start).append("亿");
            } else if (length == 5) {
                String value = format.format(count / 10000.0);
                stringBuilder.append(value).append("万");
            } else {
                String start = countStr.substring(0, length - 4);
                stringBuilder.append(start).append("万");
            }
        }
        return stringBuilder.toString();
    }

    public static boolean isEmail(String param) {
        if (param == null || param.trim().length() == 0) {
            return false;
        }
        return emailPattern.matcher(param).matches();
    }

    public static boolean isBlank(String str) {
        int strLen;
        // The text "null" counts as blank too; below, only space, tab, CR and LF are blank
        // characters.
        if (str == null || "".equals(str) || "null".equals(str) || (strLen = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            final char c = str.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    public static boolean isValidLength(String password) {
        if (TextUtils.isEmpty(password))
            return false;
        // Accepts lengths 5 to 15.
        return password.length() > 4 && password.length() < 16;
    }

    public static boolean isMobileNumber(String mobile) {
        if (TextUtils.isEmpty(mobile))
            return false;
        // Requires exactly 11 digits beginning with one of the listed prefixes; the pattern is
        // compiled on each call.
        Pattern p = Pattern.compile("^(13[0-9]|14[579]|15[0-3,5-9]|16[6]|17[0135678]|18[0-9]|19[89])\\d{8}$");
        Matcher m = p.matcher(mobile);
        return m.matches();
    }

    public static float toFloat(String str) {
        try {
            // Null and unparseable text both land in the catch and give 0.
            return Float.parseFloat(str);
        } catch (Exception e) {
            return 0.0f;
        }
    }

    public static long toLong(String str) {
        try {
            return Long.parseLong(str);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int toInt(Object obj) {
        if (obj == null)
            return 0;
        // Goes through toString, so the Integer 5 gives 5, but the Double 5.0 gives "5.0", which
        // fails to parse and returns 0.
        return toIntOrDefault(obj.toString(), 0);
    }

    public static int toIntOrDefault(String s, int defaultValue) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean toBoolean(String str) {
        try {
            // Gives true only for "true" in any letter case; null and all other text give false.
            return Boolean.parseBoolean(str);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * full-width characters --> half-width characters
     *
     * @param input
     * @return
     */
    public static String toHalfWidth(String input) {
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // U+3000 maps to an ASCII space; U+FF01 to U+FF5E shift down by 65248 (0xFEE0) onto
            // U+0021 to U+007E, so fullwidth 'Ａ' (U+FF21) becomes 'A'.
            if (chars[i] == '\u3000') {
                chars[i] = ' ';
            } else if (chars[i] > '\uff00' && chars[i] < '\uff5f') {
                chars[i] -= 65248;
            }
        }
        return new String(chars);
    }

    public static boolean isNotBlank(String param) {
        return !isBlank(param);
    }

    /**
     * @param value 当前值
     * @param idx   从1算起
     * @return 变量value二进制表示法第idx位是否为1
     */
    public static boolean isBitSet(int value, int idx) {
        // idx counts from 1 for the lowest bit: isBitSet(6, 2) shifts 6 right by 1 to 3 and tests
        // its low bit, giving true; idx 0 or below gives false.
        if (idx > 1) {
            return (value >> (idx - 1) & 1) == 1;
        } else if (1 == idx) {
            return (value & 1) == 1;
        } else {
            return false;
        }
    }

    public static float adjustFraction(float amount) {
        // Keeps the integer part and scales the fraction by 76/100: 2.5 gives 2 + 0.38 = 2.38; the
        // cast truncates toward zero, so -1.5 gives -1.38.
        int scale = (int) amount;
        float r = (amount - scale) * 76 / 100;
        return ((float) scale) + r;
    }


    public static boolean isIdCardNumber(String value) {
        if (TextUtils.isEmpty(value))
            return false;

        // Checks shape only, 15 digits or 17 digits followed by a digit or X; no check digit is
        // verified.
        String regex = "^\\d{15}$|^\\d{17}[0-9Xx]$";
        return value.matches(regex);
    }

}
