/*
 * Installs itself as the process-wide default uncaught-exception handler. When any thread crashes,
 * it writes a plain-text report, passes the throwable to the handler that was installed before,
 * and then kills the process. init stores the context weakly and captures the previous handler, so
 * it must run before a crash can be logged. The report holds the app version, every static Build
 * field, the crashing thread's name and id, and the stack traces. It is saved under crash_logs in
 * the first app-specific external files directory.
 */
package com.bridalix.android.library.kit.util.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @description 捕获android异常，保存错误信息
 * <pre>
 *     使用:
 *     CrashHelper crashHelper = CrashHelper.getInstance();
 *     crashHelper.init(context);
 * </pre>
 */
public class CrashHelper implements Thread.UncaughtExceptionHandler {
    /**
     * Lazily created singleton; volatile lets the double-checked locking in getInstance publish a
     * fully built object.
     */
    private static volatile CrashHelper instance;

    /**
     * Held weakly so the helper does not keep the context alive; if it has been collected,
     * contextRef.get() returns null, writing the log throws, and uncaughtException catches that.
     */
    private WeakReference<Context> contextRef;

    /**
     * Handler that was current before init replaced it; may be null, which uncaughtException
     * checks.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHelper() {
    }

    public static CrashHelper getInstance() {
        // The first null check skips locking once the instance exists; the second, inside the
        // lock, stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (CrashHelper.class) {
                if (instance == null) {
                    instance = new CrashHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 写入crash日志
     *
     * @param thread    崩溃发生的线程
     * @param throwable 崩溃产生的异常
     * @throws Exception
     */
    private void writeCrashLog(Thread thread, Throwable throwable) throws Exception {
        // LinkedHashMap keeps insertion order, so the report lists version info first, then Build
        // fields in the order reflection returns them.
        Map<String, String> params = new LinkedHashMap<>();
        PackageInfo pinfo = contextRef.get().getPackageManager().getPackageInfo(contextRef.get().getPackageName(), PackageManager.GET_ACTIVITIES);
        if (pinfo != null) {
            params.put("versionName", pinfo.versionName == null ? "null" : String.valueOf(pinfo.versionName));
            params.put("versionCode", String.valueOf(pinfo.versionCode));
        }

        // Reads every static field declared on Build through reflection; field.get(null) works
        // only for static fields (a host may add instance fields to Build, e.g. Robolectric).
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            if (!Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            params.put(field.getName(), field.get(null).toString());
        }

        // One timestamp serves both the report header and the file name, giving
        // crash_log_<yyyy_MM_dd_HH_mm_ss>.txt.
        String formatTime = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")
                .format(new Date());

        // 构造错误报告内容
        StringBuilder sbReport = new StringBuilder();
        // Layout: header, time, blank line, one key=value line per collected entry, blank line,
        // thread name and id, blank line, then the stack text.
        sbReport.append("CRASH REPORT").append("\r\n");
        sbReport.append(formatTime).append("\n\n");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sbReport.append(key).append("=").append(value).append("\n");
        }
        sbReport.append("\n");
        sbReport.append("THREAD NAME=").append(thread.getName()).append("\n");
        sbReport.append("THREAD ID=").append(thread.getId()).append("\n");
        sbReport.append("\n");

        // 构造异常栈信息
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        Throwable cause = throwable.getCause();
        // 逐层取出所有 cause 的异常信息
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.flush();
        printWriter.close();
        String result = stringWriter.toString();
        sbReport.append(result);

        // 保存为txt
        String fileName = "crash_log_" + formatTime + ".txt";
        // Index 0 is the app-specific files directory on primary external storage; the crash_logs
        // subfolder is created on first use.
        File[] externalFilesDirs = ContextCompat.getExternalFilesDirs(contextRef.get(), null);
        String path = externalFilesDirs[0].getPath();
        File dir = new File(path + "/crash_logs/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        FileWriter fileWriter = new FileWriter(file);
        BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
        bufferedWriter.write(sbReport.toString());
        bufferedWriter.close();
        fileWriter.close();
    }

    /**
     * Captures whichever default handler is current before replacing it, so that handler still
     * runs after the log is written.
     */
    public void init(Context context) {
        contextRef = new WeakReference<>(context);
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 捕获异常回调方法
     * 1. 捕获异常信息
     * 2. 保存异常信息，添加额外的调试信息
     *
     * @param t 异常发生的线程
     * @param e 异常
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // 保存崩溃日志
        try {
            // The log is written before the earlier handler runs, since that handler may end the
            // process; a failure while writing is printed and does not stop the steps after it.
            writeCrashLog(t, e);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        //系统默认错误处理换方案
        try {
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(t, e);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

         //退出程序
        android.os.Process.killProcess(android.os.Process.myPid());
        // Reached only if killProcess returned; System.exit is a second way to end the process.
        System.exit(0);
    }
}
