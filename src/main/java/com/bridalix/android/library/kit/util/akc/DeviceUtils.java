/*
 * Collects static Android device helpers: WebView teardown, clearing input-method view references,
 * process lookup, device identifiers, a carrier label, status bar height, brightness mode and
 * storage state. Most methods stand alone and read a system service or a Build field on each call.
 * The one shared state is the cached deviceId, which getDeviceId fills lazily through
 * initDeviceId. That ID is also saved in its own SharedPreferences file, so the same value comes
 * back after a restart. Most failures are caught and printed, and the method then returns a
 * fallback value.
 */
package com.bridalix.android.library.kit.util.akc;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.UUID;

public class DeviceUtils {

    private static final String deviceIdKey = "device_id";
    private static final String deviceIdFileName = "device_id.xml";
    /**
     * Cached device ID string; null until initDeviceId completes, then reused by every later
     * getDeviceId call in the process.
     */
    private static String deviceId;



    /**
     * Detaches the view from its parent first, then stops loading, turns JavaScript off, clears
     * history, content and child views, and destroys it last. A null view is ignored, and any
     * Throwable from destroy is swallowed. The parent is cast to ViewGroup, so it must be one.
     */
    public static void destroyWebView(WebView mWebView) {
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            try {
                mWebView.destroy();
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Uses reflection to set the InputMethodManager's private mCurRootView, mServedView and
     * mNextServedView fields to null, so the manager no longer refers to those views. All three
     * fields are looked up before any is changed, so if one is missing the lookup throws and none
     * are cleared. That and any other Throwable is only printed.
     */
    public static void clearInputMethodViews(Context context) {
        if (context == null) {
            return;
        }
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager == null) {
                return;
            }
            Field mCurRootViewField = inputMethodManager.getClass().getDeclaredField("mCurRootView");
            Field mServedViewField = inputMethodManager.getClass().getDeclaredField("mServedView");
            Field mNextServedViewField = inputMethodManager.getClass().getDeclaredField("mNextServedView");
            // The fields are private, so get and set need setAccessible first.
            if (!mCurRootViewField.isAccessible()) {
                mCurRootViewField.setAccessible(true);
            }
            if (mCurRootViewField.get(inputMethodManager) != null) {
                mCurRootViewField.set(inputMethodManager, null);
            }
            if (!mServedViewField.isAccessible()) {
                mServedViewField.setAccessible(true);
            }
            if (mServedViewField.get(inputMethodManager) != null) {
                mServedViewField.set(inputMethodManager, null);
            }
            if (!mNextServedViewField.isAccessible()) {
                mNextServedViewField.setAccessible(true);
            }
            if (mNextServedViewField.get(inputMethodManager) != null) {
                mNextServedViewField.set(inputMethodManager, null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }



    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 返回当前的进程名
     * @param context 上下文信息
     * @return 进程的名字
     */
    public static String getCurrentProcessName(Context context) {
        // Matches this process's pid against the running app process list; returns null when the
        // ActivityManager is unavailable or no entry matches.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    private static void initDeviceId(Context context) {
        // The unlocked test skips the lock once the ID is cached. The second test inside the lock
        // stops a thread that waited on the lock from computing the ID again.
        if (deviceId != null) {
            return;
        }
        synchronized (DeviceUtils.class) {
            if (deviceId != null) {
                return;
            }
            // Mode 0 is the private mode. An ID saved earlier in this file is reused, which keeps
            // the value stable across restarts.
            SharedPreferences sp = context.getSharedPreferences(deviceIdFileName, 0);
            UUID uuid;
            String savedId = sp.getString(deviceIdKey, null);
            if (savedId != null) {
                uuid = UUID.fromString(savedId);
            } else {
                // Otherwise a name-based UUID is built from the Android ID, with the telephony
                // device ID and then a random UUID as fallbacks. A null Android ID makes getBytes
                // throw inside the try, which also ends in a random UUID.
                String androidId = Settings.Secure.getString(context.getContentResolver(),
                        "android_id");
                try {
                    // Any Android ID except this one constant is hashed into a type 3 UUID; for
                    // the constant, the telephony ID is tried instead.
                    if (!"9774d56d682e549c".equals(androidId)) {
                        uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                    } else {
                        TelephonyManager tm = (TelephonyManager) context
                                .getSystemService(Context.TELEPHONY_SERVICE);
                        //在一些手机上，可能因为用户权限设置没有获取手机id的权限，那么程序就会中断。
                        String deviceId = null;
                        try {
                            // A missing phone-state permission raises SecurityException here; it
                            // is caught so the fallback below still runs.
                            deviceId = tm.getDeviceId();
                        } catch (SecurityException se) {
                            se.printStackTrace();
                        }
                        if (deviceId != null) {
                            uuid = UUID.nameUUIDFromBytes(deviceId.getBytes("utf8"));
                        } else {
                            uuid = UUID.randomUUID();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    uuid = UUID.randomUUID();
                }
                // The new ID is stored once, so later launches take the savedId branch; apply
                // writes asynchronously.
                sp.edit().putString(deviceIdKey, uuid.toString()).apply();
            }
            // The field is assigned only after the UUID is fully computed, so the unlocked check
            // at the top sees either null or a finished string.
            DeviceUtils.deviceId = uuid.toString();
        }
    }

    /**
     * 获取DeviceId
     * @param context 上下文
     * @return 成功获取DeviceId后返回的字符串；如果异常，返回空字符串
     */
    public static String getDeviceId(Context context) {
        // isEmpty also treats an empty cached string as not loaded. Any exception from
        // initDeviceId, such as from a null context, makes this call return "" and leaves the
        // cache unset, so the next call tries again.
        if(TextUtils.isEmpty(deviceId)){
            try {
                initDeviceId(context);
            }catch (Exception e){
                e.printStackTrace();
                return "";
            }
        }
        return deviceId;
    }

    /**
     * Returns the telephony device ID as it is, which can be null; "" comes back only when
     * SecurityException is thrown.
     */
    public static String getImei(Context context) {
        String imei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();
        }catch (SecurityException ex){
            ex.printStackTrace();
        }
        return imei;
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline, where arguments are separated by NUL
     * characters. trim strips leading and trailing characters up to the space, NUL among them, so
     * "com.app\0" becomes "com.app". Any read failure returns null, and the reader is closed in
     * finally in every case.
     */
    public static String getProcessCmdline(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/"
                    + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Picks a label from the first five digits of the subscriber ID. An unreadable or null ID, or
     * a prefix outside the four handled, gives an empty string.
     */
    public static String getCarrierName(Application app){
        TelephonyManager manager = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = null;
        //在一些手机上，可能因为用户权限设置没有获取手机id的权限，那么程序就会中断。
        try {
            imsi = manager.getSubscriberId();
        }catch (SecurityException se){
            se.printStackTrace();
        }
        String carrierName = "";
        if (imsi != null) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                carrierName = "中国移动";
            } else if (imsi.startsWith("46001")) {
                carrierName = "中国联通";
            } else if (imsi.startsWith("46003")) {
                carrierName ="中国电信";
            }

        }
        return carrierName;
    }

    /** 获得状态栏高度 */
    public static int getStatusBarHeight(Context context) {
        // Starts from DisplayUtils.dp2px(context, 25) as the fallback, then reads the framework's
        // internal status_bar_height dimension id by reflection and resolves it to pixels. If
        // reflection fails, the fallback stays; a result of 0 is replaced by a fixed 30.
        int result = DisplayUtils.dp2px(context, 25.0F);
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The static field holds the resource id; parsing its string form gives the int that
            // getDimensionPixelSize needs.
            int x = Integer.parseInt(field.get(o).toString());
            result = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return result == 0 ? 30 : result;
    }

    /** 获取手机型号 设备属性 */
    public static String getDeviceModel(){
        return Build.MODEL;
    }

    /** 获取操作系统版本号 */
    public static String getOsVersion(){
        return Build.VERSION.RELEASE;
    }


    /** 检测当前设备的亮度模式的 true表示自动 false表示手动 */
    public static boolean isAutoBrightnessEnabled(Context context){
        boolean result = false;
        try {
            // 1 is the automatic brightness mode value. A missing setting throws
            // SettingNotFoundException, which is caught, so the result is false.
            if (Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE) == 1){
                result = true;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 获取拨打电话的回调
     */
    public interface OnMakeCallListener {
        void onMakeCall();
        void onCancel();
    }

    /**
     * Implements both callbacks as no-ops, so a caller can extend it and override only the one it
     * needs.
     */
    public static class SimpleOnMakeCallListener implements OnMakeCallListener {
        @Override
        public void onMakeCall() {

        }
        @Override
        public void onCancel() {

        }

    }


    /**
     * 判断外存储是否可用
     * @return true 可用; false 不可用
     */
    public static boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts, so read-only media (MEDIA_MOUNTED_READ_ONLY) or a removed
        // card gives false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

}
