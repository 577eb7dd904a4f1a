package com.mx.melvono.library.hwobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.obs.ObsStandInServer;

@RunWith(RobolectricTestRunner.class)
public class HuaweiOBSManagerTest {
    private final ObsStandInServer obs = new ObsStandInServer();
    private String endpoint;
    private final HuaweiOBSManager manager = HuaweiOBSManager.getInstance();

    @Before
    public void setUp() throws Exception {
        endpoint = obs.start(0);
        manager.preloadClient("mx-bucket", endpoint, "ak", "sk");
        manager.setDefaultBucketName("mx-bucket");
    }

    @After
    public void tearDown() {
        obs.stop();
    }

    @Test
    public void uploadFileReportsProgressAndEndsWithTheObjectUrl() throws Exception {
        // At 600 KiB the upload must emit progress items before its final one, which the test
        // checks below.
        File file = file("photo.jpg", 600 * 1024);
        List<OBSUploadResult> items = await(manager.uploadFile(file.getPath())).values();

        OBSUploadResult last = items.get(items.size() - 1);
        assertTrue(last.finished && last.success);
        // The URL has the bucket as a subdomain of the endpoint host, the port, and then a key of
        // 26 lowercase letters or digits that keeps the file's extension.
        assertTrue(last.url, last.url.matches("http://mx-bucket\\.127\\.0\\.0\\.1:\\d+/[a-z0-9]{26}\\.jpg"));
        assertTrue(items.size() > 1);
        for (OBSUploadResult progress : items.subList(0, items.size() - 1)) {
            assertFalse(progress.finished);
        }
        // the URL answers the uploaded bytes
        OkHttpClient http = new OkHttpClient.Builder()
                .dns(host -> Collections.singletonList(InetAddress.getLoopbackAddress())).build();
        try (Response response = http.newCall(new Request.Builder().url(last.url).build()).execute()) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), response.body().bytes());
        }
    }

    @Test
    public void uploadFilesAnswersEveryFinalResult() throws Exception {
        File big = file("a.mp4", 700 * 1024);
        File small = file("b.png", 1024);
        // uploadFiles emits one OBSUploadResults, whose results follow the order of the input
        // paths.
        OBSUploadResults results = await(manager.uploadFiles(Arrays.asList(big.getPath(), small.getPath()))).values().get(0);

        assertTrue(results.allSuccess);
        assertEquals(2, results.results.size());
        assertTrue(results.results.get(0).url.endsWith(".mp4"));
        assertTrue(results.results.get(1).url.endsWith(".png"));
        String key = results.results.get(1).url.substring(results.results.get(1).url.lastIndexOf('/') + 1);
        assertArrayEquals(Files.readAllBytes(small.toPath()), obs.get("mx-bucket", key));
    }

    @Test
    public void unusableSettingsAreRefused() throws Exception {
        File file = file("c.txt", 10);
        // A bucket with no preloaded client, and an empty default bucket for both upload methods,
        // end the stream with an error rather than throwing.
        await(manager.uploadFileToBucket("not-preloaded", file.getPath())).assertError(RuntimeException.class);
        manager.setDefaultBucketName("");
        await(manager.uploadFile(file.getPath())).assertError(RuntimeException.class);
        await(manager.uploadFiles(Collections.singletonList(file.getPath()))).assertError(RuntimeException.class);
        try {
            // An endpoint without a scheme is refused at once with IllegalArgumentException.
            manager.preloadClient("b", "127.0.0.1", "ak", "sk");
            fail("an endpoint without scheme is accepted");
        } catch (IllegalArgumentException expected) {
        }
        // a file that is not there ends with a failed final result
        manager.setDefaultBucketName("mx-bucket");
        // A missing file is not a stream error: the stream ends with a finished but unsuccessful
        // result.
        OBSUploadResult missing = await(manager.uploadFile(file.getPath() + ".gone")).values().get(0);
        assertTrue(missing.finished);
        assertFalse(missing.success);
    }

    private static File file(String name, int size) throws Exception {
        byte[] bytes = new byte[size];
        // Seeding Random with the size makes each file's content the same on every run.
        new Random(size).nextBytes(bytes);
        // Each file gets its own temporary directory, so equal names cannot clash.
        File file = new File(Files.createTempDirectory("obs").toFile(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** Results come on the main thread: run its looper until the stream ends. */
    private static <T> TestObserver<T> await(Observable<T> stream) throws InterruptedException {
        TestObserver<T> observer = stream.test();
        // Polls up to 1000 times, 10 ms apart (about ten seconds). If the stream neither completed
        // nor failed by then, assertTerminated fails the test.
        for (int i = 0; i < 1000 && observer.completions() == 0 && observer.errorCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        observer.assertTerminated();
        return observer;
    }
}
