/*
 * Provides small java.io.File helpers: creating a directory, deleting a file, joining a directory
 * and file name, and writing a byte array to a path. joinPath calls createDirectory, so building a
 * path also creates its directory. Write errors are printed rather than passed to the caller.
 */
package com.bridalix.android.library.kit.util.akc;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * 创建文件夹，已存在时直接返回true
     * @param directoryPath 文件夹路径
     */
    public static boolean createDirectory(String directoryPath) {
        File file = new File(directoryPath);
        // exists() short-circuits, so an existing path returns true without calling mkdirs; mkdirs
        // also creates missing parent directories.
        return file.exists() || file.mkdirs();
    }

    public static boolean deleteFile(String filePath){
        if(TextUtils.isEmpty(filePath)){
            return false;
        }
        File file = new File(filePath);
        // Returns false for an empty path, a missing file, or a directory that still has entries.
        return file.delete();
    }

    /**
     * 保证directory和fileName 不是空，返回目录和文件名拼接后的文件路径
     * @param directory 目录
     * @param fileName 文件名
     * @return 如果目录和文件出现任何一个为空，则返回空; 否则返回目录+文件名
     */
    public static String joinPath(String directory, String fileName) {
        if (TextUtils.isEmpty(directory) || TextUtils.isEmpty(fileName)) {
            return "";
        }
        // The directory is created here as a side effect, and the result is ignored, so the path
        // is returned even if creation failed. For example, ("/data/x", "a.txt") gives
        // "/data/x/a.txt" where File.separator is "/".
        createDirectory(directory);
        return directory + File.separator + fileName;
    }


    /**
     * 将数据写入文件中
     * @param data 数据
     * @param path 文件路径， 要求为绝对路径
     */
    public static void writeBytesToFile(byte[] data, String path) {
        // Null or empty data returns before any stream opens, so an existing file is neither
        // created nor truncated. Otherwise FileOutputStream overwrites the file at path.
        if(data == null || data.length == 0){
            return;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            fos.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(fos != null){
                try {
                    fos.close();
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
