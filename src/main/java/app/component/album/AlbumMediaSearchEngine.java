/*
 * Reads one page of images or videos from the external MediaStore, newest first by date added, and
 * turns each row into an AlbumMediaEntity. listImages and listVideos pass
 * String.valueOf(Integer.MIN_VALUE) as the all-buckets marker. queryImages and queryVideos take a
 * bucket id to filter on. The row converters return null for rows whose file is missing or
 * unusable, and those rows are dropped, so a page can hold fewer than pageSize items. Each kept
 * video row costs one more query to look up its thumbnail. All entry points block on the
 * ContentResolver, so they are marked for worker threads.
 */
package app.component.album;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumMediaSearchEngine {
    @Nullable
    private static AlbumMediaEntity fromImageCursor(Cursor cursor, boolean excludeGif) {
        long size = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));

        if (TextUtils.isEmpty(path)) {
            return null;
        }

        if (size <= 0) {
            return null;
        }

        File file = new File(path);
        if (!file.exists()) {
            return null;
        }

        if (excludeGif && (path.endsWith("gif"))) {
            return null;
        }

        // The GIF type check repeats the suffix test from above. With excludeGif false, a path
        // ending in "gif" is typed TYPE_GIF and any other path is typed TYPE_IMAGE.
        AlbumMediaEntity entity = new AlbumMediaEntity();
        if (path.endsWith("gif")) {
            entity.type = AlbumMediaEntity.TYPE_GIF;
        } else {
            entity.type = AlbumMediaEntity.TYPE_IMAGE;
        }

        // The remaining columns are read only for rows that passed the filters. Every column read
        // here must be in the projection built by queryImages, because getColumnIndex returns -1
        // for a column that is not in the projection.
        entity.id = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
        entity.path = path;
        entity.mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));
        entity.dateModified = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED));
        entity.bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_ID));
        entity.bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME));
        entity.size = size;
        return entity;
    }

    /**
     * Builds a TYPE_VIDEO entity. It returns null when the duration is 0, the path is empty, or
     * the file is missing. Those checks run before the remaining columns and the thumbnail query,
     * so rejected rows cost no extra query.
     */
    private static AlbumMediaEntity fromVideoCursor(Context context, Cursor cursor) {
        AlbumMediaEntity entity = new AlbumMediaEntity();
        entity.type = AlbumMediaEntity.TYPE_VIDEO;

        entity.id = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
        entity.path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
        entity.duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
        if (entity.duration == 0 || TextUtils.isEmpty(entity.path)) {
            return null;
        }

        File file = new File(entity.path);
        if (!file.exists()) {
            return null;
        }

        entity.bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_ID));
        entity.bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME));
        entity.mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));
        entity.dateModified = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED));
        entity.size = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));

        // Looks up the stored thumbnail by video id and uses only the first matching row. The
        // cursor is closed in finally even if reading the column throws.
        String[] projection = {MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID};
        String selection = MediaStore.Video.Thumbnails.VIDEO_ID + "=?";
        String[] selectArgs = {String.valueOf(entity.id)};

        Cursor cursorThumbnails = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection, selection, selectArgs, null);
        if (cursorThumbnails != null) {
            try {
                if (cursorThumbnails.moveToFirst()) {
                    entity.thumbPath = cursorThumbnails.getString(cursorThumbnails.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
                }
            } finally {
                cursorThumbnails.close();
            }
        }

        // After this step thumbPath is never null. An empty string means the thumbnail table had
        // no row for this video.
        if (entity.thumbPath == null) {
            entity.thumbPath = "";
        }
        return entity;
    }

    @WorkerThread
    public static List<AlbumMediaEntity> listImages(Context context, boolean excludeGif, int page, int pageSize) {
        return queryImages(context, excludeGif, String.valueOf(Integer.MIN_VALUE), page, pageSize);
    }

    @WorkerThread
    public static List<AlbumMediaEntity> listVideos(Context context, int page, int pageSize) {
        return queryVideos(context, String.valueOf(Integer.MIN_VALUE), page, pageSize);
    }

    @WorkerThread
    public static List<AlbumMediaEntity> queryImages(Context context, boolean excludeGif, String condition, int page, int pageSize) {
        Log.v("AlbumMediaSearchEngine", "search image start, page = " + page + " limit = " + pageSize);
        long startTimeMillis = System.currentTimeMillis();

        // For a 1-based page, page 3 with pageSize 40 gives offset 80, which returns rows 81 to
        // 120 of the sorted result.
        int offset = (page - 1) * pageSize;

        List<AlbumMediaEntity> dataSource = new ArrayList<>();
        List<String> pList = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();

        pList.add(MediaStore.MediaColumns._ID);
        pList.add(MediaStore.MediaColumns.DATA);
        pList.add(MediaStore.MediaColumns.BUCKET_ID);
        pList.add(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME);
        pList.add(MediaStore.MediaColumns.MIME_TYPE);
        pList.add(MediaStore.MediaColumns.DATE_MODIFIED);
        pList.add(MediaStore.MediaColumns.SIZE);

        String selectionArgs = null;
        String[] selectionArgsValue = null;

        // Integer.MIN_VALUE as condition means all buckets
        if (!TextUtils.equals(condition, String.valueOf(Integer.MIN_VALUE))) {
            selectionArgs = MediaStore.MediaColumns.BUCKET_ID + "=?";
            selectionArgsValue = new String[]{condition};
        }

        // The provider receives the paging as text appended to the sort order, so rows are ordered
        // by DATE_ADDED descending and then cut by LIMIT and OFFSET.
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                pList.toArray(new String[pList.size()]),
                selectionArgs,
                selectionArgsValue,
                MediaStore.MediaColumns.DATE_ADDED + " DESC LIMIT " + pageSize + " OFFSET " + offset);

        // moveToFirst runs only when the count is positive, so the do-while never reads an empty
        // cursor. Rows that the converter rejects are skipped, so a short result does not by
        // itself mean that later pages are empty.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                AlbumMediaEntity entity = fromImageCursor(cursor, excludeGif);
                if (entity != null) {
                    dataSource.add(entity);
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        long costMillis = System.currentTimeMillis() - startTimeMillis;
        Log.v("AlbumMediaSearchEngine", "search image finish, cost = " + costMillis + " ms");
        return dataSource;
    }

    @WorkerThread
    public static List<AlbumMediaEntity> queryVideos(Context context, String condition, int page, int pageSize) {
        Log.v("AlbumMediaSearchEngine", "search video start, page = " + page + " limit = " + pageSize);
        long startTimeMillis = System.currentTimeMillis();

        // Page 1 with pageSize 40 gives offset 0. Page 2 gives offset 40.
        int offset = (page - 1) * pageSize;

        List<AlbumMediaEntity> dataSource = new ArrayList<>();
        List<String> pList = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();

        pList.add(MediaStore.MediaColumns._ID);
        pList.add(MediaStore.MediaColumns.DATA);
        pList.add(MediaStore.MediaColumns.BUCKET_ID);
        pList.add(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME);
        pList.add(MediaStore.MediaColumns.MIME_TYPE);
        pList.add(MediaStore.MediaColumns.DATE_ADDED);
        pList.add(MediaStore.MediaColumns.DATE_MODIFIED);
        pList.add(MediaStore.Video.VideoColumns.DURATION);
        pList.add(MediaStore.MediaColumns.SIZE);

        String selectionArgs = null;
        String[] selectionArgsTemp = null;

        // Integer.MIN_VALUE as condition means all buckets
        if (!TextUtils.equals(condition, String.valueOf(Integer.MIN_VALUE))) {
            selectionArgs = MediaStore.MediaColumns.BUCKET_ID + "=?";
            selectionArgsTemp = new String[]{condition};
        }

        Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                pList.toArray(new String[pList.size()]),
                selectionArgs,
                selectionArgsTemp,
                MediaStore.MediaColumns.DATE_ADDED + " DESC LIMIT " + pageSize + " OFFSET " + offset);

        // The try/finally closes the cursor even if a conversion throws, for example while running
        // the nested thumbnail query.
        try {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    AlbumMediaEntity entity = fromVideoCursor(context, cursor);
                    if (entity != null) {
                        dataSource.add(entity);
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        // The logged cost includes one thumbnail query for each row that passed the duration, path
        // and file checks.
        long costMillis = System.currentTimeMillis() - startTimeMillis;
        Log.v("AlbumMediaSearchEngine", "search video finish, cost = " + costMillis + " ms");
        return dataSource;
    }
}
