/*
 * Shrinks selected images before they are returned. Files of at least COMPRESS_THRESHOLD_BYTES are
 * decoded at a reduced size, turned upright from their EXIF data when they have a JPEG extension,
 * and saved as new JPEG files. compressImage does the work on the calling thread and falls back to
 * the original path when any step fails. The async wrappers run it on an io thread and deliver on
 * the main thread, and compressListAsync changes media entities in place and never emits an error.
 */
package app.component.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AlbumCompressUtil {
    public static final int MAX_EDGE_PX = 1440;
    /**
     * 500 * 1024 = 512000 bytes; a 400 KB file, for example, is returned untouched.
     */
    public static final long COMPRESS_THRESHOLD_BYTES = 500 * 1024L;
    public static final int JPEG_QUALITY = 80;
    public static final int MAX_DECODE_SIZE = 8192;

    @WorkerThread
    static String compressImage(Context appContext, String originPath) {
        // Each early return hands back the input path, so callers can use the result as the file
        // to send.
        if (TextUtils.isEmpty(originPath)) {
            return originPath;
        }

        File originFile = new File(originPath);

        if (!originFile.exists() || originFile.length() == 0) {
            return originPath;
        }

        if (originFile.length() < COMPRESS_THRESHOLD_BYTES) {
            return originPath;
        }

        // RGB_565 has no alpha channel, which JPEG output cannot store anyway.
        Bitmap originBitmap = AlbumUtil.decodeSampledBitmap(originPath,
                MAX_EDGE_PX, MAX_DECODE_SIZE, Bitmap.Config.RGB_565);

        if (originBitmap == null || originBitmap.isRecycled()) {
            return originPath;
        }

        // Only all-lower-case or all-upper-case extensions match; other files keep the decoded
        // orientation.
        if (originPath.endsWith(".jpg") || originPath.endsWith(".jpeg")
                || originPath.endsWith(".JPG") || originPath.endsWith(".JPEG")) {
            int degree = AlbumUtil.getExifRotation(originPath);
            originBitmap = AlbumUtil.rotateBitmap(originBitmap, degree);
        }

        String targetPath = AlbumUtil.getBasePath(appContext.getApplicationContext())
                + "compressed" + "_" + System.currentTimeMillis() + ".jpg";

        AlbumUtil.saveBitmap(originBitmap, targetPath, JPEG_QUALITY, Bitmap.CompressFormat.JPEG);

        File targetFile = new File(targetPath);

        // If saving produced no usable file, the original path is used instead.
        if (!targetFile.exists() || targetFile.length() == 0) {
            return originPath;
        }

        originBitmap.recycle();
        return targetPath;
    }

    /**
     * Emits one path and completes; compressImage runs on an io thread.
     */
    public static Observable<String> compressImageAsync(Context context, String originPath) {
        return Observable.just(originPath)
                .map(path -> compressImage(context, originPath))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Rewrites each image's path in place and updates its size; other types pass through
     * unchanged.
     */
    @WorkerThread
    static void compressImages(Context context, List<AlbumMediaEntity> list) {
        Iterator<AlbumMediaEntity> iterator = list.iterator();

        while (iterator.hasNext()) {
            AlbumMediaEntity entity = iterator.next();

            if (entity.type != AlbumMediaEntity.TYPE_IMAGE) {
                continue;
            }

            entity.path = AlbumCompressUtil.compressImage(context, entity.path);

            // Size of the file that will actually be sent
            try {
                File file = new File(entity.path);
                entity.size = file.exists() ? file.length() : 0L;
            } catch (Exception e) {
                entity.size = 0L;
            }
        }
    }

    /**
     * Compresses through compressImages. Any error yields an empty list instead of an error event.
     */
    public static Observable<ArrayList<AlbumMediaEntity>> compressListAsync(Context context, ArrayList<AlbumMediaEntity> mediaList) {
        // The first observeOn keeps the map on an io thread, and the last delivers on the main
        // thread. The emitted list is the same instance that was passed in, with its entities
        // changed.
        return Observable.just(mediaList)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(list -> {
                    compressImages(context, list);
                    return list;
                })
                .onErrorReturn(throwable -> {
                    throwable.printStackTrace();
                    return new ArrayList<AlbumMediaEntity>();
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits a new list with one path per input, in the same order; entries that aren't compressed
     * keep their original path.
     */
    public static Observable<List<String>> compressStringListAsync(Context context, List<String> mediaList) {
        return Observable.just(mediaList)
                .map(list -> {
                    List<String> result = new ArrayList<>();

                    for (String s : list) {
                        String newPath = AlbumCompressUtil.compressImage(context, s);
                        result.add(newPath);
                    }

                    return result;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
