/*
 * Derives a device identifier: getDeviceId joins the Android ID, the build serial and a
 * pseudo-UUID built from Build field lengths with "|" separators, hashes the joined string with
 * SHA-1 and returns it as uppercase hex. Each source that is null or empty is skipped. When
 * nothing is collected, or hashing yields an empty result, a value derived from a fresh random
 * UUID is returned instead, so that fallback is not stable across calls.
 */
package com.bridalix.android.library.kit.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

@SuppressLint({"HardwareIds"})
public class DeviceIdUtil {
    private static String bytesToHex(byte[] bArr) {
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : bArr) {
            // Masking with 255 turns a negative byte into 0–255, and a single digit gets a leading
            // zero, so each byte yields exactly two hex characters, e.g. 0x0A becomes 0A.
            String toHexString = Integer.toHexString(b & 255);
            if (toHexString.length() == 1) {
                stringBuilder.append("0");
            }
            stringBuilder.append(toHexString);
        }
        return stringBuilder.toString().toUpperCase(Locale.CHINA);
    }

    private static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), "android_id");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        String androidId = getAndroidId(context);
        String serial = getSerial();
        String replace = getBuildUuid().replace("-", "");
        if (androidId != null && androidId.length() > 0) {
            stringBuilder.append(androidId);
            stringBuilder.append("|");
        }
        if (serial != null && serial.length() > 0) {
            stringBuilder.append(serial);
            stringBuilder.append("|");
        }
        if (replace != null && replace.length() > 0) {
            stringBuilder.append(replace);
        }
        if (stringBuilder.length() > 0) {
            try {
                // If sha1 fails it returns an empty array, bytesToHex then gives an empty string
                // and the random fallback below is used.
                String bytesToHex = bytesToHex(sha1(stringBuilder.toString()));
                if (bytesToHex != null && bytesToHex.length() > 0) {
                    return bytesToHex;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return MD5Utils.md5Of16(UUID.randomUUID().toString().replace("-", ""));
    }

    // 根据设备Build信息生成伪UUID
    private static String getBuildUuid() {
        try {
            // Each field contributes only its length modulo 10, a single digit, to the seed
            // string.
            int board = Build.BOARD.length() % 10;
            int brand = Build.BRAND.length() % 10;
            int device = Build.DEVICE.length() % 10;
            int hardware = Build.HARDWARE.length() % 10;
            int id = Build.ID.length() % 10;
            int model = Build.MODEL.length() % 10;
            int product = Build.PRODUCT.length() % 10;
            String serial = Build.SERIAL;
            String seed = "3883756" + board + brand + device + hardware + id + model + product + serial.length() % 10;
            // The seed's hash fills the high 64 bits and the serial's hash the low 64 bits, both
            // int hashes widened to long, so the same build values always give the same UUID.
            return new UUID(seed.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static byte[] sha1(String str) {
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA1");
            instance.reset();
            instance.update(str.getBytes(StandardCharsets.UTF_8));
            return instance.digest();
        } catch (Exception e) {
            return "".getBytes();
        }
    }

    private static String getSerial() {
        try {
            return Build.SERIAL;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
