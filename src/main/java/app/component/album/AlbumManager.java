/*
 * Static entry points for callers of the picker: builder starts an AlbumOpener.Builder, and
 * getResult decodes what AlbumActivity returned.
 */
package app.component.album;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public class AlbumManager {
    static final int REQUEST_CODE_ALBUM = 927;

    @NonNull
    public static ArrayList<AlbumMediaEntity> parseResult(
            int requestCode, int thisRequestCode, int resultCode, @Nullable Intent data
    ) {
        // Always non-null: a mismatched code, a cancelled result, missing data or a missing extra
        // all give an empty list.
        ArrayList<AlbumMediaEntity> result = new ArrayList<>();

        if (requestCode == thisRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            result = data.getParcelableArrayListExtra("selectedMediaList");
        }

        if (result == null) {
            result = new ArrayList<>();
        }

        return result;
    }

    @NonNull
    public static ArrayList<AlbumMediaEntity> getResult(
            int requestCode, int resultCode, @Nullable Intent data
    ) {
        // Compares REQUEST_CODE_ALBUM with the caller's code; the test is an equality, so the
        // argument order doesn't matter.
        return parseResult(REQUEST_CODE_ALBUM, requestCode, resultCode, data);
    }

    public static AlbumOpener.Builder builder(Activity activity) {
        return new AlbumOpener.Builder(activity);
    }
}
