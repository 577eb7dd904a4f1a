/*
 * Exercises the file download helpers and the save-to-album utility against an in-process HTTP
 * server on 127.0.0.1. Each test gets a fresh server on a free port and a temporary folder. The
 * server answers every path with the same 10,000-byte body, holds paths under /slow for 3 s and
 * gives paths under /missing a 404. Results are collected in Result objects or TestObservers and
 * waited for with KitTestSupport, which idles the main looper while the download threads work.
 */
package com.bridalix.android.library.kit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import app.component.album.MediaStoreProvider;

import com.bridalix.android.library.kit.util.SaveToAlbumUtil;
import com.bridalix.android.library.kit.util.ctx.Ctx;
import com.bridalix.android.library.kit.util.download.DownloadCallback;
import com.bridalix.android.library.kit.util.download.DownloadResultEntity;
import com.bridalix.android.library.kit.util.download.SimpleDownloadHelper;
import com.bridalix.android.library.kit.util.download.SimpleMultiDownloadHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
public class KitDownloadTest {
    /**
     * Response body for every request; the tests compare downloaded files against it byte for byte
     * or by length.
     */
    private static final byte[] BODY = new byte[10_000];

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Filled with 7 so the content is not all zero; refilling it on each setup changes
        // nothing, since the value is always the same.
        Arrays.fill(BODY, (byte) 7);
        // Port 0 lets the system choose a free port, which is read back below to build base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Requests under /slow are held for 3 s, so the cancel in the first test lands before
            // any response arrives.
            if (exchange.getRequestURI().getPath().startsWith("/slow")) {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException ignored) {
                }
            }
            // A 404 still carries the full body, so the status alone marks the /missing download
            // as failed.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().startsWith("/missing") ? 404 : 200, BODY.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(BODY);
            }
        });
        // A cached pool lets a sleeping /slow request run alongside other requests instead of
        // blocking them.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        Ctx.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Records what a DownloadCallback reports. success stays null until onComplete, and that null
     * is what the tests poll on.
     */
    static class Result implements DownloadCallback {
        /**
         * Every progress value in arrival order; the first test checks that the last one is 100.
         */
        final List<Integer> progress = new ArrayList<>();
        Boolean success;
        File file;
        String message;

        @Override
        public void onProgress(int p) {
            progress.add(p);
        }

        @Override
        public void onComplete(boolean success, File file, long costTime, String message) {
            this.success = success;
            this.file = file;
            this.message = message;
        }
    }

    @Test
    public void simpleDownloadSavesFileAndReportsCancel() throws Exception {
        Result ok = new Result();
        // The encoded %20 in the URL must become a space in the saved name, a b.jpg, inside the
        // chosen directory.
        SimpleDownloadHelper.builder(base + "/img/a%20b.jpg").setDirectory(tmp.getRoot()).setCallback(ok).build();
        KitTestSupport.idleUntil(() -> ok.success != null);
        assertTrue(ok.message, ok.success);
        assertEquals(new File(tmp.getRoot(), "a b.jpg"), ok.file);
        assertArrayEquals(BODY, Files.readAllBytes(ok.file.toPath()));
        assertEquals(Integer.valueOf(100), ok.progress.get(ok.progress.size() - 1));

        Result missing = new Result();
        SimpleDownloadHelper.builder(base + "/missing/d.jpg").setDirectory(tmp.getRoot()).setCallback(missing).build();
        KitTestSupport.idleUntil(() -> missing.success != null);
        assertFalse(missing.success);

        Result cancelled = new Result();
        SimpleDownloadHelper slow = SimpleDownloadHelper.builder(base + "/slow/c.jpg")
                .setDirectory(tmp.getRoot()).setCallback(cancelled).build();
        // cancel is called right after build, while the server still holds the /slow request, and
        // must end with success false and the message download cancelled.
        slow.cancel();
        KitTestSupport.idleUntil(() -> cancelled.success != null);
        assertFalse(cancelled.success);
        assertEquals("download cancelled", cancelled.message);
    }

    @Test
    public void multiDownloadFetchesAllOrStopsAtFirstFailure() throws Exception {
        // Two good URLs give one DownloadResultEntity with success true and both files; the second
        // file has the full body length.
        TestObserver<DownloadResultEntity> all = KitTestSupport.await(SimpleMultiDownloadHelper
                .create(Arrays.asList(base + "/1.png", base + "/2.png"))
                .setDirectory(tmp.getRoot()).toObservable().test());
        DownloadResultEntity entity = all.values().get(0);
        assertTrue(entity.success);
        assertEquals(2, entity.downloadedFiles.size());
        assertEquals(BODY.length, entity.downloadedFiles.get(1).length());

        // Binding port 0 and closing the socket at once yields a port on which, in all likelihood,
        // nothing listens, so the first URL fails to connect.
        int closedPort;
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        TestObserver<DownloadResultEntity> failed = KitTestSupport.await(SimpleMultiDownloadHelper
                .create(Arrays.asList("http://127.0.0.1:" + closedPort + "/x.png", base + "/3.png"))
                .setDirectory(tmp.getRoot()).toObservable().test());
        entity = failed.values().get(0);
        assertFalse(entity.success);
        assertNotNull(entity.message);
        // With the first URL failing, the test expects a non-null message and exactly one entry in
        // downloadedFiles.
        assertEquals(1, entity.downloadedFiles.size());
    }

    @Test
    public void saveToAlbumCopiesLocalFilesAndDownloadsRemoteOnes() throws Exception {
        // Registers a MediaStore provider under the MediaStore authority, so the album utility's
        // inserts and the query below have a provider to reach.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File local = tmp.newFile("local.png");
        Files.write(local.toPath(), BODY);
        TestObserver<File> copied = new TestObserver<>();
        // A local path with no URL copies that file into Pictures, and the observer bridge
        // forwards onNext and onError to copied.
        SaveToAlbumUtil.saveToAlbum(RuntimeEnvironment.getApplication(), local.getPath(), null,
                SaveToAlbumUtil.MediaType.IMAGE, observer(copied));
        // The bridge never forwards onComplete, so copied never terminates; the test polls for its
        // first value instead of using await.
        KitTestSupport.idleUntil(() -> copied.valueCount() > 0);
        copied.assertNoErrors();
        File saved = copied.values().get(0);
        assertEquals(pictures, saved.getParentFile());
        assertTrue(saved.getName().endsWith(".png"));
        assertEquals(BODY.length, saved.length());
        // Sorted by _id so the first row is the copy just inserted; its DATA must be the saved
        // path and its MIME type image/png.
        try (Cursor entry = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE}, null, null, "_id")) {
            assertTrue(entry.moveToFirst());
            assertEquals(saved.getAbsolutePath(), entry.getString(0));
            assertEquals("image/png", entry.getString(1));
        }

        // A file named remote.jpg already sits in Pictures. After the download with the same name
        // it must still hold its 3 bytes, so the save does not overwrite an existing file.
        File mine = new File(pictures, "remote.jpg");
        Files.write(mine.toPath(), new byte[]{1, 2, 3});
        TestObserver<File> downloaded = new TestObserver<>();
        SaveToAlbumUtil.saveToAlbum(RuntimeEnvironment.getApplication(), null, base + "/remote.jpg",
                SaveToAlbumUtil.MediaType.IMAGE, observer(downloaded));
        KitTestSupport.idleUntil(() -> downloaded.valueCount() > 0);
        assertEquals(BODY.length, downloaded.values().get(0).length());
        assertEquals(3, mine.length());

        // a failed download ends the save with its error alone
        List<String> events = new ArrayList<>();
        SaveToAlbumUtil.saveToAlbum(RuntimeEnvironment.getApplication(), null, base + "/missing.jpg",
                SaveToAlbumUtil.MediaType.IMAGE, new DisposableObserver<File>() {
                    @Override public void onNext(File file) { events.add("next"); }
                    @Override public void onError(Throwable e) { events.add("error"); }
                    @Override public void onComplete() { events.add("complete"); }
                });
        KitTestSupport.idleUntil(() -> !events.isEmpty());
        assertEquals(Arrays.asList("error"), events);

        List<Boolean> result = new ArrayList<>();
        // The callback form reports true once the remote image has been saved.
        SaveToAlbumUtil.downloadImageToAlbum(base + "/r.jpg", result::add);
        KitTestSupport.idleUntil(() -> !result.isEmpty());
        assertEquals(Arrays.asList(true), result);
    }

    /**
     * Adapts a TestObserver to the DisposableObserver that the album utility takes. TestObserver
     * expects onSubscribe before any event, so an empty disposable is passed first. onComplete is
     * not forwarded, so target only ever sees values and errors.
     */
    private static DisposableObserver<File> observer(TestObserver<File> target) {
        target.onSubscribe(io.reactivex.disposables.Disposables.empty());
        return new DisposableObserver<File>() {
            @Override
            public void onNext(File file) {
                target.onNext(file);
            }

            @Override
            public void onError(Throwable e) {
                target.onError(e);
            }

            @Override
            public void onComplete() {
            }
        };
    }
}
