/*
 * Callback that delivers a value with an int state and message, or an error code and message.
 */
package com.bridalix.android.library.kit.util.callback;

/**
 * 带回调值、错误码和错误信息的回调
 */
public interface ValueErrorCodeMessageCallback<V> {
    void onResult(V value, int challengeState, String message);
    void onError(int errorCode, String errorMessage);
}
