/*
 * Static helpers for the album feature. They cover display time formatting, MD5 hex names, video
 * duration and cached video thumbnails, cache directories, tap debouncing, EXIF rotation,
 * downsampled decoding, transparent system bars and JPEG saving. Two pieces of state live in
 * static fields across calls: the resolved cache base path, and the last accepted tap's tag and
 * time. Most helpers catch exceptions, print them, and return a neutral value (0, "", null or the
 * default) instead of throwing.
 */
package app.component.album;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.util.Locale;

public class AlbumUtil {
    /**
     * An empty string means the path is not resolved yet. Once set, getBasePath returns it without
     * checking the filesystem again.
     */
    private static String basePath = "";

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private static final String FILE_SEPARATOR = File.separator;
    /**
     * lastTag and lastCallTime record the most recent call that checkRapidTap did not treat as
     * rapid.
     */
    private static String lastTag = "";
    private static long lastCallTime;

    /**
     * Each byte becomes two lowercase hex characters, high nibble first. The masks stop sign
     * extension: byte -16 (0xF0) gives nibbles 15 and 0, which become "f0".
     */
    private static String toHex(byte[] data) {
        final StringBuilder r = new StringBuilder(data.length * 2);
        for (byte b : data) {
            r.append(HEX_DIGITS[(b & 0xF0) >>> 4]);
            r.append(HEX_DIGITS[b & 0x0F]);
        }
        return r.toString();
    }

    /**
     * Keeps characters 8 to 23 of the 32-character MD5 hex. If getMd5 returned "", substring
     * throws and the method returns "".
     */
    static String getMd5Short(String inStr) {
        try {
            return getMd5(inStr).substring(8, 24);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Fractions of a second are dropped. For example, 3725000 ms gives 3725 s, which is 1 h 2 min
     * 5 s and formats as "01:02:05". With no hours the form is "mm:ss", so 83000 ms gives "01:23".
     */
    public static String formatMillis(double millis) {
        int secondVal = (int) (millis / 1000);
        int second = secondVal % 60;
        int minuteVal = (secondVal / 60);
        int minute = minuteVal % 60;
        int hour = (minuteVal / 60);

        if (hour > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d", minute, second);
        }
    }

    /**
     * Same layout as formatMillis but takes whole seconds: 59 gives "00:59" and 3600 gives
     * "01:00:00".
     */
    public static String formatSeconds(int second) {
        int secd = second % 60;
        int minuteV = second / 60;
        int minute = minuteV % 60;
        int hour = minuteV / 60;
        if (hour > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, secd);
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d", minute, secd);
        }
    }


    /**
     * Hashes the string's bytes in the platform default charset, so the same text can hash
     * differently under another default charset. Returns "" on failure.
     */
    static String getMd5(String inStr) {
        MessageDigest md5;
        byte[] byteArray;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.update(inStr.getBytes());
            byteArray = md5.digest();
            return toHex(byteArray);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns 0 when the file cannot be opened or has no duration metadata. A null metadata string
     * makes parseLong throw, and that exception is caught.
     */
    public static long getVideoDuration(String path) {
        long duration = 0;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(path);
            String durationTemp = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = Long.parseLong(durationTemp);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // release runs in its own try, so a failure there cannot hide the duration already
            // read.
            try {
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return duration;
    }


    @WorkerThread
    @Nullable
    public static String getVideoThumbnailPath(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File vFile = new File(path);
        if (!vFile.exists()) {
            return null;
        }
        String fileName = "thumb_" + getMd5Short(path) + ".jpg";

        File f = new File(AlbumUtil.getRecordDir(context), fileName);
        if (!f.exists() || f.length() <= 0L) {
            Bitmap frame = ThumbnailUtils.createVideoThumbnail(path, 1);
            if (frame == null) {
                return null;
            }
            saveBitmap(frame, f.getPath(), 80, Bitmap.CompressFormat.JPEG);
        }

        return f.getPath();
    }

    /**
     * If no WindowManager is available, the default DisplayMetrics is used and the result is 0.
     */
    static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm.widthPixels;
    }

    /**
     * The result is truncated toward zero. For example, 10 dp at density 2.75 gives 27 px.
     */
    static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) (dp * displayMetrics.density);
    }

