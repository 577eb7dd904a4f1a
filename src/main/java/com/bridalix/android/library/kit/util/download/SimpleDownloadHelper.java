/*
 * Downloads one URL to a file with OkHttp and reports to an optional DownloadCallback. The builder
 * collects settings, and build() constructs the helper and calls start() at once. start resolves
 * the target folder and file name, then startDownload enqueues an asynchronous request whose body
 * is streamed to disk. Progress is reported on the calling or OkHttp callback thread, while
 * completion and failure are posted to the main thread through mainHandler.
 */
package com.bridalix.android.library.kit.util.download;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bridalix.android.library.kit.util.FileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SimpleDownloadHelper {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * When false, an existing file with the target name is kept and the new download gets a
     * timestamp prefix.
     */
    private boolean overwrite;
    /**
     * Set by start; every elapsed time passed to onComplete is measured from it.
     */
    private long startTime;
    private File directory;
    private String fileName;
    private String url;
    @Nullable
    private DownloadCallback callback;
    private OkHttpClient client;
    /**
     * Set only once startDownload runs; cancel does nothing before that.
     */
    private Call call;
    // 标识是否已经正在下载了
    private boolean downloading = false;

    /**
     * Fills gaps in the builder: an empty URL becomes the "N/A" marker that start rejects, and an
     * empty file name is derived from the URL by FileHelper.getSafeFileName. A null folder becomes
     * the public Downloads folder, and a null client becomes one with a 5 s connect timeout and 30
     * s read and write timeouts.
     */
    public SimpleDownloadHelper(DownloadRequestBuilder builder) {
        url = builder.url;
        if (TextUtils.isEmpty(url)) {
            url = "N/A";
        }
        callback = builder.callback;
        overwrite = builder.overwrite;
        fileName = builder.fileName;
        if (TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(url)) {
            fileName = FileHelper.getSafeFileName(url);
        }
        directory = builder.directory;

        if (directory == null) {
            directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        }

        client = builder.client;
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
    }

    private long elapsedTime() {
        return System.currentTimeMillis() - startTime;
    }

    public static DownloadRequestBuilder builder(String url) {
        return new DownloadRequestBuilder(url);
    }

    /**
     * 正式发起下载逻辑
     *
     * @param file 准备下载的目标文件
     */
    private void startDownload(File file) {
        // The flag is set before the request is enqueued, so a later call on the same instance
        // takes this branch and reports "repeat execute".
        if (downloading) {
            if (callback != null) {
                callback.onComplete(false, null, 0L, "repeat execute");
            }
            return;
        }
        downloading = true;
        // The request carries CacheControl.FORCE_NETWORK.
        Request request = new Request.Builder()
                .url(url)
                .cacheControl(CacheControl.FORCE_NETWORK)
                .build();
        call = client.newCall(request);
        // This first progress call runs synchronously on the thread that called start.
        notifyProgress(0);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                e.printStackTrace();
                // Only failures before a response reach here, so "download cancelled" is reported
                // only at this stage; any exception thrown while reading the body goes to
                // notifyError instead.
                if (call.isCanceled()) {
                    // 被外部取消
                    mainHandler.post(this::notifyCancelled);
                } else {
                    // 直接失败
                    mainHandler.post(() -> notifyFailure(e));
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                byte[] buffer = new byte[1024 * 4];
                long progress = 0;
                double length;
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    // A non-2xx status becomes an IOException, so it takes the same notifyError
                    // path as stream errors.
                    inputStream = response.body().byteStream();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    length = response.body().contentLength();
                    fileOutputStream = new FileOutputStream(file);
                    while (true) {
                        int count = inputStream.read(buffer);
                        if (count == -1) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, count);
                        progress += count;
                        // Percent is bytes so far over content length; for example, 2048 of 8192
                        // bytes gives 2048 / 8192 * 100 = 25, and notifyProgress clamps the result
                        // into 0..100.
                        notifyProgress((int) (progress * 1.0d / length * 100));
                    }
                    fileOutputStream.flush();
                    // 100 is reported on this worker thread before success is posted to the main
                    // thread.
                    notifyProgress(100);
                    mainHandler.post(() -> notifySuccess(file));
                } catch (Exception e) {
                    mainHandler.post(() -> notifyError(e));
                } finally {
                    // Both streams are closed whatever the outcome; errors while closing are
                    // ignored.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception ignored) {

                        }
                    }
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (Exception ignored) {

                        }
                    }
                }
            }

            private void notifyCancelled() {
                if (callback != null) {
                    callback.onComplete(false, null, elapsedTime(), "download cancelled");
                }
            }

            private void notifyFailure(@NonNull IOException e) {
                if (callback != null) {
                    callback.onComplete(false, null, elapsedTime(), "download failed, error: " + e.getMessage());
                }
            }

            private void notifySuccess(File file) {
                if (callback != null) {
                    callback.onComplete(true, file, elapsedTime(), "download success");
                }
            }

            private void notifyError(Exception e) {
                if (callback != null) {
                    callback.onComplete(false, null, elapsedTime(), "download failed, error: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Clamps into 0..100 (for example, 130 becomes 100) and catches any exception thrown by the
     * listener, so it cannot break the read loop.
     */
    private void notifyProgress(int progress) {
        if (progress > 100) {
            progress = 100;
        } else if (progress < 0) {
            progress = 0;
        }
        try {
            if (callback != null) {
                callback.onProgress(progress);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling makes OkHttp fail the enqueued call; if that happens before a response arrives,
     * onFailure reports "download cancelled".
     */
    public void cancel() {
        if (call != null) {
            // 内部状态会改变更新成cancel
            call.cancel();
        }
    }

    public void start() {
        // startTime is set before validation, so even the early error paths report an elapsed
        // time.
        startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(url) || "N/A".equals(url)) {
            if (callback != null) {
                callback.onComplete(false, null, elapsedTime(), "cant download from a EMPTY url!");
            }
            return;
        }
        try {
            // Three outcomes for the folder: an existing writable directory is used, an existing
            // non-directory or unwritable folder is rejected, and a missing folder is created with
            // mkdirs.
            if (directory.exists()) {
                if (directory.isDirectory() && directory.canWrite()) {
                    File file = new File(directory, fileName);
                    if (file.exists()) {
                        if (overwrite) {
                            // If the delete fails, no download starts and the caller is told so.
                            if (file.delete()) {
                                // 删除成功
                                startDownload(file);
                            } else if (callback != null) {
                                callback.onComplete(false, null, elapsedTime(), "cant overwrite the existing file!");
                            }
                        } else {
                            // Keeps the existing file; for example, with report.pdf already
                            // present, the download goes to <currentTimeMillis>_report.pdf, and
                            // fileName holds that final name.
                            fileName = System.currentTimeMillis() + "_" + fileName;
                            file = new File(directory, fileName);
                            startDownload(file);
                        }
                    } else {
                        startDownload(file);
                    }
                } else {
                    if (callback != null) {
                        callback.onComplete(false, null, elapsedTime(), "cant download into a wrong folder!");
                    }
                }
            } else {
                if (directory.mkdirs()) {
                    File file = new File(directory, fileName);
                    startDownload(file);
                } else {
                    if (callback != null) {
                        callback.onComplete(false, null, elapsedTime(), "cant download into a wrong folder!");
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while preparing the target is reported through onComplete with its
            // message.
            e.printStackTrace();
            if (callback != null) {
                callback.onComplete(false, null, elapsedTime(), e.getMessage());
            }
        }
    }

    public final static class DownloadRequestBuilder {
        private boolean overwrite;
        private String url;
        private String fileName;
        private File directory;
        private DownloadCallback callback;
        // 自定义的网络客户端对象
        private OkHttpClient client;

        /**
         * Package-private; callers get a builder through SimpleDownloadHelper.builder(url).
         */
        DownloadRequestBuilder(String url) {
            this.url = url;
        }

        public DownloadRequestBuilder setCallback(@Nullable DownloadCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * 设置自定义的 Http 客户端，不设置时使用默认超时配置的客户端
         *
         * @param client Http 客户端
         * @return 当前 builder
         */
        public DownloadRequestBuilder setClient(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public DownloadRequestBuilder setDirectory(File directory) {
            this.directory = directory;
            return this;
        }

        public DownloadRequestBuilder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public DownloadRequestBuilder setOverwrite(boolean overwrite) {
            this.overwrite = overwrite;
            return this;
        }

        /**
         * Creates and starts the download in one step, so the callback may already have fired, for
         * example with the empty-URL error, before build() returns.
         */
        public SimpleDownloadHelper build() {
            SimpleDownloadHelper helper = new SimpleDownloadHelper(this);
            helper.start();
            return helper;
        }
    }
}
