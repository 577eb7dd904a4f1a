/*
 * Keeps a tag-keyed registry of foreground listeners and, when dispatchForegroundChanged runs,
 * calls each one still reachable with the new state. Listeners are held through SoftReference, so
 * the garbage collector may clear one; it is then skipped, but its entry stays in the map until
 * unregistered.
 */
package com.bridalix.android.library.kit.util.ctx;

import com.bridalix.android.library.kit.util.callback.ValueCallback;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 应用的前后台状态回调
 */
public class AppForegroundCallbacks {
    /**
     * volatile plus the locked second check in getInstance let only one instance be created.
     */
    private static volatile AppForegroundCallbacks instance;
    /**
     * Keyed by tag: registering an existing tag replaces its listener, and unregister removes the
     * entry by tag.
     */
    private final HashMap<String, SoftReference<ValueCallback<Boolean>>> callbacks = new HashMap<>();

    private AppForegroundCallbacks() {}

    public static AppForegroundCallbacks getInstance() {
        if (instance == null) {
            synchronized (AppForegroundCallbacks.class) {
                if (instance == null) {
                    instance = new AppForegroundCallbacks();
                }
            }
        }
        return instance;
    }

    public void dispatchForegroundChanged(boolean inForeground) {
        try {
            // The map is not synchronized. The loop walks a copy of the keys, so a callback may
            // register or unregister during this loop without stopping the remaining callbacks.
            for (String key : new ArrayList<>(callbacks.keySet())) {
                SoftReference<ValueCallback<Boolean>> cb = callbacks.get(key);
                if (cb != null) {
                    ValueCallback<Boolean> callback = cb.get();
                    if (callback != null) {
                        // An exception from a listener is caught outside the loop, so it stops any
                        // listeners not yet called.
                        callback.onResult(inForeground);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void register(String tag, ValueCallback<Boolean> callback) {
        try {
            callbacks.put(tag, new SoftReference<>(callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregister(String tag) {
        try {
            callbacks.remove(tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
