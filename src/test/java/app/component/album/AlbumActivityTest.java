/*
 * Runs the album picker from start to finish under Robolectric. Five JPEG rows go into the test
 * media store, and the caller opens the picker through AlbumManager with a limit of two. The
 * intent that call starts is used to build AlbumActivity, whose grid is laid out by hand so its
 * cells can be clicked. A third pick is refused with a toast, and submitting yields a result that
 * AlbumManager.getResult reads back with the captured request code. The idle helper gives the
 * activity's loading and submit work real time and main-looper turns to finish before each check.
 */
package app.component.album;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {

    /**
     * Sleeps in 25 ms slices and drains the main looper after each one, so work that finishes
     * elsewhere still gets its callbacks run. For example, 500 gives 20 slices, and a value under
     * 25 runs none.
     */
    private static void idle(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 25; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** builder…open() → AlbumActivity: grid from the media store, limit with its toast, title count, submit → result. */
    @Test
    public void picksImagesUpToTheLimitAndReturnsThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registers MediaStoreProvider under the "media" authority, so
        // MediaStore.Images.Media.EXTERNAL_CONTENT_URI resolves to its in-memory tables.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        for (int i = 0; i < 5; i++) {
            File f = new File(app.getCacheDir(), "p" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[100]);
            }
            ContentValues v = new ContentValues();
            v.put("_data", f.getPath());
            v.put("_size", 100);
            // date_added rises with i, so p4 is the newest row and sorts first.
            v.put("date_added", i);
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        }
        // The permission is granted before the activity is built, so it can read the store during
        // setup.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AlbumManager.builder(caller).setSelectPicMaxNum(2).setCanSelectVideo(true).open();
        // open() started the picker for a result, so its intent and request code are taken from
        // the caller's shadow.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, started.intent).setup().get();
        idle(500);

        RecyclerView grid = album.findViewById(R.id.L);
        // Without an explicit measure and layout, the RecyclerView has no child views to click.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        assertEquals(5, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, album.findViewById(R.id.F).getVisibility());
        // Three clicks against a limit of two: the third is refused, which raises the limit toast,
        // and the title keeps a count of two.
        for (int i = 0; i < 3; i++) {
            grid.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(app.getString(R.string.G, 2), ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.B, 2), album.title.get());

        album.findViewById(R.id.G).performClick();
        idle(500);
        ArrayList<AlbumMediaEntity> result = AlbumManager.getResult(started.requestCode,
                shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        assertEquals(2, result.size());
        // The first cell holds the newest row, p4 with date_added 4, and it is also the first
        // entry of the result.
        assertEquals(new File(app.getCacheDir(), "p4.jpg").getPath(), result.get(0).path);
    }
}
