/*
 * Download listener: optional start hook, percent progress, and one completion report.
 */
package com.bridalix.android.library.kit.util.download;

import java.io.File;

public interface DownloadCallback {
    default void onStart() {
    }

    void onProgress(int progress);
    void onComplete(boolean success, File file, long costTime, String message);
}
