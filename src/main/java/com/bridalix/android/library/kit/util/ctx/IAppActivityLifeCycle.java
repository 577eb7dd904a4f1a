package com.bridalix.android.library.kit.util.ctx;

import android.app.Activity;
import android.app.Application;

/**
 * Extra listener of {@link BaseActivityLifecycle}: every activity callback, plus a call when the app
 * moves between foreground and background.
 */
public interface IAppActivityLifeCycle extends Application.ActivityLifecycleCallbacks {
    void onForegroundChanged(boolean isForeground, Activity activity);
}
