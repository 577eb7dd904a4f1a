/*
 * Static helpers for the video module: Bundle to Map conversion, duration text formatting, cache
 * directories, thumbnail creation, video length, a cached debuggable flag, double-click checks,
 * MD5 hex and JPEG saving. The directory helpers all build on getRootPath. Its value is fixed by
 * the first call and kept in a static field for the life of the process. The double-click checks
 * share one static time and key, so calls from any screen affect each other.
 */
package app.component.video;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.Map;

public class VideoUtils {
  private static final String SEPARATOR = File.separator;

  /**
   * Filled on the first getRootPath call and then returned as is.
   */
  private static String rootPath = "";

  /**
   * Key and time of the last click that was not counted as a double click, shared by every
   * checkDoubleClick caller.
   */
  private static String lastClickKey = "";
  private static long lastClickTime;
  /**
   * Null until the first isDebuggable call that succeeds.
   */
  private static Boolean debuggable = null;

  @NonNull
  public static Map<String, Object> toMap(Bundle bundle) {
    // Keys whose values are null are left out, and a null bundle gives an empty map.
    Map<String, Object> map = new ArrayMap<String, Object>();
    if (bundle != null) {
      for (String key : bundle.keySet()) {
        Object obj = bundle.get(key);
        if(obj != null) map.put(key, obj);
      }
    }
    return map;
  }

  /**
   * @param duration 毫秒
   */
  public static String formatDurationMillis(double duration) {
    // For example, 3725000 ms gives s=3725, hour 1, minute 2, second 5, which formats as 01:02:05.
    // 65000 ms gives 01:05.
    int s = (int) (duration / 1000);
    int second = s % 60;
    int minute = s / 60 % 60;
    int hour = s / 3600;

    if (hour > 0) {
      return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
    } else {
      return String.format(Locale.getDefault(), "%02d:%02d", minute, second);
    }
  }

  public static String formatSeconds(int s) {
    // For example, 3661 gives 01:01:01 and 59 gives 00:59.
    if (s == 0) {
      return "00:00";
    }

    int second = s % 60;
    int minute = s / 60 % 60;
    int hour = s / 3600;

    if (hour > 0) {
      return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
    } else {
      return String.format(Locale.getDefault(), "%02d:%02d", minute, second);
    }
  }

  public static File getVideoDir(@Nullable Context context) {
    // mkdirs is called only when the directory is missing, and its return value is not checked.
    File dir = new File(getRootPath(context));
    if (!dir.exists()) {
      dir.mkdirs();
    }
    return dir;
  }

  public static File getPlayDir(Context context) {
    // Building the path by string concatenation relies on rootPath ending in the separator.
    File dir = new File(getRootPath(context) + "video/play/");
    if (!dir.exists()) {
      dir.mkdirs();
    }
    return dir;
  }

  static File getRecordDir(Context context) {
    // The recording activity writes originals, compressed files and thumbnails here.
    File dir = new File(getRootPath(context) + "video/record/");
    if (!dir.exists()) {
      dir.mkdirs();
    }
    return dir;
  }

  /**
   * 得到录制的视频的缩略图：用于播放
   */
  @WorkerThread
  @Nullable
  public static String getVideoThumbnailPath(Context context, String filePath) {
    if (TextUtils.isEmpty(filePath)) {
      return null;
    }

    File file = new File(filePath);
    if (!file.exists()) {
      return null;
    }

    // The name comes from the source path only, so the same path reuses the thumbnail already
    // saved for it.
    String thumbnailFilename = "thumb_" + md5Short(filePath) + ".jpg";
    File dir = getRecordDir(context);
    File f = new File(dir, thumbnailFilename);
    // A zero-length file from an earlier save is not reused; it is made again.
    if (f.exists() && f.length() > 0) {
      return f.getPath();
    }

    // Decoding the frame is slow, which is why this method is marked for a worker thread.
    Bitmap bitmap =
        ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MINI_KIND);
    if (bitmap == null) {
      return null;
    }
    saveBitmap(bitmap, f.getPath(), 80, Bitmap.CompressFormat.JPEG);

