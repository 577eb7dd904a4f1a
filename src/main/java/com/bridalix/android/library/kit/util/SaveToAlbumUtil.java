/*
 * Copies or downloads images and videos into the shared Pictures and Movies folders and registers
 * them with the media store. saveToAlbum is the entry point for both kinds. An existing local file
 * goes straight to saveFileToAlbum; otherwise downloadToAlbum fetches the url and then hands the
 * downloaded file to saveFileToAlbum. saveFileToAlbum runs the per-type copy-and-register step on
 * the IO scheduler and reports the resulting file, or any exception, to the caller's observer on
 * the main thread. saveBitmapToAlbum and downloadImageToAlbum are separate paths that write
 * straight into Pictures and only request a media scan.
 */
package com.bridalix.android.library.kit.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import com.bridalix.android.library.kit.util.callback.ValueCallback;
import com.bridalix.android.library.kit.util.ctx.Ctx;
import com.bridalix.android.library.kit.util.download.DownloadCallback;
import com.bridalix.android.library.kit.util.download.SimpleDownloadHelper;
import com.bridalix.android.library.kit.util.rxjava.MXSchedulers;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.security.InvalidParameterException;

public class SaveToAlbumUtil {

    private static final String TAG = "SaveToAlbumUtil";

    /**
     * Substring tested against a video's path: only matching paths are copied into Movies before
     * registration, and other videos are registered where they are.
     */
    private static final String APP_DATA_PATH = "Android/data/com.example.app";
    /**
     * Encodes the bitmap as PNG at quality 100 on the IO scheduler and emits, on the main thread,
     * whether a non-empty file now exists. The name is the MD5 of the package name plus the
     * current millis. An exception thrown in the map arrives as onError instead of a value.
     */
    public static Observable<Boolean> saveBitmapToAlbum(Bitmap bitmap) {
        return Observable.just(bitmap)
                .subscribeOn(MXSchedulers.getIoScheduler())
                .observeOn(MXSchedulers.getIoScheduler())
                .map(target -> {
                    File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    File file = new File(pictures, MD5Utils.md5OfString(Ctx.getContext().getPackageName() + System.currentTimeMillis()) + ".png");
                    BitmapUtils.saveToFile(target, file.getPath(), 100, Bitmap.CompressFormat.PNG);
                    FileHelper.notifyMediaScan(Ctx.getContext(), file);
                    return file.exists() && file.length() > 0;
                })
                .subscribeOn(MXSchedulers.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Integer codes for the type argument; every switch in this class handles only 1 and 2 and
     * reports any other value as an InvalidParameterException.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MediaType {
        int IMAGE = 1;
        int VIDEO = 2;
    }

    /**
     * Copies srcFile into Pictures under a millisecond-timestamp name that keeps its extension,
     * then inserts a MediaStore row pointing at the copy and broadcasts a scan for it. The source
     * is left in place, so each call adds a new file to the album. Exceptions from the copy or the
     * insert propagate into saveFileToAlbum's map and reach the observer as onError.
     */
    private static File saveImageToAlbum(File srcFile, Context context) throws Exception {
        String path = srcFile.getPath();
        Log.i(TAG, "saveImageToAlbum: " + path);
        String suffix = FileHelper.getFileExtension(path);
        // A path without an extension is saved as .jpg and registered as image/jpeg.
        if (TextUtils.isEmpty(suffix)) {
            suffix = "jpg";
        }
        File targetDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }

        // For example, millis 123 with suffix png gives Pictures/123.png.
        File dest = new File(targetDir, System.currentTimeMillis() + "." + suffix);

        FileHelper.copyFile(srcFile.getPath(), dest.getPath());

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, dest.getAbsolutePath());

        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType(suffix, "image/jpeg"));
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dest)) );
        Log.i(TAG, "save succeed:" + dest.getAbsolutePath());
        return dest;
    }

    /**
     * MediaStore takes only a concrete MIME type ("image/png", not "image/*").
     */
    private static String mimeType(String suffix, String fallback) {
        // Lower-casing lets upper-case extensions resolve: PNG becomes png, which the platform map
        // returns as image/png. An extension the map does not know returns null, and the fallback
        // is used.
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix.toLowerCase());
        return mime == null ? fallback : mime;
    }

    /**
     * Runs the per-type save on the IO scheduler and delivers the returned file, or any thrown
     * exception, to observer on the main thread. The subscription is made here, so the caller
     * reaches it only through the observer it passed, for example by disposing it.
     */
    private static void saveFileToAlbum(Context context, File srcFile, int type, DisposableObserver<File> observer) {
        Observable.just(srcFile).subscribeOn(MXSchedulers.getIoScheduler()).observeOn(MXSchedulers.getIoScheduler())
                .map(target -> {
                    switch (type) {
                        case MediaType.IMAGE:
                            return saveImageToAlbum(target, context);
                        case MediaType.VIDEO:
                            return saveVideoToAlbum(target, context);
                        default:
                            // Thrown inside map so that an unknown type reaches the observer's
                            // onError on the main thread instead of the caller.
                            throw new InvalidParameterException("not support file type:" + type);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Prefers the local copy: it is used only when localPath is non-empty and names an existing
     * file. Otherwise url is downloaded first. Either way the outcome arrives asynchronously
     * through observer.
     */
    public static void saveToAlbum(Context context, String localPath, String url, int type, DisposableObserver<File> observer) {
        if (!TextUtils.isEmpty(localPath)) {
            File file = new File(localPath);
            if (file.exists()) {
                saveFileToAlbum(context, file, type, observer);
                return;
            }
        }
        downloadToAlbum(context, url, type, observer);
    }


    /**
     * Downloads url straight into Pictures under an MD5-of-package-plus-millis name with a .jpg
     * extension, whatever the content is. It reports success to callback and, on success, requests
     * a media scan; no MediaStore row is inserted here.
     */
    public static void downloadImageToAlbum(String url, final ValueCallback<Boolean> callback) {
        SimpleDownloadHelper.builder(url)
                .setCallback(new DownloadCallback() {
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onComplete(boolean success, File file, long errorCode, String errorMessage) {
                        if (callback != null) {
                            // callback may be null. It fires before the media scan request, so a
                            // listener can see true before the gallery lists the file.
                            callback.onResult(success);
                        }
                        if (success) {
                            FileHelper.notifyMediaScan(Ctx.getContext(), file);
                            Log.v(TAG, url + " 下载成功 保存在 " + file.getPath());
                        }
                    }
                })
                .setFileName(MD5Utils.md5OfString(Ctx.getContext().getPackageName() + System.currentTimeMillis()) + ".jpg")
                .setDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES))
                .build();
    }

    private static void downloadToAlbum(Context context, String url, int type, DisposableObserver<File> observer) {
        Log.i(TAG, "download url:" + url);
        // With an empty content disposition and MIME type, the URL is the only source for the
        // name. If that yields nothing, the current millis become the name.
        String fileName  = URLUtil.guessFileName(url, "", "");
        if (TextUtils.isEmpty(fileName)) {
            fileName = String.valueOf(System.currentTimeMillis());
        }
        File media;
        switch (type) {
            case MediaType.IMAGE:
                File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                if (!pictures.exists()) {
                    pictures.mkdirs();
                }
                media = new File(pictures, fileName);
                break;
            case MediaType.VIDEO:
                File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
                if (!movies.exists()) {
                    movies.mkdirs();
                }
                media = new File(movies, fileName);
                break;
            default:
                // Reported synchronously on the calling thread, and no download is started.
                observer.onError(new InvalidParameterException("not support file type:" + type));
                return;
        }
        Log.i(TAG, "dest:" + media.getAbsolutePath());
        // overwrite(false) keeps a file already under that name in Pictures or Movies; the new one
        // gets a time prefix.
        SimpleDownloadHelper.builder(url)
            .setFileName(media.getName())
            .setOverwrite(false)
            .setDirectory(media.getParentFile())
            .setCallback(new DownloadCallback() {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onComplete(boolean success, File file, long errorCode, String errorMessage) {
                    // On success the file goes through saveFileToAlbum. For images that writes a
                    // second, timestamp-named copy. On failure observer gets onError alone.
                    if (success) {
                        saveFileToAlbum(context, file, type, observer);
                    } else {
                        Log.e(TAG, "download file failed:" + errorMessage);
                        observer.onError(new RuntimeException(errorMessage));
                    }

                }
            })
            .build();
    }

    /**
     * Registers a video with MediaStore and returns the registered file. Unlike images, it copies
     * only files whose path contains APP_DATA_PATH; any other srcFile is registered in place, so a
     * video already in a shared folder is not duplicated.
     */
    private static File saveVideoToAlbum(File srcFile, Context context) throws IOException {
        String path = srcFile.getPath();
        Log.i(TAG, "saveVideoToAlbum: " + path);
        String suffix = FileHelper.getFileExtension(path);
        // A missing extension defaults to mp4, which also makes video/mp4 the fallback MIME type.
        if (TextUtils.isEmpty(suffix)) {
            suffix = "mp4";
        }

        File dest = srcFile;

        // 位于应用私有目录的视频先复制到公共 Movies 目录
        if (path.contains(APP_DATA_PATH)) {
            File targetDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }

            dest = new File(targetDir, System.currentTimeMillis() + "." + suffix);

            FileHelper.copyFile(srcFile.getPath(), dest.getPath());
        }

        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, dest.getAbsolutePath());

        values.put(MediaStore.Video.Media.MIME_TYPE, mimeType(suffix, "video/mp4"));
        context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dest)) );
        Log.i(TAG, "save succeed:" + dest.getAbsolutePath());
        return dest;
    }
}
