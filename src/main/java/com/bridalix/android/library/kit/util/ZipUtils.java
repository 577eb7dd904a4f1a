/*
 * Extracts a zip archive entry by entry into a folder, creating directories as needed. Each file's
 * bytes stream through one shared 8 KB buffer. Every entry's resolved path is checked against the
 * destination before anything is written for it.
 */
package com.bridalix.android.library.kit.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {
    /**
     * Extracts zipFile into destFolder. An entry that would land outside destFolder
     * ("../x", absolute paths) aborts with an IOException.
     */
    public static void unzip(File zipFile, File destFolder) throws IOException {
        // The trailing separator stops a sibling folder such as /data/out2 from passing the prefix
        // test for /data/out.
        String destPath = destFolder.getCanonicalPath() + File.separator;
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile))) {
            byte[] buf = new byte[8192];
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(destFolder, entry.getName());
                // Canonical paths resolve ".." and symbolic links, so the test sees where the file
                // would really land; a rejected entry stops extraction, and entries already
                // written stay on disk.
                if (!out.getCanonicalPath().startsWith(destPath)) {
                    throw new IOException("Illegal zip entry: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                // A file entry may come before any entry for its folder, so missing parents are
                // made here as well.
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (OutputStream os = new FileOutputStream(out)) {
                    // copy reads until -1, which ZipInputStream returns at the end of the current
                    // entry, not of the whole archive.
                    copy(zis, os, buf);
                }
            }
        }
    }

    public static void unzipFile(File zipFile, File destFolder) throws IOException {
        unzip(zipFile, destFolder);
    }

    private static void copy(InputStream is, OutputStream os, byte[] buf) throws IOException {
        int len;
        while ((len = is.read(buf)) != -1) {
            os.write(buf, 0, len);
        }
    }
}
