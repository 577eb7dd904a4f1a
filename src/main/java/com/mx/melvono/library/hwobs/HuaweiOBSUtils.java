/*
 * Builds OBS object names and URL variants. buildUploadInfo turns a local path into a
 * PendingUploadFileInfo with a random object name, extension, MIME type and size, using
 * getFileExtension; the URL helpers append image-resize or video-frame query strings.
 */
package com.mx.melvono.library.hwobs;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class HuaweiOBSUtils {

    /**
     * The Arrays.asList view in buildUploadInfo is backed by this array, so each shuffle reorders
     * it in place and the new order persists between calls.
     */
    private static final String[] ALPHANUMERIC = {"a", "b", "c", "d", "e", "f", "g", "h",
            "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s",
            "t", "u", "v", "w", "x", "y", "z", "0", "1", "2", "3",
            "4", "5", "6", "7", "8", "9"};

    /**
     * 获取调整大小后的图片链接
     *
     * @param url  原始链接
     * @param size 大小
     * @return 调整大小后的链接
     **/
    @NonNull
    public static String withImageResize(String url, int size) {
        String append = "x-oss-process=image/resize,m_lfit,h_" + size + ",w_" + size;
        // With url "a.jpg" and size 200 the result is
        // "a.jpg?x-oss-process=image/resize,m_lfit,h_200,w_200"; a url with an existing query gets
        // "&" first unless it already ends with "&".
        return url.contains("?") ? url + (url.endsWith("&") ? "" : "&") + append : url + "?" + append;
    }

    /**
     * Generate a new {@link PendingUploadFileInfo} with some calculation.<br/>
     *
     * @param localFilePath file local path
     * @return new {@link PendingUploadFileInfo}
     * @throws IllegalArgumentException if file local path is empty
     * @throws Exception                other exception, may be NumberFormatException for fileName parse
     **/
    static PendingUploadFileInfo buildUploadInfo(@NonNull String bucket, @NonNull String localFilePath) throws Exception {
        if (TextUtils.isEmpty(localFilePath)) {
            throw new IllegalArgumentException("Local file path cannot be empty!");
        }

        StringBuilder nameBuilder = new StringBuilder();

        List<String> alphaList = Arrays.asList(ALPHANUMERIC);
        Random r = new Random();
        Collections.shuffle(alphaList, r);

        char[] nums = String.valueOf(System.currentTimeMillis()).toCharArray();
        // Each decimal digit of the current millisecond time adds two characters: a random pick
        // from all 36, then the shuffled entry at the digit's position (0 to 9), so a 13-digit
        // timestamp gives a 26-character name.
        for (char num : nums) {
            int index = Integer.parseInt(String.valueOf(num));
            nameBuilder.append(alphaList.get(r.nextInt(alphaList.size())));
            nameBuilder.append(alphaList.get(index));
        }

        PendingUploadFileInfo info = new PendingUploadFileInfo();
        info.bucketName = bucket;
        info.fileLocalPath = localFilePath;
        info.extension = getFileExtension(localFilePath);
        // MimeTypeMap returns null for an unknown extension, so mimeType can end up null; with no
        // extension it keeps its empty default.
        if (!TextUtils.isEmpty(info.extension)) {
            info.mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(info.extension);
        }

        info.uploadFileName = nameBuilder.toString() + (TextUtils.isEmpty(info.extension) ? "" : "." + info.extension);

        // File.length() returns 0 for a missing file, so this size does not confirm that the path
        // exists.
        info.fileSize = new File(localFilePath).length();

        return info;
    }


    @Nullable
    public static String getDefaultThumbnailUrl(String fileUrl) {
        return getThumbnailUrl(fileUrl, 500, 500);
    }

    @NonNull
    public static String getThumbnailUrl(String url, int w, int h) {
        String result = "";
        try {
            // Only a url containing both markers and no query gets the video-frame suffix; for
            // example, w 200 and h 100 append "?vframe/jpeg/offset/0.1/w/200/h/100". Any other
            // url, or a null one, yields an empty string.
            if (url.contains("myhuaweicloud.com")
                    && url.contains("obs")
                    && !url.contains("?")) {
                url += "?vframe/jpeg/offset/0.1/w/" + w + "/h/" + h;
                return url;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    static String getFileExtension(@NonNull String fileLocalPath) {
        String ext = "";
        if (!TextUtils.isEmpty(fileLocalPath)) {
            File file = new File(fileLocalPath);
            String fileName = file.getName();
            // Takes the text after the last dot of the file name only, so "a.tar.gz" gives "gz"
            // and a dot in a parent directory is ignored.
            if (fileName != null && fileName.contains(".")) {
                String[] ss = fileName.split("\\.");
                int length = ss.length;
                if (length > 0) {
                    ext = ss[length - 1];
                    if (TextUtils.isEmpty(ext)) {
                        ext = "";
                    }
                }
            }
        }
        return ext;
    }
}
