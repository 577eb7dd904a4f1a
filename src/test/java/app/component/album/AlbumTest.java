/*
 * Unit checks on the album pieces: AlbumMediaSearchEngine paging over the test media store, the
 * size threshold in AlbumCompressUtil, result parsing in AlbumManager and the video thumbnail step
 * in AlbumAdapter. Rows are written with row() and files with file(), so a row's path can point at
 * a real file of known length, or deliberately at none. Two tests pass entities through a Parcel
 * to check what survives the trip a picker result takes.
 */
package app.component.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Parcel;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Writes a file of the given number of zero bytes into the cache directory and replaces any
     * file already there, so its length is known exactly.
     */
    private File file(String name, int bytes) throws Exception {
        File f = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        return f;
    }

    /**
     * Every row goes into bucket "b1" named "Camera". Its MIME type is image/gif only when the
     * path ends in "gif", otherwise image/jpeg.
     */
    private void row(ContentResolver resolver, android.net.Uri uri, String path, long size, long dateAdded, long duration) {
        ContentValues v = new ContentValues();
        v.put("_data", path);
        v.put("_size", size);
        v.put("date_added", dateAdded);
        v.put("duration", duration);
        v.put("mime_type", path.endsWith("gif") ? "image/gif" : "image/jpeg");
        v.put("bucket_id", "b1");
        v.put("bucket_display_name", "Camera");
        resolver.insert(uri, v);
    }

    /** Pages of the media store, newest first; unusable rows dropped; GIF optional; video thumbnails from the store. */
    @Test
    public void searchEngineListsUsableMediaNewestFirst() throws Exception {
        // Each call builds a fresh provider with an empty in-memory database, so _id values start
        // again at 1.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ContentResolver resolver = context.getContentResolver();
        android.net.Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String older = file("older.jpg", 10).getPath();
        String gif = file("anim.gif", 10).getPath();
        String newest = file("newest.jpg", 10).getPath();
        row(resolver, images, older, 10, 1, 0);
        row(resolver, images, gif, 10, 2, 0);
        row(resolver, images, newest, 10, 4, 0);
        // Newest by date_added (5), but no file exists at this path, so the search drops it.
        row(resolver, images, new File(context.getCacheDir(), "gone.jpg").getPath(), 10, 5, 0);
        // The file exists, but the row's _size is 0, so this row is dropped too.
        row(resolver, images, file("empty.jpg", 10).getPath(), 0, 3, 0);

        // With true the GIF row is left out. The results come newest first, and page 1 of 40
        // covers every row.
        List<AlbumMediaEntity> noGif = AlbumMediaSearchEngine.listImages(context, true, 1, 40);
        assertEquals(Arrays.asList(newest, older), paths(noGif));
        assertEquals(AlbumMediaEntity.TYPE_IMAGE, noGif.get(0).type);
        // Without the filter the GIF comes back as TYPE_GIF. Paging counts rows before any are
        // dropped. In date order the rows are gone 5, newest 4, empty 3, gif 2, older 1, so page 2
        // of size 2 holds empty and gif. Empty is then dropped, which leaves the page shorter than
        // its size.
        List<AlbumMediaEntity> all = AlbumMediaSearchEngine.listImages(context, false, 1, 40);
        assertEquals(Arrays.asList(newest, gif, older), paths(all));
        assertEquals(AlbumMediaEntity.TYPE_GIF, all.get(1).type);
        assertEquals("b1", all.get(0).bucketId);
        // page 2 of 2-row pages skips the two newest rows ("gone", "newest")
        assertEquals(Arrays.asList(gif), paths(AlbumMediaSearchEngine.listImages(context, false, 2, 2)));

        android.net.Uri videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String withThumb = file("a.mp4", 10).getPath();
        String noThumb = file("b.mp4", 10).getPath();
        row(resolver, videos, withThumb, 10, 2, 75000);
        row(resolver, videos, noThumb, 10, 1, 1000);
        // Duration 0, so this video is dropped even though it is the newest.
        row(resolver, videos, file("c.mp4", 10).getPath(), 10, 3, 0);
        ContentValues thumb = new ContentValues();
        thumb.put("_data", "/thumbs/a.jpg");
        // video_id 1 matches a.mp4, the first row inserted into the fresh video table and
        // therefore _id 1.
        thumb.put("video_id", 1);
        resolver.insert(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumb);

        List<AlbumMediaEntity> v = AlbumMediaSearchEngine.listVideos(context, 1, 40);
        assertEquals(Arrays.asList(withThumb, noThumb), paths(v));
        assertEquals(AlbumMediaEntity.TYPE_VIDEO, v.get(0).type);
        assertEquals(75000, v.get(0).duration);
        assertEquals("/thumbs/a.jpg", v.get(0).thumbPath);
        // A video with no thumbnail row gets an empty string, not null.
        assertEquals("", v.get(1).thumbPath);
    }

    private static List<String> paths(List<AlbumMediaEntity> list) {
        List<String> paths = new ArrayList<>();
        for (AlbumMediaEntity e : list) {
            paths.add(e.path);
        }
        return paths;
    }

    private AlbumMediaEntity entity(int type, String path) {
        AlbumMediaEntity e = new AlbumMediaEntity();
        e.type = type;
        e.path = path;
        // The size is read from the file on disk and is 0 if no file exists.
        e.size = new File(path).length();
        return e;
    }

    /** Submit's compression: only images over 500 KB become a JPEG in the cache; the size follows the new file. */
    @Test
    public void compressesOnlyLargeImages() throws Exception {
        // Random noise from a fixed seed keeps the 800×600 PNG large and identical on every run,
        // so it reliably crosses the compression threshold.
        BufferedImage noise = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(1);
        for (int x = 0; x < 800; x++) {
            for (int y = 0; y < 600; y++) {
                noise.setRGB(x, y, random.nextInt());
            }
        }
        File large = new File(context.getCacheDir(), "large.png");
        ImageIO.write(noise, "png", large);
        assertTrue(large.length() > AlbumCompressUtil.COMPRESS_THRESHOLD_BYTES);
        String small = file("small.jpg", 1000).getPath();
        // At 600 KB the video is over the threshold, but it stays untouched because only images
        // are compressed.
        String video = file("video.mp4", 600 * 1024).getPath();

        ArrayList<AlbumMediaEntity> list = new ArrayList<>(Arrays.asList(
                entity(AlbumMediaEntity.TYPE_IMAGE, large.getPath()),
                entity(AlbumMediaEntity.TYPE_IMAGE, small),
                entity(AlbumMediaEntity.TYPE_VIDEO, video)));
        // The entries in the list are changed in place. The order is kept, so the indexes below
        // still match.
        AlbumCompressUtil.compressImages(context, list);

        String compressed = list.get(0).path;
        assertNotEquals(large.getPath(), compressed);
        // The new JPEG lives under AlbumUtil.getBasePath, and its size field is reread from the
        // new file.
        assertTrue(compressed.startsWith(AlbumUtil.getBasePath(context)) && compressed.endsWith(".jpg"));
        assertTrue(list.get(0).size > 0);
        assertEquals(new File(compressed).length(), list.get(0).size);
        assertEquals(small, list.get(1).path);
        assertEquals(video, list.get(2).path);
    }

    /** The caller's side: getResult takes only its own request code and RESULT_OK, never returns null. */
    @Test
    public void resultIsReadBackThroughTheIntent() {
        AlbumMediaEntity picked = new AlbumMediaEntity();
        picked.type = AlbumMediaEntity.TYPE_IMAGE;
        picked.path = "/sdcard/a.jpg";
        picked.id = 7;
        Intent data = new Intent().putExtra("selectedMediaList", new ArrayList<>(Arrays.asList(picked)));
        // Writing the Intent to a Parcel and reading it back makes its extras go through real
        // parceling, as a result from another activity would.
        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        // Without the entity's class loader, the parceled AlbumMediaEntity list could not be
        // unparceled from the extras.
        received.setExtrasClassLoader(AlbumMediaEntity.class.getClassLoader());

        ArrayList<AlbumMediaEntity> result = AlbumManager.getResult(AlbumManager.REQUEST_CODE_ALBUM, Activity.RESULT_OK, received);
        assertEquals(1, result.size());
        assertEquals("/sdcard/a.jpg", result.get(0).path);
        assertEquals(7, result.get(0).id);
        // A different request code, a cancelled result and null data each give an empty list
        // rather than null.
        assertTrue(AlbumManager.getResult(1, Activity.RESULT_OK, received).isEmpty());
        assertTrue(AlbumManager.getResult(AlbumManager.REQUEST_CODE_ALBUM, Activity.RESULT_CANCELED, received).isEmpty());
        assertTrue(AlbumManager.parseResult(5, 5, Activity.RESULT_OK, null).isEmpty());
    }

    /** A video cell's generated thumbnail goes to thumbPath, so the result never carries it as a compressed file. */
    @Test
    public void videoThumbnailIsNotReturnedAsCompressedFile() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlbumMediaItemEntity item = new AlbumMediaItemEntity();
        String video = file("clip.mp4", 100).getPath();
        // The shadow retriever serves this path's width, height, 2000 ms duration and a frame at
        // 1,000,000 µs, which is 1 s, so a thumbnail can be produced without a real video.
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "8");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "8");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(video, 1_000_000L, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        item.mediaEntity = entity(AlbumMediaEntity.TYPE_VIDEO, video);

        new AlbumAdapter(activity, 1).prepareThumbnail(item);

        assertTrue(item.prepared);
        assertTrue(item.mediaEntity.thumbPath.endsWith(".jpg"));
        Parcel parcel = Parcel.obtain();
        item.mediaEntity.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // After a Parcel round trip, compressedPath is still null, so the generated thumbnail
        // exists only as thumbPath.
        assertNull(AlbumMediaEntity.CREATOR.createFromParcel(parcel).compressedPath);
    }
}
