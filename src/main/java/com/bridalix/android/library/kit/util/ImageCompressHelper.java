/*
 * Compresses large images into JPEG copies in the app cache on an I/O scheduler and delivers the
 * resulting paths on the main thread. The async entry points wrap one path or a list in an
 * Observable; the list form sends each entry through compressIfImage, which passes mp4 files
 * through, and both end in compressImage. Input that is empty, missing, zero-length, below the
 * size threshold, or fails to decode or save comes back as the original path, so these cases yield
 * a path rather than an error.
 */
package com.bridalix.android.library.kit.util;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.WorkerThread;

import com.bridalix.android.library.kit.util.ctx.Ctx;
import com.bridalix.android.library.kit.util.rxjava.MXSchedulers;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ImageCompressHelper {
    /**
     * 512000 bytes (500 KiB); smaller files are returned untouched.
     */
    private static final long sizeThreshold = 512000;
    /**
     * Width and height bounds passed to decodeScaledFile.
     */
    private static final int maxWidth = 1440;
    private static final int maxHeight = 8192;

    /**
     * JPEG quality on the 0 to 100 scale used when saving.
     */
    public static final int quality = 80;

    /**
     * 同步压缩，子线程中执行
     */
    @WorkerThread
    private static String compressImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        File file = new File(path);
        if (!file.exists() || file.length() == 0) {
            return path;
        }

        long originSize = file.length();
        Log.i("ImageCompressHelper", file.getName() + " 压缩前大小 = " + FileHelper.formatSize(originSize));
        int[] sizes = BitmapUtils.getImageSizeFromPath(path);
        Log.i("ImageCompressHelper", file.getName() + " 压缩前尺寸 宽 = " + sizes[0] + " 高 = " + sizes[1]);

        if (originSize < sizeThreshold) {
            Log.i("ImageCompressHelper", file.getName() + " 大小适中 无需压缩");
            return path;
        }

        // RGB_565 stores two bytes per pixel, half the memory of ARGB_8888, at the cost of alpha.
        Bitmap originBitmap = BitmapUtils.decodeScaledFile(path, maxWidth, maxHeight, Bitmap.Config.RGB_565);
        if (originBitmap == null || originBitmap.isRecycled()) {
            return path;
        }
        // 自动矫正图片方向 jpeg格式
        if (path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".JPG") || path.endsWith(".JPEG")) {
            // Only the four listed suffixes reach the EXIF rotation step.
            int degree = BitmapUtils.getExifRotation(path);
            originBitmap = BitmapUtils.rotateBitmap(originBitmap, degree);
        }

        // The millisecond timestamp keeps successive outputs apart; the source file is never
        // overwritten.
        String compressPath = FileHelper.getCachePath(Ctx.getContext())
                + "compressed_" + System.currentTimeMillis() + ".jpg";
        BitmapUtils.saveToFile(originBitmap, compressPath, quality, Bitmap.CompressFormat.JPEG);

        File compressFile = new File(compressPath);
        // A failed save is detected by checking the output file, and the original path is
        // returned.
        if (!compressFile.exists() || compressFile.length() == 0) {
            return path;
        }

        long compressSize = compressFile.length();
        Log.d("ImageCompressHelper", "压缩后大小 = " + FileHelper.formatSize(compressSize));
        sizes = BitmapUtils.getImageSizeFromPath(compressPath);
        Log.d("ImageCompressHelper", "压缩后尺寸 宽 = " + sizes[0] + " 高 = " + sizes[1]);

        // The bitmap is recycled only on this success path, after saving.
        originBitmap.recycle();

        return compressPath;
    }

    /**
     * 异步压缩图片
     *
     * @param imagePath 图片路径
     * @return 压缩后图片路径的被监听者
     */
    public static Observable<String> compressImageAsync(String imagePath) {
        // just() emits the path, map runs compressImage on the I/O scheduler, and observeOn hands
        // the result to the main thread.
        return Observable.just(imagePath)
                .map(ImageCompressHelper::compressImage)
                .subscribeOn(MXSchedulers.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 异步压缩图片列表
     *
     * @param imagePaths 如果是图片会压缩后返回，否则返回原路径
     */
    public static Observable<List<String>> compressImagesAsync(List<String> imagePaths) {
        return Observable.just(imagePaths)
                .map(list -> {
                    // The output list keeps the input order and size, each entry being either the
                    // original or the compressed path.
                    List<String> res = new ArrayList<>();
                    for (String path : list) {
                        res.add(compressIfImage(path));
                    }
                    return res;
                })
                .subscribeOn(MXSchedulers.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @WorkerThread
    private static String compressIfImage(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return filePath;
        }
        File file = new File(filePath);
        if (!file.exists() || file.length() == 0) {
            return filePath;
        }

        // Lowercased so "MP4" also matches; any other extension, image or not, goes on to
        // compressImage.
        String fileType = FileHelper.getFileExtension(filePath).toLowerCase();
        if (fileType.equals("mp4")) {
            // 视频文件 不需要压缩
            return filePath;
        }

        return compressImage(filePath);
    }
}
