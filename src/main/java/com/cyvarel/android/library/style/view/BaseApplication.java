/*
 * Splits an application's start-up work by process. initInAllProcess runs in every process.
 * initInMainProcess and then lazyInitInMainProcess run only where the process name equals the
 * package name. attachBaseContext installs MultiDex before onCreate unless isMultiDex is
 * overridden to return false, and onCreate starts the init sequence after super.onCreate.
 */
package com.cyvarel.android.library.style.view;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.multidex.MultiDex;

import io.reactivex.schedulers.Schedulers;

public abstract class BaseApplication extends Application {
    @Nullable
    private String getAppNameByPID(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    private boolean isInAppMainProcess() {
        int pid = android.os.Process.myPid();
        String process = getAppNameByPID(getApplicationContext(), pid);
        // A null name gives false, so an unresolved process counts as secondary; a process named
        // like the package plus ":push" also fails the match.
        return getPackageName().equalsIgnoreCase(process);
    }

    private void startInit() {
        initInAllProcess();
        if (isInAppMainProcess()) {
            initInMainProcess();
            // Runs on an RxJava io thread only after initInMainProcess has returned, so this work
            // does not block onCreate.
            Schedulers.io().scheduleDirect(this::lazyInitInMainProcess);
        }
    }

    public abstract void initInAllProcess();

    public abstract void initInMainProcess();

    @WorkerThread
    public abstract void lazyInitInMainProcess();

    public boolean isMultiDex() {
        return true;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        if (isMultiDex()) {
            MultiDex.install(this);
        }
    }

    @CallSuper
    @Override
    public void onCreate() {
        super.onCreate();
        startInit();
    }
}
