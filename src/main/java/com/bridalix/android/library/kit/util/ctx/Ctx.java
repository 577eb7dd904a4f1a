/*
 * Static holder for the application context, the process name and a foreground flag. init stores
 * the context in a SoftReference and attaches the shared BaseActivityLifecycle callbacks to the
 * application. Foreground changes reach listeners registered here through AppForegroundCallbacks,
 * and only when the flag actually changes.
 */
package com.bridalix.android.library.kit.util.ctx;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.bridalix.android.library.kit.util.callback.ValueCallback;

import java.lang.ref.SoftReference;

public class Ctx {
    private static boolean inForeground;
    private static SoftReference<Context> contextRef;
    private static String processName = "N/A";

    /**
     * contextRef is null until init runs, so init must be called before this.
     */
    public static Context getContext() {
        return contextRef.get();
    }

    public static String getProcessName() {
        return processName;
    }

    public static void init(Application application) {
        Context context;
        if (application instanceof Application) {
            context = application;
        } else {
            context = application.getApplicationContext();
        }
        setContext(context);
        try {
            // Unregistering the same singleton first means repeated init calls leave it registered
            // only once.
            application.unregisterActivityLifecycleCallbacks(getLifecycleCallbacks());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            application.registerActivityLifecycleCallbacks(getLifecycleCallbacks());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isInForeground() {
        return inForeground;
    }

    public static BaseActivityLifecycle getLifecycleCallbacks() {
        return BaseActivityLifecycle.getInstance();
    }

    public static void registerForegroundCallback(String tag, ValueCallback<Boolean> callback) {
        AppForegroundCallbacks.getInstance().register(tag, callback);
    }

    public static void unregisterForegroundCallback(String tag) {
        AppForegroundCallbacks.getInstance().unregister(tag);
    }

    /**
     * 设置app的进程名
     *
     * @param processName 进程名
     */
    public static void setProcessName(String processName) {
        Ctx.processName = processName;
    }

    /**
     * 设置app是否在前台
     *
     * @param inForeground 是否在前台
     */
    public static void setInForeground(boolean inForeground) {
        // Listeners run before the field is updated, so a listener that reads isInForeground
        // during dispatch still sees the old value; setting the same value again dispatches
        // nothing.
        if (Ctx.inForeground != inForeground) {
            AppForegroundCallbacks.getInstance().dispatchForegroundChanged(inForeground);
            Log.d("Ctx", "AppInForeground = " + inForeground);
        }
        Ctx.inForeground = inForeground;
    }

    private static void setContext(Context context) {
        contextRef = new SoftReference<>(context);
    }
}