    return f.getPath();
  }

  public static long getVideoDurationMillis(String filePath) {
    long duration = 0;
    try {
      MediaMetadataRetriever mmr = new MediaMetadataRetriever();
      try {
        // extractMetadata can return null, and then parseLong throws. Every failure is caught
        // below and gives 0.
        mmr.setDataSource(filePath);
        String tmpStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        duration = Long.parseLong(tmpStr);
      } finally {
        // Released in finally, so the native retriever is freed even when parsing fails.
        mmr.release();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return duration;
  }

  public static boolean isDebuggable(Context context) {
    if (debuggable != null) {
      return debuggable;
    }
    try {
      // Only a successful read is cached; after an exception the check runs again on the next
      // call.
      debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    return debuggable;
  }

  public static boolean isDoubleClick() {
    // For example, taps at 1000 ms and 1100 ms count as a double click within 150 ms.
    return isDoubleClickWithin(150);
  }

  public static boolean isDoubleClickWithin(long interval) {
    String key = "";
    return checkDoubleClick(interval, key);
  }

  public static boolean checkDoubleClick(long interval, String key) {
    long curTimeMills = System.currentTimeMillis();
    long diffTimeMills = curTimeMills - lastClickTime;

    // A gap of 0 ms, for two calls in the same millisecond, does not count. A different key is
    // never a double click.
    if (0L < diffTimeMills && diffTimeMills < interval && lastClickKey.equals(key)) {
      return true;
    }
    // The time is updated only when the click is accepted. A burst of fast taps is therefore
    // measured from the first accepted one.
    lastClickKey = key;
    lastClickTime = curTimeMills;
    return false;
  }

  /**
   * Uses a 500 ms window, and only clicks with the same key are compared.
   */
  public static boolean isDoubleClickForKey(final String key) {
    return checkDoubleClick(500L, key);
  }

  static String getRootPath(Context context) {
    if (!TextUtils.isEmpty(rootPath)) {
      return rootPath;
    }
    // The first entry is the primary external cache directory. It can be null when that storage is
    // not available.
    File[] files = ContextCompat.getExternalCacheDirs(context);
    if (files.length > 0) {
      if (files[0] != null && files[0].exists() && files[0].isDirectory()) {
        String path = files[0].getAbsolutePath();
        if(!path.endsWith(SEPARATOR)) {
          rootPath = path + SEPARATOR;
        }
      } else {
        // Falls back to the internal cache directory.
        String path = context.getCacheDir().getAbsolutePath();   // /data/data/包名/cache/
        if(!path.endsWith(SEPARATOR)) {
          rootPath = path + SEPARATOR;
        }
      }
    } else {
      String path = context.getCacheDir().getAbsolutePath();  // /data/data/包名/cache/
      if(!path.endsWith(SEPARATOR)) {
        rootPath = path + SEPARATOR;
      }
    }
    return rootPath;
  }

  static String md5Short(String string) {
    try {
      // Keeps the 16 middle hex characters, from index 8 up to 24 of the 32-character digest.
      return md5(string).substring(8, 24);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  private static final char[] HEX_DIGITS =
      { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

  static String md5(String string) {
    try {
      MessageDigest digester = MessageDigest.getInstance("MD5");
      // getBytes uses the platform default charset, so the hash depends on it for non-ASCII input.
      digester.update(string.getBytes());
      byte[] hash = digester.digest();
      final int size = hash.length;
      final StringBuilder h = new StringBuilder(size * 2);
      for (byte b : hash) {
        // Masking keeps a negative byte from sign-extending. For example, byte -1 (0xFF) gives the
        // high nibble 15 and the low nibble 15, so "ff" is appended.
        h.append(HEX_DIGITS[(b & 0xF0) >>> 4]).append(HEX_DIGITS[b & 0x0F]);
      }
      return h.toString();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  /**
   * 保存图片到手机磁盘
   *
   * @param bitmap：Bitmap资源
   * @param path：保存图片的路径
   * @param qlt：保存图片的质量 0--100
   * @param format：保存图片的格式,例如:Bitmap.CompressFormat.JPEG
   */
  static void saveBitmap(Bitmap bitmap, String path, int qlt, Bitmap.CompressFormat format) {
    try {
      File file = new File(path);
      // Any existing file is deleted and created again, so the new image replaces it.
      if (!file.exists()) {
        file.createNewFile();
      } else {
        file.delete();
        file.createNewFile();
      }
      FileOutputStream fos = new FileOutputStream(file);
      try {
        // The stream is flushed and then closed in finally. Any exception is printed and not
        // rethrown, so callers get no failure signal.
        bitmap.compress(format, qlt, fos);
        fos.flush();
      } finally {
        fos.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
