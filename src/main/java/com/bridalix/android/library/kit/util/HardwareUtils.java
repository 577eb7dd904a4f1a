/*
 * Static helpers that query the device through Android system services and the Java runtime: Wi-Fi
 * MAC address, heap ceiling, build manufacturer and model, wired headset state, app-specific
 * external storage roots, connectivity by network type, and vibration. The methods share no state,
 * and each call looks up its system service again. The MAC lookup chains sources by API level: on
 * Android M and above it reads the wlan0 interface, then falls back to the sysfs address file when
 * Wi-Fi is connected; below M it asks WifiManager.
 */
package com.bridalix.android.library.kit.util;

import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Vibrator;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 硬件相关工具类
 */
public class HardwareUtils {
    /**
     * Returns null when every source fails. On M and above, getMacFromNetworkInterface returns ""
     * when wlan0 has no hardware address; that is not null, so the file fallback is skipped and ""
     * is returned.
     */
    @Nullable
    public static String getWifiMacAddress(Context context) {
        // Fetched up front but used only on the pre-M branch.
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String address = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                address = getMacFromNetworkInterface();
                // 获取失败且已连接WiFi时，尝试从文件中读取
                if (address == null && isWifiConnected(context)) {
                    address = readWlanMacAddress();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (wm != null) {
                // Pre-M path; the MAC comes from the current connection info.
                address = wm.getConnectionInfo().getMacAddress();
            }
        }
        return address;
    }

    /**
     * Returns the whole text of wlan0's sysfs address file, decoded as UTF-8 and not trimmed, or
     * null if the file can't be opened or reading fails.
     */
    private static String readWlanMacAddress() {
        File file = new File("/sys/class/net/wlan0/address");
        FileInputStream fis = null;
        try {
            // An open failure leaves fis null, which the next block uses to skip reading.
            fis = new FileInputStream(file);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String wlanMac = null;
        if (fis != null) {
            try {
                Writer writer = new StringWriter();
                char[] buffer = new char[2048];
                Reader reader = new BufferedReader(new InputStreamReader(fis, StandardCharsets.UTF_8));
                int n;
                // Copies in 2048-char chunks until end of stream, so content of any length is read
                // whole.
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
                wlanMac = writer.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return wlanMac;
    }

    /**
     * Scans every interface for one named wlan0 (case-insensitive) and formats its hardware
     * address as colon-separated uppercase hex. Returns null if no interface matches or
     * enumeration throws, and "" if the match has no hardware address; for example bytes {0x0A,
     * 0x1B} become "0A:1B".
     */
    private static String getMacFromNetworkInterface() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }
                StringBuilder buf = new StringBuilder();
                for (byte b : macBytes) {
                    // Formatter prints a negative byte as unsigned, so -85 becomes "AB" rather
                    // than a sign-extended value.
                    buf.append(String.format("%02X:", b));
                }
                if (buf.length() > 0) {
                    // Drops the trailing colon left by the loop.
                    buf.deleteCharAt(buf.length() - 1);
                }
                return buf.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Integer division truncates: a limit of 268435456 bytes gives 256, while 268435455 gives 255.
     */
    public static long getMaxMemoryMb() {
        return Runtime.getRuntime().maxMemory() / 1024 / 1024;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Returns false for a null context or a missing AudioManager.
     */
    public static boolean isWiredHeadsetConnected(Context context) {
        boolean res = false;
        if (context == null) {
            return res;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null && audioManager.isWiredHeadsetOn()) {
            res = true;
        }
        return res;
    }

    /**
     * Counts app-specific external file directories that are non-null and exist; returns true only
     * with two or more, such as a primary root plus a second mounted volume.
     */
    public static boolean hasMultipleExternalStorage(Context context) {
        File[] roots = ContextCompat.getExternalFilesDirs(context, null);
        List<File> paths = new ArrayList<>();
        for (File path : roots) {
            if (path == null || !path.exists()) {
                continue;
            }
            paths.add(path);
        }
        return paths.size() > 1;
    }

    public static boolean isMobileNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return networkInfo != null && networkInfo.isConnected();
    }

    @Deprecated
    public static boolean isMobileConnected(Context context) {
        return isMobileNetworkConnected(context);
    }

    /**
     * Requires the active network to be non-null, available and connected, reading
     * getActiveNetworkInfo afresh for each check. If the lookup throws, the initial value true is
     * returned.
     */
    public static boolean isActiveNetworkConnected(Context context) {
        boolean isActive = true;
        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null
                    && connectivityManager.getActiveNetworkInfo() != null
                    && connectivityManager.getActiveNetworkInfo().isAvailable()
                    && connectivityManager.getActiveNetworkInfo().isConnected()) {
                isActive = true;
            } else {
                isActive = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isActive;
    }

    /**
     * Same type-specific check as isMobileNetworkConnected, for Wi-Fi; getWifiMacAddress also uses
     * it to gate the sysfs fallback.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * 震动
     *
     * @param duration 震动时长
     */
    public static void vibrate(Context context, long duration) {
        // Does nothing when the Vibrator service is unavailable.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(duration);
        }
    }

    /**
     * 震动
     *
     * @param pattern 震动和停止的时间
     * @param repeat  是否重复，重复时从pattern下标1开始
     */
    public static void vibratePattern(Context context, long[] pattern, boolean repeat) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Vibrator patterns alternate off and on durations starting with off. Passing 1 when
            // repeating means {0, 300, 200} waits 0, then loops 300 on and 200 off; -1 plays the
            // pattern once.
            vibrator.vibrate(pattern, repeat ? 1 : -1);
        }
    }
}