    /**
     * Creates the directory on first use. The mkdirs result is not checked, so the returned File
     * may point to a directory that was not created.
     */
    static File getAlbumDir(Context context) {
        File file = new File(AlbumUtil.getBasePath(context) + "app.component.album/");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    static File getBaseDir(Context context) {
        File file = new File(getBasePath(context));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Prefers the first external cache directory when it exists and is a directory, and otherwise
     * falls back to the internal cache directory. The chosen path is stored with a trailing
     * separator, so callers can append subdirectory names directly.
     */
    static String getBasePath(Context context) {
        if (!TextUtils.isEmpty(basePath)) {
            return basePath;
        }
        File[] pathList = ContextCompat.getExternalCacheDirs(context);
        if (pathList.length > 0) {
            if ((pathList[0] == null || !pathList[0].exists() || !pathList[0].isDirectory())) {
                if (!context.getCacheDir().getAbsolutePath().endsWith(FILE_SEPARATOR)) {
                    basePath = context.getCacheDir().getAbsolutePath() + FILE_SEPARATOR;
                }
            } else {
                if (!pathList[0].getAbsolutePath().endsWith(FILE_SEPARATOR)) {
                    basePath = pathList[0].getAbsolutePath() + FILE_SEPARATOR;
                }
            }
        } else {
            if (!context.getCacheDir().getAbsolutePath().endsWith(FILE_SEPARATOR)) {
                basePath = context.getCacheDir().getAbsolutePath() + FILE_SEPARATOR;
            }
        }
        return basePath;
    }

    static File getPlayDir(Context context) {
        File file = new File(AlbumUtil.getBasePath(context) + "app.component.video/play/");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    static File getRecordDir(Context context) {
        File file = new File(AlbumUtil.getBasePath(context) + "app.component.video/record/");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Uses a 150 ms window and the empty tag, so it shares history with isRapidTapWithin but not
     * with tagged calls.
     */
    static boolean isRapidTap() {
        return isRapidTapWithin(150L);
    }

    static boolean isRapidTapWithin(long mils) {
        return checkRapidTap(mils, "");
    }

    static boolean isRapidTapForTag(final String tag) {
        return checkRapidTap(500L, tag);
    }

    /**
     * Returns true only when the previous accepted call used the same tag and happened 1 to mils-1
     * ms ago. A true result leaves the stored time unchanged, so the window is measured from the
     * last accepted call. For example, with mils 150 and an accepted call at t=1000, a call at
     * 1100 is rapid, while one at 1160 is accepted and becomes the new reference. A different tag
     * is always accepted.
     */
    static boolean checkRapidTap(long mils, String tag) {
        long now = System.currentTimeMillis();
        long delta = now - lastCallTime;
        boolean isFreq = (delta > 0) && (delta < mils);
        if (isFreq && AlbumUtil.lastTag.equals(tag)) {
            return true;
        } else {
            lastTag = tag;
            lastCallTime = now;
            return false;
        }
    }

    /**
     * Only the three plain rotation values map to degrees. Any other orientation, including the
     * mirrored ones, and any read failure give 0.
     */
    static int getExifRotation(String imageFile) {
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(imageFile);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                default:
                    degree = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * When rotating, the source is recycled and a new bitmap is returned, so callers must use only
     * the result. A 0 degree rotation returns the source itself, and a null or recycled source
     * returns null.
     */
    static Bitmap rotateBitmap(Bitmap source, float degree) {
        if (null == source || source.isRecycled()) {
            return null;
        }

        if (0F == degree) {
            return source;
        }

        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        source.recycle();
        return result;
    }

    /**
     * The first pass reads only the image bounds. The second pass decodes with a sample size
     * derived from the larger of the two over-size ratios. For example, a 4000x3000 image with
     * limits 1080x1920 gives ratios 3.70 and 1.56, which round to 4. An image within both limits
     * keeps ratio 1. Any failure returns null.
     */
    static Bitmap decodeSampledBitmap(String path, int maxWidth, int maxHeight, Bitmap.Config config) {
        Bitmap result = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            FileInputStream is = new FileInputStream(new File(path));
            BitmapFactory.decodeStream(is, null, options);
            is.close();

            double heightRatio = 1D;
            double widthRatio = 1D;

            if (options.outHeight > maxHeight) {
                heightRatio = (double) options.outHeight / (double) maxHeight;
            }
            if (options.outWidth > maxWidth) {
                widthRatio = (double) options.outWidth / (double) maxWidth;
            }

            double scaleRatio = heightRatio >= widthRatio ? heightRatio : widthRatio;
            options.inSampleSize = (int) Math.round(scaleRatio);
            options.inDither = false;
            options.inPreferredConfig = config;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inJustDecodeBounds = false;
            FileInputStream is2 = new FileInputStream(new File(path));
            result = BitmapFactory.decodeStream(is2, null, options);
            is2.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Does nothing below Lollipop. requestFeature must run before the activity sets its content
     * view, or the platform throws.
     */
    static void setTransparentBars(Activity activity, boolean navBar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            View decorView = window.getDecorView();
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(flags);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // With navBar set, the layout also extends behind the navigation bar, and that bar
            // becomes transparent too.
            if (navBar) {
                window.setNavigationBarColor(Color.TRANSPARENT);
                flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                window.getDecorView().setSystemUiVisibility(flags);
            }
        }
    }

    /**
     * Any existing file is deleted and recreated first. Errors are printed and not rethrown, so
     * callers get no signal that the save failed. The stream is closed in finally even if
     * compression throws.
     */
    static void saveBitmap(Bitmap bitmap, String fileName, int quality, Bitmap.CompressFormat compressFormat) {
        try {
            File myCaptureFile = new File(fileName);
            if (!myCaptureFile.exists()) {
                myCaptureFile.createNewFile();
            } else {
                myCaptureFile.delete();
                myCaptureFile.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(myCaptureFile);
            try {
                bitmap.compress(compressFormat, quality, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
