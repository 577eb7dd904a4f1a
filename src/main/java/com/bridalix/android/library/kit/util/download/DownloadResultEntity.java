/*
 * Plain holder for a multi-download outcome: the files fetched, a success flag, elapsed time and a
 * message.
 */
package com.bridalix.android.library.kit.util.download;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Result of a {@link SimpleMultiDownloadHelper} run.
 */
public class DownloadResultEntity {
    public List<File> downloadedFiles = new ArrayList<>();
    public boolean success;
    public long costTime;
    public String message;
}
