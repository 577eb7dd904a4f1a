/*
 * Clears and measures the app's cache without blocking the caller: clearCache empties the internal
 * cache directory and the first external one if present, keeping both directories, while
 * getCacheSize sums their sizes and formats the total. Both do the work inside map on the
 * MXSchedulers IO scheduler and deliver results on the Android main thread.
 */
package com.bridalix.android.library.kit.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.bridalix.android.library.kit.util.rxjava.MXSchedulers;
import com.bridalix.android.library.kit.util.rxjava.VoidObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class DataCleanManager {
    public static void clearCache(Context context) {
        Observable.just(context).subscribeOn(MXSchedulers.getIoScheduler()).map(context1 -> {
            // The first external cache entry is null when that storage is unavailable, so it is
            // checked before use.
            if (ContextCompat.getExternalCacheDirs(context1)[0] != null) {
                FileHelper.deleteFileOrDir(ContextCompat.getExternalCacheDirs(context1)[0].getPath(), false);
            }
            FileHelper.deleteFileOrDir(context1.getCacheDir().getPath(), false);
            return true;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new VoidObserver<>());
    }

    public static Observable<String> getCacheSize(Context context) {
        // Example: 1048576 bytes internal plus 524288 external gives 1572864, formatted as 1.50MB.
        return Observable.just(context).subscribeOn(MXSchedulers.getIoScheduler()).map(context12 -> FileHelper.formatSize(FileHelper.getDirectorySize(context12.getCacheDir().getPath()) + (ContextCompat.getExternalCacheDirs(context12)[0] == null ? 0 : FileHelper.getDirectorySize(ContextCompat.getExternalCacheDirs(context12)[0].getPath())))).observeOn(AndroidSchedulers.mainThread());
    }
}
