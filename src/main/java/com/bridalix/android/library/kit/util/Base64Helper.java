/*
 * Converts between Base64 text and files or images. Two save methods decode Base64, write the
 * bytes to disk and then call FileHelper.notifyMediaScan for the new file. Two encode methods read
 * a file, or a scaled bitmap re-encoded as JPEG, and return Base64 text. Failures are logged and
 * reported as false or null instead of thrown. compressImageToBase64 adds a data URI header of the
 * form that saveBase64Image strips, so its output can be passed straight back in.
 */
package com.bridalix.android.library.kit.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class Base64Helper {


    /**
     * Decodes with default flags and writes the raw bytes to filePath; returns true only when the
     * write succeeded.
     */
    public static boolean saveBase64ToFile(Context context, String content, String filePath){
        byte[] audioByte;
        try {
            // Flag 0 is Base64.DEFAULT. Malformed input makes decode throw
            // IllegalArgumentException, which returns false here before any file is opened.
            audioByte = Base64.decode(content, 0);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }

        boolean result = true;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePath);
            fos.write(audioByte);
            fos.close();
        } catch (final IOException e) {
            result = false;
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if(result){
            //通知相册
            FileHelper.notifyMediaScan(context,new File(filePath));
        }
        return result;
    }

    /**
     * 保存图片并通知相册
     *
     * @param realPath   保存路径
     * @param base64Data base64图片
     */
    public static boolean saveBase64Image(Context context, String base64Data, File realPath) {
        if (TextUtils.isEmpty(base64Data)) {
            return false;
        }
        // Strips a data URI header. For "data:image/png;base64,AAAA" the split gives
        // ["data:image/png;base64", "AAAA"] and index 1 keeps "AAAA". Plain Base64 never contains
        // a comma, so it passes through unchanged.
        if (base64Data.contains(",") && base64Data.startsWith("data:")) {
            base64Data = base64Data.split(",")[1];
        }
        byte[] iconData = null;
        try {
            iconData = Base64.decode(base64Data, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (iconData == null) {
            return false;
        }

        Bitmap bitmap = null;
        try {
            // decodeByteArray returns null for bytes that are not a supported image, and that null
            // is handled the same way as a thrown error.
            bitmap = BitmapFactory.decodeByteArray(iconData, 0, iconData.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            return false;
        }
        // Always re-encoded as JPEG at quality 100 whatever the source format; the result is
        // whether the file holds data afterwards.
        BitmapUtils.saveToFile(bitmap, realPath.getPath(), 100, Bitmap.CompressFormat.JPEG);
        if (realPath.length() <= 0) {
            return false;
        }
        FileHelper.notifyMediaScan(context, realPath);
        return true;
    }

    /**
     * 将文件转成base64
     *
     * @param path 文件
     * @return base64字符串
     */
    public static String encodeFileToBase64(File path){
        FileInputStream inputFile = null;
        String result = null;
        try {
            inputFile = new FileInputStream(path);
            // The buffer is sized from available(), and the encoded length is whatever the single
            // read call returned. Any error leaves the result null.
            byte[] buffer = new byte[inputFile.available()];
            result = Base64.encodeToString(buffer, 0, inputFile.read(buffer), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(inputFile != null){
                try {
                    inputFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return  result;
    }
    /**
     * 压缩并将图片转化为base64
     * @param path file path
     * @param width 宽度
     * @param height 高度
     * @return base64字符串
     */
    @Nullable
    public static String compressImageToBase64(File path, int width, int height) {
        // BitmapUtils.decodeScaledFile receives the requested width, height and RGB_565. If it
        // returns null, the method returns null before any stream is opened.
        Bitmap bm = BitmapUtils.decodeScaledFile(path.getPath(), width, height, Bitmap.Config.RGB_565);
        if (bm == null) {
            return null;
        }
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            out.close();
            // NO_WRAP keeps the Base64 on one line so the data URI has no line breaks. The string
            // is built before the finally block recycles the bitmap.
            return "data:image/jpg;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.flush();
                }
                if (out != null) {
                    out.close();
                }
                bm.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }



}
