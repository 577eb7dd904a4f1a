// Stand-in for Sophix's SophixApplication (com.aliyun.ams:alicloud-android-hotfix, not served): after the subclass has started the patch service, creates the Application named by @SophixEntry, puts it in its own place and hands the lifecycle over to it.
package com.taobao.sophix;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

/**
 * The real Application is made in onCreate, so its classes load only after attachBaseContext (where the subclass
 * initializes the patch service) has ended. It is attached to this application's base context and becomes the
 * process's application (ActivityThread, LoadedApk, the base context's outer context); lifecycle and component
 * callbacks that still reach this application are passed on to it.
 */
public abstract class SophixApplication extends Application {
    private Application realApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        Class<?> entry = findEntryClass();
        if (entry == null) {
            return;
        }
        try {
            realApplication = (Application) entry.getDeclaredConstructor().newInstance();
            Method attach = Application.class.getDeclaredMethod("attach", Context.class);
            attach.setAccessible(true);
            attach.invoke(realApplication, getBaseContext());
        } catch (Exception e) {
            throw new RuntimeException("cannot create the application " + entry.getName(), e);
        }
        installRealApplication();
        registerActivityLifecycleCallbacks(forwardingCallbacks());
        realApplication.onCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (realApplication != null) {
            realApplication.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (realApplication != null) {
            realApplication.onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (realApplication != null) {
            realApplication.onTrimMemory(level);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (realApplication != null) {
            realApplication.onTerminate();
        }
    }

    private Class<?> findEntryClass() {
        for (Class<?> nested : getClass().getDeclaredClasses()) {
            SophixEntry entry = nested.getAnnotation(SophixEntry.class);
            if (entry != null) {
                return entry.value();
            }
        }
        return null;
    }

    /** Puts the real application where the framework keeps the process's application. */
    private void installRealApplication() {
        try {
            Object loadedApk = field(Application.class, "mLoadedApk").get(this);
            if (loadedApk != null) {
                field(loadedApk.getClass(), "mApplication").set(loadedApk, realApplication);
            }
        } catch (Exception ignored) {
            // this framework keeps no LoadedApk
        }
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            if (activityThread != null) {
                Field initial = field(activityThreadClass, "mInitialApplication");
                if (initial.get(activityThread) == this) {
                    initial.set(activityThread, realApplication);
                }
                @SuppressWarnings("unchecked")
                List<Application> all = (List<Application>) field(activityThreadClass, "mAllApplications").get(activityThread);
                if (all != null) {
                    int index = all.indexOf(this);
                    if (index >= 0) {
                        all.set(index, realApplication);
                    }
                }
            }
        } catch (Exception ignored) {
            // no ActivityThread in this process
        }
        try {
            Method setOuterContext = getBaseContext().getClass().getDeclaredMethod("setOuterContext", Context.class);
            setOuterContext.setAccessible(true);
            setOuterContext.invoke(getBaseContext(), realApplication);
        } catch (Exception ignored) {
            // the base context keeps no outer context
        }
    }

    /** Passes each activity lifecycle callback made on this application to the real one's dispatch method. */
    private ActivityLifecycleCallbacks forwardingCallbacks() {
        return (ActivityLifecycleCallbacks) Proxy.newProxyInstance(ActivityLifecycleCallbacks.class.getClassLoader(),
                new Class<?>[]{ActivityLifecycleCallbacks.class}, (proxy, method, args) -> {
                    String name = method.getName();
                    if (name.startsWith("onActivity")) {
                        try {
                            Method dispatch = Application.class.getDeclaredMethod(
                                    "dispatch" + name.substring(2), method.getParameterTypes());
                            dispatch.setAccessible(true);
                            dispatch.invoke(realApplication, args);
                        } catch (NoSuchMethodException ignored) {
                            // this framework version has no such callback
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                        return null;
                    }
                    switch (name) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "toString":
                            return "SophixApplication.forwardingCallbacks";
                        default:
                            return null;
                    }
                });
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
