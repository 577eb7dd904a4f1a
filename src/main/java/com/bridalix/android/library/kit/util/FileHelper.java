/*
 * Collects file-system helpers for an Android app: copying, deleting, sizing and formatting files,
 * resolving cache and files directories, turning URIs into local files and back, and building
 * intents to open or scan files. The cache and files paths are memoized in static fields on first
 * lookup. getFileFromUri, saveUriToFile and writeStreamToFile form one path: a content URI is
 * queried for its real path and, when that is unusable, its stream is copied into the cache
 * directory under its display name.
 */
package com.bridalix.android.library.kit.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文件工具类.
 * 目前添加了拷贝方法
 */

public class FileHelper {
    /**
     * Appended to resolved directory paths so they can be joined directly with a file name.
     */
    private static final String SEPARATOR = File.separator;
    /**
     * Memoized results of getFilesPath and getCachePath; an empty string means not yet resolved,
     * and the first context passed decides the value for the rest of the process.
     */
    private static String filesPath = "";
    private static String cachePath = "";

    /**
     * copy file from source file path to target file path.
     */
    public static boolean copyFile(String copyfrom, String to) {
        // Returns true only when every byte was copied and both streams closed in the try block;
        // any exception, including a missing source, yields false. The target is created or
        // truncated by FileOutputStream.
        boolean ret = false;
        InputStream bin = null;
        OutputStream bou = null;
        try {
            bin = new FileInputStream(copyfrom);
            bou = new FileOutputStream(to);
            byte[] buffer = new byte[4 * 1024];
            int len = -1;
            while ((len = bin.read(buffer)) > 0) {
                bou.write(buffer, 0, len);
            }
            bin.close();
            bou.close();
            ret = true;
        } catch (Exception e) {
            ret = false;
            e.printStackTrace();
        } finally {
            if (bin != null) {
                try {
                    bin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bou != null) {
                try {
                    bou.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }
    
    /**
     * 保存流到本地文件，
     *
     * @return 保存后的本地文件
     */
    @Nullable
    private static File writeStreamToFile(Context context, InputStream inputStream, String outputFileName) throws IOException {
        File outputFile = null;
        // Returns null only when inputStream is null; otherwise the stream is copied into the
        // cache directory and that file is returned, or an IOException propagates.
        if (inputStream != null) {
            final byte[] buffer = new byte[8 * 1024];
            OutputStream output = null;
            int read;

            File cacheDirectory = FileHelper.getCacheDirectory(context);
            outputFile = new File(cacheDirectory, outputFileName);
            // Rejects names that escape the cache directory after canonicalization, such as
            // ../files/x, before anything is written.
            if (!isInsideDirectory(cacheDirectory, outputFile)) {
                throw new IOException("Invalid file name: " + outputFileName);
            }
            // An existing file is removed first so the new content fully replaces it.
            if(outputFile.exists()){
                outputFile.delete();
            }
            output = new FileOutputStream(outputFile);
            boolean written = false;
            try {
                while ((read = inputStream.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
                output.flush();
                written = true;
            } finally {
                output.close();
                // If reading or writing threw, the partial file is deleted so no truncated output
                // is left behind; the exception still propagates.
                if (!written) {
                    outputFile.delete();
                }
            }
        }

        return outputFile;
    }

    private static boolean isInsideDirectory(File directory, File file) throws IOException {
        String directoryPath = directory.getCanonicalPath();
        // The trailing separator stops a sibling sharing the prefix from passing, e.g.
        // /data/cache2/x must not match /data/cache.
        if (!directoryPath.endsWith(SEPARATOR)) {
            directoryPath += SEPARATOR;
        }
        // getCanonicalPath resolves .. and symbolic links, so /data/cache/../x becomes /data/x and
        // fails the check.
        return file.getCanonicalPath().startsWith(directoryPath);
    }

    public static boolean deleteFile(String filePath) {
        try{
            File file = new File(filePath);
            // Returns false when the path does not exist or when deletion fails or throws.
            if (file != null && file.exists()) {
                return file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean deleteFileOrDir(String filePath, boolean deleteDir) {
        try{
            File file = new File(filePath);
            // Children are always deleted with deleteDir true, so a directory tree is emptied
            // bottom-up; only the top-level entry obeys deleteDir.
            if (file.isDirectory()) {
                // listFiles returns null for an unreadable directory; the resulting exception is
                // caught and the method returns false.
                for (File item : file.listFiles()) {
                    deleteFileOrDir(item.getAbsolutePath(), true);
                }
            }
            // With deleteDir false the directory itself is kept and true is returned, which is how
            // clearCache empties cache directories. Results of the recursive calls are ignored, so
            // a failed child deletion does not change the return value.
            if (deleteDir) {
                if (!file.isDirectory()) {
                    return file.delete();
                } else {//为目录时判断目录是否为空
                    // A directory still holding entries, because some child could not be deleted,
                    // is left in place and true is still returned.
                    if (file.listFiles().length == 0) {
                        if (!file.delete()) {
                            return false;
                        }
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Two decimal places, e.g. 1536 bytes gives 1.50KB.
     */
    public static String formatSize(double fileSize) {
        return formatSizeWithScale(fileSize, 2);
    }

    public static String formatSizeWithScale(double fileSize, int scale) {
        int units = 1024;

        // Each step divides by 1024 and the first unit whose value is below 1024 wins; sizes under
        // 1024 bytes print as a truncated integer, e.g. 500.7 gives 500B.
        double kbUnit = fileSize / units;
        if (kbUnit < 1) {
            return (int)fileSize + "B";
        } else {
            double mbUnit = kbUnit / units;
            if (mbUnit < 1) {
                // Double.toString gives BigDecimal the shortest decimal form of the double, then
                // HALF_UP rounds to scale digits, e.g. 1.005 with scale 2 gives 1.01.
                return new BigDecimal(Double.toString(kbUnit)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
            } else {
                double gbUnit = mbUnit / units;
                if (gbUnit < 1) {
                    return new BigDecimal(Double.toString(mbUnit)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
                } else {
                    double tbUnit = gbUnit / units;
                    if (tbUnit < 1){
                        return new BigDecimal(Double.toString(gbUnit)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
                    } else {
                        // Terabytes are the largest unit, so sizes of 1024 TB and above still
                        // print in TB, e.g. 2048.00TB.
                        return new BigDecimal(tbUnit).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
                    }
                }
            }
        }
    }

    /**
     * Gets the intent to open a file.
     */
    public static Intent getOpenFileIntent(Context context, String filePath, String authorities) {
        String type = "";
        // The extension is the text after the last dot of the whole path; an unknown extension
        // gives a null type from MimeTypeMap.
        if (filePath.contains(".")) {
            // 获取扩展名
            String[] typeX = filePath.split("\\.");
            String end = typeX[typeX.length - 1];

            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);
        }

        Intent intent = new Intent();
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, authorities, new File(filePath));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(new File(filePath));
        }
        // NEW_TASK lets the intent be started from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type);

        return intent;
    }

    /**
     * 获取cache目录，其下面是download目录
     */
    public static File getCacheDirectory(Context context) {
        // Creates the directory on demand; a mkdirs failure is not reported and the File is
        // returned anyway.
        File dir = new File(getCachePath(context));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String getCachePath(Context context) {
        // Later calls return the memoized path whatever context is passed.
        if (!TextUtils.isEmpty(cachePath)) {
            return cachePath;
        }
        File cacheDir[] = ContextCompat.getExternalCacheDirs(context);
        if (cacheDir.length > 0) {
            // The first external cache directory is used only when it exists and is a directory;
            // otherwise the internal cache directory is chosen.
            if (cacheDir[0] == null || !cacheDir[0].exists() || !cacheDir[0].isDirectory()) {
                String path = context.getCacheDir().getAbsolutePath();
                if (!path.endsWith(SEPARATOR)) {
                    cachePath = path + SEPARATOR;
                }
            } else {
                String path = cacheDir[0].getAbsolutePath();
                if (!path.endsWith(SEPARATOR)) {
                    cachePath = path + SEPARATOR;
                }
            }
        } else {
            String path = context.getCacheDir().getAbsolutePath();
            if (!path.endsWith(SEPARATOR)) {
                cachePath = path + SEPARATOR;
            }
        }
        return cachePath;
    }

    /**
     * 获取files目录.用来保存持久化文件
     */
    public static File getFilesDirectory(Context context) {
        File dir = new File(getFilesPath(context));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String getFilesPath(Context context) {
        if (!TextUtils.isEmpty(filesPath)) {
            return filesPath;
        }
        File filesDir[] = ContextCompat.getExternalFilesDirs(context, null);
        if (filesDir.length > 0) {
            // Unlike the cache lookup, the external files directory must also be writable to be
            // chosen; otherwise internal files storage is used.
            if (filesDir[0] == null || !filesDir[0].exists() || !filesDir[0].isDirectory() || !filesDir[0].canWrite()) {
                String path = context.getFilesDir().getAbsolutePath();
                if (!path.endsWith(SEPARATOR)) {
                    filesPath = path + SEPARATOR;
                }
            } else {
                String path = filesDir[0].getPath();
                if (!path.endsWith(SEPARATOR)) {
                    filesPath = path + SEPARATOR;
                }
            }
        } else {
            String path = context.getFilesDir().getAbsolutePath();
            if (!path.endsWith(SEPARATOR)) {
                filesPath = path + SEPARATOR;
            }
        }
        return filesPath;
    }

    /**
     * 获取文件扩展名(小写)
     *
     * @return 文件名为空时返回""，没有扩展名时返回null
     */
    public static String getLowerCaseExtension(String fileName) {

        // Empty input gives "", a name without a dot gives null, and otherwise the lowercased text
        // after the last dot, e.g. Photo.JPG gives jpg and archive. gives an empty string.
        String extensionName = "";
        if (!TextUtils.isEmpty(fileName)) {
            extensionName = null;
            int dotIndex = fileName.lastIndexOf(".");
            if (dotIndex > -1) {
                extensionName = fileName.substring(dotIndex + 1).toLowerCase();
            }
        }
        return extensionName;
    }

    /**
     * 获取文件扩展名
     */
    public static String getFileExtension(String path) {
        String extname = "";
        // Only the last path segment is examined, so a dot in a directory name, as in
        // dir.v2/readme, yields no extension; a.tar.gz gives gz.
        String fileName = new File(path).getName();
        if (fileName.contains(".")) {
            String[] split = fileName.split("\\.");
            extname = split[split.length - 1];
        }
        return extname;
    }

    @Nullable
    private static File getFileFromUri(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        File file = null;
        try {
            String filePath = null;
            String fileName;
            // DATA holds a file-system path when the provider exposes one; DISPLAY_NAME is the
            // visible name used for the cached copy.
            String[] filePathColumn = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME};
            Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
            if (cursor != null) {
                try {
                    // An empty cursor makes getString throw; the cursor is still closed, and the
                    // outer catch then returns null because file is still unset.
                    cursor.moveToFirst();
                    int columnindex = cursor.getColumnIndex(filePathColumn[0]);
                    filePath = cursor.getString(columnindex);
                    columnindex = cursor.getColumnIndex(filePathColumn[1]);
                    fileName = cursor.getString(columnindex);
                } finally {
                    cursor.close();
                }

                if (!TextUtils.isEmpty(filePath)) {
                    file = new File(filePath);
                }
                // The DATA path is used only if it names an existing non-empty file; otherwise the
                // content is copied into the cache directory under the display name, and if that
                // copy fails, file keeps its earlier value, which may be null.
                if (file == null || !file.exists() || file.length() <= 0 || TextUtils.isEmpty(filePath)) {
                    filePath = saveUriToFile(context, uri, fileName);
                }
                if (!TextUtils.isEmpty(filePath)) {
                    file = new File(filePath);
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    @Nullable
    public static File uriToFile(Context context, Uri uri) {
        if (uri == null || uri.getScheme() == null) {
            return null;
        }
        // content URIs go through the provider query above, file URIs map straight to their path,
        // and any other scheme gives null.
        switch (uri.getScheme()) {
            case ContentResolver.SCHEME_CONTENT:
                return getFileFromUri(uri, context);
            case ContentResolver.SCHEME_FILE:
                return new File(uri.getPath());
            default:
                return null;
        }
    }

    public static String getSafeFileName(String fileName){
        // String.valueOf turns null into the text null, so a null input yields a name rather than
        // an exception.
        fileName = String.valueOf(fileName);
        // Example: /a/b%20c.pdf?x=1 loses ?x=1, keeps b%20c.pdf after the last slash, then passes
        // through TextHandleUtils.decode; a failed decode keeps the undecoded name.
        if (fileName.contains("?")) {
            String[] urlStrings = fileName.split("\\?");
            fileName = urlStrings[0];
        }
        String[] strings = fileName.split("/");
        // 使用最后一个 / 后的字符串作为 fileName
        fileName = strings[strings.length - 1];
        try {
            fileName = TextHandleUtils.decode(fileName);
        } catch (Exception e) {
        }
        // file name must not contains / \ : * ? " < > |
        Pattern specialStr = Pattern.compile("[\\\\/:*?\"<>|]");
        Matcher matcher = specialStr.matcher(fileName);
        // Forbidden characters are removed, not replaced, so a<b>.txt becomes ab.txt.
        fileName = matcher.replaceAll("");
        return fileName;
    }

    /**
     * 根据subDirectory创建一个子目录
     */
    public static File getSubDirectory(Context context, String subDirectory) {
        // Always resolved under the memoized files path, e.g. a subDirectory of logs becomes that
        // path followed by logs/; mkdirs also creates any missing parents.
        String path = getFilesPath(context) + subDirectory + SEPARATOR;
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 根据subDirectory获取一个子目录的absolutePath
     */
    public static String getSubDirectoryPath(Context context, String subDirectory) {
        File dir = getSubDirectory(context, subDirectory);
        String path = dir.getAbsolutePath();
        if (!path.endsWith(SEPARATOR)) {
            path += SEPARATOR;
        }
        return path;
    }

    /**
     * 取得文件夹大小
     */
    public static long getDirectorySize(String directoryPath){
        File file = new File(directoryPath);
        long directorySize = 0;
        try {
            // A plain file or missing path reports 0, not its own length; only entries inside a
            // directory are counted.
            if (!file.isDirectory()) {
                return directorySize;
            }
            File[] itemFiles = file.listFiles();
            // An unreadable directory lists as null and counts as 0.
            if (itemFiles == null || itemFiles.length == 0) {
                return directorySize;
            }
            for (File item : itemFiles) {
                // Subdirectories recurse and files add their length, e.g. files of 100 and 200
                // bytes plus a subfolder holding 50 bytes total 350.
                directorySize += item.isDirectory() ? getDirectorySize(item.getPath()) : item.length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return directorySize;
    }

    /**
     * 根据文件的绝对路径获取文件Uri
     */
    public static Uri getImageUriFromFile(Context context, File file) {
        String filePath = file.getAbsolutePath();
        // Looks up the MediaStore images row whose DATA column equals the absolute path.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        Uri imageUri = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor
                        .getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = Uri.parse("content://media/external/images/media");
                imageUri = Uri.withAppendedPath(baseUri, "" + id);
            }

            cursor.close();
        }

        // When no row matches, a new row is inserted with just the path; insert can return null,
        // which is then returned.
        if (imageUri == null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            imageUri = context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        return imageUri;
    }

    /**
     * 根据fileUri读取内容，写入到本地cache目录
     *
     * @return 写入到本地的文件路径
     */
    @Nullable
    public static String saveUriToFile(Context context, Uri fileUri, String fileName) {
        String filePath = null;
        // A URI without an authority has no provider to open, so null is returned at once.
        if (fileUri.getAuthority() == null) {
            return filePath;
        }

        InputStream inputStream = null;
        try {
            // openInputStream may return null, in which case writeStreamToFile returns null and so
            // does this method; exceptions, including a rejected file name, are printed and also
            // give null.
            inputStream = context.getContentResolver().openInputStream(fileUri);
            File file = writeStreamToFile(context, inputStream, fileName);
            if (file != null) {
                filePath = file.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return filePath;
    }

    public static Uri getVideoUriFromFile(Context context, File file) {
        String filePath = file.getAbsolutePath();
        // Same lookup-then-insert steps as getImageUriFromFile, against the MediaStore video
        // table.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Video.Media._ID },
                MediaStore.Video.Media.DATA + "=? ",
                new String[] { filePath }, null);
        Uri audioUri = null;
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor
                        .getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = Uri.parse("content://media/external/video/media");
                audioUri = Uri.withAppendedPath(baseUri, "" + id);
            }

            cursor.close();
        }

        if (audioUri == null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, filePath);
            audioUri = context.getContentResolver().insert(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }

        return audioUri;
    }

    // 更新媒体库
    public static void notifyMediaScan(Context context, File file) {
        try {
            Uri localUri = Uri.fromFile(file);
            // Asks the media scanner, through a broadcast, to index this single file so galleries
            // can list it.
            Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri);
            context.sendBroadcast(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean openFile(Context context, String filePath, String authorities) {
        try {
            File file = new File(filePath);
            // A missing file starts nothing yet still returns true; false comes only from an
            // exception such as no activity able to open the type.
            if (file != null && file.exists()) {
                context.startActivity(getOpenFileIntent(context, filePath, authorities));
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static final String RESOURCE_SCHEME = ContentResolver.SCHEME_ANDROID_RESOURCE + "://";

    /**
     * return null in these cases:
     * 1.res_id = 0
     * 2.context = null
     */
    @SuppressWarnings("unused")
    public static String getResourceUri(@DrawableRes int resId, Context context) {
        if (resId == 0 || context == null) {
            return null;
        }
        String uri = RESOURCE_SCHEME + context.getPackageName() + File.separator + resId;
        return String.valueOf(Uri.parse(uri));
    }
}
