/*
 * A one-method callback that hands a single result value back to its caller.
 */
package com.bridalix.android.library.kit.util.callback;

/**
 * 带回调值的回调
 */
public interface ValueCallback<V> {
    void onResult(V value);
}
