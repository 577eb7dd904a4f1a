/*
 * Static helpers that turn images from URLs, content URIs, files, streams, drawables and views
 * into Bitmaps, resize, crop and rotate them, and write them out as PNG or JPEG bytes or files.
 * The decoders share a two-pass pattern: a bounds-only decode fills outWidth and outHeight, a
 * sample factor is chosen from them, and a second decode reads the source again with that factor.
 * Several methods take a recycle flag or recycle their input, so after such a call the caller must
 * not draw or reuse the Bitmap it passed in. Errors are mostly caught and printed, and the method
 * then returns null, a zero result or nothing.
 */
package com.bridalix.android.library.kit.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class BitmapUtils {

    /**
     * Upper bound on outHeight * outWidth / inSampleSize in decodeScaledStream; the sample factor
     * is raised until that figure falls to or below it.
     */
    private static final int MAX_PIXEL_COUNT = 2764800;

    /**
     * Reads the whole response into memory through copyStream, then decodes the bytes in one step.
     * A body BitmapFactory cannot decode yields null, as does any IOException, including a
     * malformed URL thrown while opening the resource. The connection is opened on the calling
     * thread, so on the Android main thread the network access throws an unchecked exception that
     * is not caught here.
     */
    public static Bitmap downloadBitmap(String url) {
        try (BufferedInputStream in = new BufferedInputStream(new URL(url).openStream(),1024)) {
            ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            BufferedOutputStream out = new BufferedOutputStream(dataStream,1024);
            copyStream(in,out);
            // Pushes the last partial 1024-byte buffer into dataStream; without it toByteArray
            // could miss the trailing bytes.
            out.flush();
            byte[] data = dataStream.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(data,0,data.length);
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Compresses at quality 100 into memory. bmp is recycled only after compress has written every
     * byte, so the returned array is complete even with recycle true, but the caller must not
     * touch bmp afterwards.
     */
    public static byte[] toByteArray(Bitmap bmp, Bitmap.CompressFormat compressFormat, boolean recycle){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(compressFormat, 100, baos);
        if (recycle) {
            bmp.recycle();
        }
        byte[] byteArray = baos.toByteArray();

        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return byteArray;
    }

    /**
     * Produces a square JPEG whose side is the shorter edge, copied unscaled from the top-left
     * corner of the source: a 400x300 bitmap gives 300x300 taken from (0,0) to (300,300). The
     * intermediate RGB_565 bitmap has no alpha channel and is always recycled; bmp is recycled
     * only when recycle is true.
     */
    public static byte[] toSquareJpegBytes(Bitmap bmp, boolean recycle){
        int w,h;
        if (bmp.getHeight()>bmp.getWidth()){
            w = bmp.getWidth();
            h = bmp.getWidth();
        }else {
            w = bmp.getHeight();
            h = bmp.getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(w,h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bmp,new Rect(0,0, w, h),new Rect(0,0,w,h),null);
        if (recycle) {
            bmp.recycle();
        }
        byte[] bytes;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        bitmap.recycle();
        byte[] byteArray = baos.toByteArray();

        try {
            baos.close();
            bytes = byteArray;
        } catch (Exception e) {
            bytes = null;
            Log.d("hulaoda", "bmpToByteArray:" + e.getMessage());
        }
        return bytes;
    }

    @Deprecated
    public static byte[] toPngBytes(Bitmap bmp, boolean recycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (recycle) {
            bmp.recycle();
        }
        byte[] byteArray = baos.toByteArray();

        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return byteArray;
    }

    /**
     * Uses the smaller of the two rounded ratios, so the axis closer to its target decides:
     * outHeight 3000, outWidth 4000 and a 1000x1000 request give heightRatio 3 and widthRatio 4,
     * hence 3. Returns 1 when neither axis exceeds its target. options must already hold outHeight
     * and outWidth from a bounds-only decode.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

        }
        return inSampleSize;
    }

    /**
     * Unlike calculateInSampleSize, takes the larger of the height and width ratios so the whole
     * image fits inside reqWidth x reqHeight: 3000 high and 4000 wide with a 1000x1000 request
     * gives scale 4. The URI is opened twice because the bounds pass consumes the first stream.
     * Any exception, including a URI that cannot be opened, returns null.
     */
    public static Bitmap decodeScaledUri(Context context, Uri uri, int reqWidth, int reqHeight, Bitmap.Config inPreferredConfig) {
        Bitmap decodeSampledBitmap = null;
        try {
            InputStream is = context.getContentResolver().openInputStream(uri);
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, options);
            if (is != null) {
                is.close();
            }
            double wScale = 1.0;
            double scale = 1.0;
            if (options.outHeight > reqHeight){
                scale = options.outHeight / (double)reqHeight;
            }
            if (options.outWidth > reqWidth){
                wScale = options.outWidth / (double)reqWidth;
                if (wScale >= scale){
                    scale = wScale;
                }
            }
            // Rounds to the nearest integer, so a ratio of 1.4 gives 1 (no sampling) and 1.6 gives
            // 2.
            options.inSampleSize = (int) Math.round(scale);
            options.inDither = false;
            options.inPreferredConfig = inPreferredConfig;
            options.inPurgeable = true;
            options.inInputShareable = true;
            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            is = context.getContentResolver().openInputStream(uri);
            decodeSampledBitmap = BitmapFactory.decodeStream(is,
                    null, options);
            if (is != null) {
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decodeSampledBitmap;
    }

    /**
     * Same two-pass fit-inside decode as decodeScaledUri, reading from a file path; a missing or
     * unreadable file makes FileInputStream throw, and the result is null.
     */
    public static Bitmap decodeScaledFile(String path, int reqWidth, int reqHeight, Bitmap.Config inPreferredConfig) {
        Bitmap decodeSampledBitmap = null;
        try {
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            FileInputStream is = new FileInputStream(new File(path));
            BitmapFactory.decodeStream(is, null, options);
            is.close();

            double wScale = 1.0;
            double scale = 1.0;
            if (options.outHeight > reqHeight){
                scale = options.outHeight / (double)reqHeight;
            }
            if (options.outWidth > reqWidth){
                wScale = options.outWidth / (double)reqWidth;
                if (wScale >= scale){
                    scale = wScale;
                }
            }
            options.inSampleSize = (int) Math.round(scale);
            options.inDither = false;
            options.inPreferredConfig = inPreferredConfig;
            options.inPurgeable = true;
            options.inInputShareable = true;
            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            is = new FileInputStream(new File(path));
            decodeSampledBitmap = BitmapFactory.decodeStream(is,
                    null, options);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decodeSampledBitmap;
    }

    /**
     * Copies to end of stream in 1024-byte chunks and closes neither stream; the caller owns both
     * and must flush a buffered output itself, as downloadBitmap does.
     */
    private static void copyStream(InputStream in, OutputStream out) throws IOException
    {
        final int BUFFER_SIZE = 1024;
        byte[] buffer = new byte[BUFFER_SIZE];
        int bytesRead = -1;
        while ((bytesRead = in.read(buffer)) != -1)
        {
            out.write(buffer, 0, bytesRead);
        }
    }

    /**
     * A BitmapDrawable that holds a Bitmap hands back that same object, not a copy, so recycling
     * the result also empties the drawable. Any other drawable is rendered into a new ARGB_8888
     * bitmap of its intrinsic size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable)
    {
        // BitmapDrawable 直接返回其位图
        if(drawable instanceof BitmapDrawable)
        {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if(bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        // 创建 bitmap
        Bitmap bitmap = null;
        // Drawables that report zero or a negative intrinsic size get a 1x1 bitmap so createBitmap
        // receives valid dimensions; the drawable is then drawn into that single pixel.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0)
        {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }else
            {
            bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
        }

        // 创建 bitmap 并创建 bitmap 对应的 canvas，最后将 drawable 内容绘制到 bitmap 对应的 canvas 中。
        Canvas canvas = new Canvas(bitmap);
        // setBounds changes the drawable's own bounds as a side effect, so a drawable shared with
        // a view is left sized to this bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Takes height before width. With fillSize true the result is exactly dstWidth x dstHeight,
     * scaled to cover and then center-cropped; with fillSize false it is scaled to fit inside with
     * the aspect ratio kept. The stream is buffered whole into a byte array so it can be decoded
     * twice, and it is not closed here. OutOfMemoryError and IOException both return null.
     */
    public static Bitmap decodeScaledStream(InputStream is, int dstHeight, int dstWidth, boolean fillSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap resultBitmap = null;
        try {
            ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            copyStream(is, dataStream);
            byte[] data = dataStream.toByteArray();
            options.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            if (bitmap != null) {
                bitmap.recycle();
            }
            // i is the height ratio and j the width ratio: outHeight 2000, outWidth 1000 and a
            // 500x500 target give i = 4 and j = 2.
            double i = (double) options.outHeight * 1.0 / (double) dstHeight;
            double j = (double) options.outWidth * 1.0 / (double) dstWidth;

            // Cover mode samples by the smaller ratio and fit mode by the larger, and the cast
            // truncates; in the example fill gives 2 and fit gives 4, before the pixel cap below
            // can raise it.
            options.inSampleSize = (int) (fillSize ? (i > j ? j : i) : (i < j ? j : i));
            if (options.inSampleSize <= 1) {
                options.inSampleSize = 1;
            }

            // Divides the full pixel count by the factor, not by its square, and raises the factor
            // one step at a time until the figure is at most MAX_PIXEL_COUNT.
            int sampledSize = options.outHeight * options.outWidth / options.inSampleSize;
            while (sampledSize > MAX_PIXEL_COUNT) {
                options.inSampleSize++;
                sampledSize = options.outHeight * options.outWidth / options.inSampleSize;
            }

            int thumb_height = 0;
            int thumb_width = 0;
            // The target size keeps the source aspect ratio. In cover mode the relatively longer
            // axis overshoots, so the example (outHeight 2000, outWidth 1000) becomes 500 wide and
            // 1000 high; in fit mode it becomes 500 high and 250 wide.
            if (fillSize) {
                if (i > j) {
                    thumb_width = dstWidth;
                    thumb_height = (int) (1.0 * dstWidth * options.outHeight / options.outWidth);
                } else {
                    thumb_height = dstHeight;
                    thumb_width = (int) (1.0 * dstHeight * options.outWidth / options.outHeight);
                }
            } else {
                if (i < j) {
                    thumb_width = dstWidth;
                    thumb_height = (int) (1.0 * dstWidth * options.outHeight / options.outWidth);
                } else {
                    thumb_height = dstHeight;
                    thumb_width = (int) (1.0 * dstHeight * options.outWidth / options.outHeight);
                }
            }
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            if (bitmap == null) {
                return null;
            }
            // Scales the sampled decode to the computed size with filtering, then recycles the
            // sampled bitmap and continues with the scaled one.
            Bitmap tempBitmap = Bitmap.createScaledBitmap(bitmap, thumb_width, thumb_height, true);
            if (tempBitmap != null) {
                bitmap.recycle();
                bitmap = tempBitmap;
            }
            if (fillSize) {
                // Center crop: shifting right by one halves the overshoot, so a 500x1000 bitmap is
                // cut from y = 250 to y = 750.
                tempBitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - dstWidth) >> 1, (bitmap.getHeight() - dstHeight) >> 1, dstWidth, dstHeight);
                if (tempBitmap == null) {
                    return bitmap;
                }
                bitmap.recycle();
                bitmap = tempBitmap;
                return bitmap;
            }
            resultBitmap = bitmap;
        } catch (OutOfMemoryError e) {
            // 内存不足时返回 null
        } catch (IOException e) {
            e.printStackTrace();
        }
        return resultBitmap;
    }

    /**
     * Compresses a drawing-cache copy of the view; that copy belongs to this call, so it is
     * recycled after encoding. Returns null when the view is null or the capture fails.
     */
    @Nullable
    public static byte[] viewToPngBytes(View view){
        Bitmap bitmap = captureViewCache(view);
        if (bitmap == null){
            return null;
        }
        return toByteArray(bitmap, Bitmap.CompressFormat.PNG, true);
    }

    /**
     * Copies the drawing cache so the returned bitmap stays independent of the view's cache, which
     * is switched off again right after. If getDrawingCache returns null, the resulting
     * NullPointerException is caught and null is returned.
     */
    @Nullable
    public static Bitmap captureViewCache(View view){
        if (view == null){
            return null;
        }
        try{
            view.setDrawingCacheEnabled(true);
            Bitmap viewBmp = view.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
            view.setDrawingCacheEnabled(false);
            return viewBmp;
        }catch (Exception e){
            return null;
        }
    }
    /**
     * Draws the view at its current size after re-measuring it with EXACTLY specs at that same
     * size; no layout pass runs, so the view must already be laid out. A zero width or height
     * makes createBitmap throw, and the caught exception leaves the result null; a null view ends
     * the same way.
     */
    @Nullable
    public static Bitmap captureView(View myView){
        Bitmap myBitmap = null;
        try {
            myBitmap = Bitmap.createBitmap(myView.getWidth(), myView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas mCanvas = new Canvas(myBitmap);
            myView.measure(
                    View.MeasureSpec.makeMeasureSpec(myView.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(myView.getHeight(), View.MeasureSpec.EXACTLY));
            myView.draw(mCanvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return myBitmap;
    }

    /**
     * Measures with UNSPECIFIED specs so the view reports its preferred size, lays it out at that
     * size from (0,0), then copies its drawing cache, which lets a view that was never laid out be
     * captured. Any exception, including a null cache, returns null.
     */
    @Nullable
    public static Bitmap captureViewWithLayout(View view){
        if (view == null) {
            return null;
        }
        Bitmap viewBmp;
        try {
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            view.measure(w, h);

            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.requestLayout();
            view.setDrawingCacheEnabled(true);
            viewBmp = view.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
            view.setDrawingCacheEnabled(false);
        }catch (Exception e){
            return null;
        }
        return viewBmp;
    }

    /**
     * Chooses the sample factor with calculateInSampleSize (smaller ratio), so the result can
     * exceed the requested box on one axis, unlike decodeScaledFile, which fits inside it. An
     * undecodable path makes decodeFile return null, and OutOfMemoryError during the full decode
     * is caught and also returns null.
     */
    public static Bitmap decodeSampledFile(String filePath, int reqWidth,
                                           int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);
        // Decode bitmap with inSampleSize set
        try {
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(filePath, options);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Creates any missing directories and returns the name unchanged; a failed mkdirs is only
     * logged, and the later file write then fails on its own.
     */
    private static String ensureDirectory(String directoryName) {
        File dir = new File(directoryName);
        if (!dir.exists()) {
            boolean ret = dir.mkdirs();
            Log.d("BitmapUtils", "file is " + ret);
        }
        return directoryName;
    }

    /**
     * 根据路径和最大尺寸获得对应的位图，会自动处理旋转角度
     */
    public static Bitmap loadRotatedBitmap(String path, int maxWidth, int maxHeight) {
        // The EXIF orientation is read from the file separately because BitmapFactory does not
        // apply it to the decoded pixels.
        int rotateAngle = getExifRotation(path);
        Bitmap b = decodeSampledFile(path, maxWidth, maxHeight);
        if (b == null) {
            return null;
        }
        Matrix m = new Matrix();
        if (rotateAngle > 0) {
            m.postRotate(rotateAngle);
        }

        // If createBitmap throws, the unrotated sampled bitmap is returned; on success b is not
        // recycled here.
        Bitmap bitmap = b;
        try {
            bitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Returns {width, height} from a bounds-only decode without loading pixels; the array stays
     * {0, 0} when the file cannot be opened.
     */
    public static int[] getImageSize(File file) {
        int[] resultArr = {0, 0};
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            FileInputStream is = new FileInputStream(file);
            BitmapFactory.decodeStream(is, null, options);
            resultArr[0] = options.outWidth;
            resultArr[1] = options.outHeight;
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultArr;
    }

    public static int[] getImageSizeFromPath(String picPath) {
        File file = new File(picPath);
        return getImageSize(file);
    }

    /**
     * Maps only the three pure rotation orientations to 90, 180 and 270; mirrored orientations, a
     * missing tag (which defaults to NORMAL) and any read error all give 0.
     */
    public static int getExifRotation(String newFileName) {
        int rotate = 0;
        try {
            ExifInterface exif = new ExifInterface(newFileName);
            final int rotationInDegrees;
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90: {
                    rotationInDegrees = 90;
                    break;
                }
                case ExifInterface.ORIENTATION_ROTATE_180: {
                    rotationInDegrees = 180;
                    break;
                }
                case ExifInterface.ORIENTATION_ROTATE_270: {
                    rotationInDegrees = 270;
                    break;
                }
                default: {
                    rotationInDegrees = 0;
                    break;
                }
            }
            rotate = rotationInDegrees;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotate;
    }

    /**
     * Scales proportionally to exactly maxWidth, enlarging as well as shrinking. The vertical
     * factor uses the target height truncated to an int, so width 300, height 200 and maxWidth 100
     * give a height of 66 rather than 66.7. A null bitmap or an invalid size throws inside the try
     * and returns null; the source is not recycled.
     */
    public static Bitmap scaleToWidth(Bitmap bitmap, int maxWidth) {
        try {
            int w = bitmap.getWidth(); // 得到图片的宽，高
            int h = bitmap.getHeight();
            float bw = (float) w;
            float bh = (float) h;
            float ratio = (float)maxWidth;
            Matrix matrix = new Matrix();
            matrix.postScale(ratio / bw, (int)(bh / bw * ratio) / bh);
            return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the input itself for angle 0; for any other angle it returns createBitmap's result
     * and recycles the input, so the caller must switch to the return value. Null or already
     * recycled input gives null.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float rotateAngle) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        // 无旋转角度
        if (rotateAngle == 0.0F) {
            return bitmap;
        }
        Matrix m = new Matrix();
        m.postRotate(rotateAngle);
        Bitmap ret = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        bitmap.recycle();
        return ret;
    }

    /**
     * Creates the directory if needed, writes the PNG at quality 100 and returns the file's
     * absolute path. The stream is closed even if compress throws, and any I/O error returns null.
     */
    public static String saveAsPng(Bitmap bmp, String fileName, String path) {
        String dirPath = ensureDirectory(path);
        File file = new File(dirPath, fileName);
        FileOutputStream outstr;
        try {
            outstr = new FileOutputStream(file);
            try {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, outstr);
                outstr.flush();
            } finally {
                outstr.close();
            }
            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Deletes an existing file first and writes a fresh one with the given quality and format. The
     * parent directory is not created, so a missing one makes createNewFile throw; failures are
     * only printed and nothing is returned.
     */
    public static void saveToFile(Bitmap bitmap,String path,int quality,Bitmap.CompressFormat format){
        try {
            //保存图像
            File file = new File(path);
            try {
                if (!file.exists()) {
                    file.createNewFile();
                } else {
                    file.delete();
                    file.createNewFile();
                }
                FileOutputStream outStream = new FileOutputStream(file);
                try {
                    bitmap.compress(format, quality, outStream);
                    outStream.flush();
                } finally {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
