/*
 * Helpers for the binding adapters: one decides whether a view can still take an image load, the
 * other appends a resize query to a URL.
 */
package com.normenia.android.library.glide;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class GlideUtils {

    static boolean isViewDead(View view) {
        Context context = view.getContext();
        if (context == null) {
            return true;
        }
        // Only a context that is itself an Activity is checked; any other non-null context counts
        // as alive.
        if (view.getContext() instanceof Activity) {
            Activity activity = (Activity) view.getContext();
            return activity.isDestroyed() || activity.isFinishing();
        }
        return false;
    }

    public static String appendOssResize(String url, int size) {
        String sizeParam = "x-oss-process=image/resize,m_lfit,h_" + size + ",w_" + size;
        // A URL that already has a query gets "&" unless it already ends with one, so a.jpg?v=1
        // becomes a.jpg?v=1&x-oss-process=...; a URL without "?" gets "?" instead.
        if (url.contains("?")) {
            String afterFix = "";
            if (!url.endsWith("&")) {
                afterFix += "&";
            }
            return url + afterFix + sizeParam;
        }
        return url + "?" + sizeParam;
    }
}
