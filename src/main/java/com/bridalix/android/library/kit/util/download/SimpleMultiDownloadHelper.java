/*
 * Downloads a list of URLs one after another into one folder and returns a DownloadResultEntity
 * through an RxJava Observable. toObservable records the start time and wraps the list, so
 * downloadFiles runs on the MXSchedulers IO scheduler and its result arrives on the Android main
 * thread. downloadFiles stops at the first failed URL. After each saved file it asks the media
 * scanner, through the context from Ctx, to scan it.
 */
package com.bridalix.android.library.kit.util.download;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.WorkerThread;

import com.bridalix.android.library.kit.util.FileHelper;
import com.bridalix.android.library.kit.util.ctx.Ctx;
import com.bridalix.android.library.kit.util.rxjava.MXSchedulers;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SimpleMultiDownloadHelper {
    private File directory;
    private List<String> urls;
    private OkHttpClient client;
    private long startTime;

    /**
     * Defaults to the public Downloads folder; setDirectory replaces it before subscription.
     */
    private SimpleMultiDownloadHelper(List<String> urls) {
        this.urls = urls;
        directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    public static SimpleMultiDownloadHelper create(List<String> urls) {
        return new SimpleMultiDownloadHelper(urls);
    }

    @WorkerThread
    private DownloadResultEntity downloadFiles(List<String> urls) {
        DownloadResultEntity entity = new DownloadResultEntity();
        // A null or empty list returns the entity untouched, without setting success or costTime.
        if (urls == null || urls.isEmpty()) {
            return entity;
        }
        for (String url : urls) {
            // Two URLs that map to the same safe name write to the same file, and the later one
            // replaces the earlier.
            String fileName = FileHelper.getSafeFileName(url);
            //file文件夹
            if (directory == null) {
                // A null folder, or a mkdirs that fails below, ends the whole batch early and
                // returns the entity as it stands.
                return entity;
            }
            //不存在的话，创建路径
            if (!directory.exists()) {
                boolean mkdirs = false;
                try {
                    mkdirs = directory.mkdirs();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!mkdirs) {
                    return entity;
                }
            }

            //文件名字
            InputStream is = null;
            File file = null;
            FileOutputStream fos = null;
            try {
                file = new File(directory, fileName);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (file == null) {
                return entity;
            }
            // Added before the request runs, so after a failure the list also holds the file that
            // was being written.
            entity.downloadedFiles.add(file);

            Request request = new Request.Builder()
                    .url(url)
                    .build();
            // Created lazily with a 5 s connect timeout and 15 s read and write timeouts, then
            // reused for later URLs, unless setClient supplied one.
            if (client == null) {
                client = new OkHttpClient.Builder()
                        .connectTimeout(5, TimeUnit.SECONDS)
                        .readTimeout(15, TimeUnit.SECONDS)
                        .writeTimeout(15, TimeUnit.SECONDS)
                        .build();
            }
            Call call = client.newCall(request);
            try {
                // execute() blocks, which is why this method runs on a worker thread.
                Response execute = call.execute();
                if (!execute.isSuccessful()) {
                    execute.close();
                    throw new Exception("HTTP " + execute.code());
                }
                is = execute.body().byteStream();
                fos = new FileOutputStream(file);
                byte[] buf = new byte[1024 * 4];
                int len;
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
                fos.flush();
                // 单个文件下载完成之后，发送扫描文件广播
                Uri uri = Uri.fromFile(file);
                Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                // Needs Ctx.init to have run so that a context is available.
                Ctx.getContext().sendBroadcast(intentBc);
                Log.i("SimpleMultiDownloadHelper", fileName + " 下载完成");
            } catch (Exception e) {
                e.printStackTrace();
                entity.success = false;
                entity.costTime = System.currentTimeMillis() - startTime;
                entity.message = e.getMessage();
                return entity;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {

                    }
                }
            }
        }
        entity.success = true;
        entity.costTime = System.currentTimeMillis() - startTime;

        return entity;
    }

    public Observable<DownloadResultEntity> toObservable() {
        // Timed when the Observable is built, not when it is subscribed, so any delay before
        // subscribing counts in costTime.
        startTime = System.currentTimeMillis();
        SimpleMultiDownloadHelper me = this;
        // Observable.just is cold: each subscription runs downloadFiles again on the same list.
        return Observable.just(urls)
                .subscribeOn(MXSchedulers.getIoScheduler())
                .observeOn(MXSchedulers.getIoScheduler())
                .map(list -> me.downloadFiles(list))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public SimpleMultiDownloadHelper setClient(OkHttpClient client) {
        this.client = client;
        return this;
    }

    public SimpleMultiDownloadHelper setDirectory(File directory) {
        this.directory = directory;
        return this;
    }
}
