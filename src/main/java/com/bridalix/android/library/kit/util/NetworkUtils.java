/*
 * Delegates network availability checks to HardwareUtils.isActiveNetworkConnected.
 */
package com.bridalix.android.library.kit.util;

import android.content.Context;

/**
 * 网络相关工具类
 */
public class NetworkUtils {

    @Deprecated
    public static boolean isNetworkAvailable(Context context) {
        return HardwareUtils.isActiveNetworkConnected(context);
    }
}
