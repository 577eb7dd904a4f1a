/*
 * Stands in for the device media store with one in-memory SQLite database per provider instance.
 * Each content URI maps to a table named after its second and third path segments. query and
 * insert pass straight through to SQLite, so the selection, projection and sort order the search
 * engine sends are applied as real SQL. The image and video tables share the same column list, and
 * the thumbnails table links to videos through video_id.
 */
package app.component.album;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/** The device's media store for tests: tables for content://media/external/{images/media, video/media, video/thumbnails}. */
public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // SQLiteDatabase.create(null) opens an in-memory database, so every registered provider
        // starts empty.
        db = SQLiteDatabase.create(null);
        // These are the media columns the album code reads; both media tables are created from
        // this one definition.
        String media = "(_id INTEGER PRIMARY KEY, _data TEXT, bucket_id TEXT, bucket_display_name TEXT, mime_type TEXT,"
                + " date_added INTEGER, date_modified INTEGER, _size INTEGER, duration INTEGER)";
        db.execSQL("CREATE TABLE images_media " + media);
        db.execSQL("CREATE TABLE video_media " + media);
        db.execSQL("CREATE TABLE video_thumbnails (_id INTEGER PRIMARY KEY, _data TEXT, video_id INTEGER)");
        return true;
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(1) + "_" + uri.getPathSegments().get(2);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Grouping is not used; selection, arguments and sort order reach SQLite unchanged.
        return db.query(table(uri), projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The new row id is appended to the URI; SQLiteDatabase.insert gives -1 when the insert
        // fails.
        return Uri.withAppendedPath(uri, String.valueOf(db.insert(table(uri), null, values)));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
