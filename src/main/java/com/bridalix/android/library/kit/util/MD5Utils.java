/*
 * Computes MD5 digests of files and strings as 32-character lowercase hex, with variants that take
 * the middle 16 characters and uppercase forms. Every public method reports failure as an empty
 * string instead of throwing. The file and string paths both end in bytesToHex, and the
 * 16-character and uppercase variants post-process those results.
 */
package com.bridalix.android.library.kit.util;

import java.io.FileInputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;

public class MD5Utils {
    private MD5Utils() {
    }

    /**
     * 计算文件的MD5值
     *
     * @param file 文件路径
     * @return 文件的MD5字符串，失败返回空字符串
     */
    public static String md5OfFile(String file) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            try (FileInputStream fis = new FileInputStream(file)) {
                DigestInputStream dis = new DigestInputStream(fis, md);
                // A 1 MiB read buffer; DigestInputStream feeds each read into the digest, so the
                // loop body does nothing.
                byte[] buffer = new byte[1 * 1024 * 1024];
                while (dis.read(buffer) > 0) continue;
                md = dis.getMessageDigest();
                byte[] digest = md.digest();
                return bytesToHex(digest);
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static String md5OfFile16(String file) {
        String md5 = md5OfFile(file);
        // substring(8, 24) keeps the middle 16 of 32 hex characters, covering digest bytes 5 to
        // 12; an empty result stays empty.
        return md5.isEmpty() ? "" : md5.substring(8, 24);
    }

    public static String md5OfFile16Upper(String file) {
        return md5OfFile16(file).toUpperCase();
    }

    public static String md5OfFileUpper(String file) {
        return md5OfFile(file).toUpperCase();
    }

    public static String md5Of16(String str) {
        try {
            String md5 = md5OfString(str);
            // When md5OfString returns "", substring throws, which is caught, so "" comes back.
            return md5.substring(8, 24);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String md5Of16Upper(String str) {
        try {
            String md5 = md5OfString(str);
            return md5.substring(8, 24).toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 使用MD5加密字符串
     *
     * @param s 要加密的字符串
     * @return 字符串的MD5加密字符串
     */
    public static String md5OfString(final String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so hashes of non-ASCII text depend on
            // it; a null s throws, and the catch returns "".
            digest.update(s.getBytes());
            return bytesToHex(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String md5OfStringUpper(String str) {
        try {
            return md5OfString(str).toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 将字节数组转化为十六进制字符串
     *
     * @param bytes 字节数组
     * @return 十六进制字符串
     */
    public static String bytesToHex(byte[] bytes) {
        // Example: byte 0xAB (-85) yields high nibble (b & 0xf0) >>> 4 = 10, giving 'a', and low
        // nibble 11, giving 'b'; masking after int promotion drops the sign-extension bits.
        StringBuilder md5str = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            md5str.append(hexDigits[(b & 0xf0) >>> 4]);
            md5str.append(hexDigits[b & 0x0f]);
        }
        return md5str.toString();
    }

    private static final char[] hexDigits = {'0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
}
