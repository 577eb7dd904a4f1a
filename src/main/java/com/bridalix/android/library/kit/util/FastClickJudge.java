/*
 * Rate-limits clicks per tag: each tag's last accepted click time lives in an LRU cache of five
 * entries, and isFastClick reports true when a click arrives less than the interval after it. The
 * overloads default the interval to 300 ms and the tag to "_default_tag"; an evicted tag counts as
 * never clicked.
 */
package com.bridalix.android.library.kit.util;

import android.text.TextUtils;
import android.util.Log;

import androidx.collection.LruCache;

/**
 * 快速连续点击判断
 */
public class FastClickJudge {
    private static LruCache<String, Long> lruCache = new LruCache<>(5);

    @SuppressWarnings("unused")
    public static boolean isFastClick() {
        return isFastClick(300);
    }

    @SuppressWarnings("unused")
    public static boolean isFastClick(long timeInterval) {
        return isFastClick(timeInterval, "");
    }

    public static boolean isFastClick(long timeInterval, String tag) {
        if(TextUtils.isEmpty(tag)){
            tag = "_default_tag";
        }
        if(lruCache == null){
            lruCache = new LruCache<>(5);
        }
        Long lastClickTime = lruCache.get(tag);
        if (lastClickTime == null) {
            lastClickTime = 0L;
        }
        long time = System.currentTimeMillis();
        long result = time - lastClickTime;
        Log.v("FastClickJudge", "click_interval = " + result);
        // A rejected click does not update the stored time; e.g. accepted at 1000 ms with a 300 ms
        // interval, clicks at 1200 and 1350 give 200 (fast) and 350 (accepted).
        if (0 < result && result < timeInterval) {
            Log.w("FastClickJudge", "你点击的太快了！");
            return true;
        } else {
            lruCache.put(tag, time);
            return false;
        }
    }

    @SuppressWarnings("unused")
    public static boolean isFastClick(String tag) {
        return isFastClick(300L, tag);
    }
}
