/*
 * Checks GlideBindingAdapter against a local HttpServer that answers every path with the same PNG
 * and records each request URI, query included. One test checks which URLs get a resize query
 * appended. Another checks that each adapter puts a decoded image, neither placeholder nor error,
 * into its view, and that the frugal one decodes to RGB_565. A third checks that a view of a
 * destroyed activity receives nothing. Glide and the server are torn down after each test, so no
 * cache or request state carries over.
 */
package com.normenia.android.library.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Glide binding adapters load from a server on 127.0.0.1 (or a local file) into their ImageView. */
@RunWith(RobolectricTestRunner.class)
public class GlideBindingAdapterTest {

    /** A 16x16 opaque red PNG. */
    private static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR42mP4z8BAEmIY1TCqYfhqAACQ+f8B8u7oVwAAAABJRU5ErkJggg==",
            Base64.DEFAULT);

    /**
     * Synchronized because the server's pool threads add to it while the test thread reads it.
     */
    private final List<String> requested = Collections.synchronizedList(new ArrayList<>());
    /**
     * placeholder and error are compared by identity in loaded(), so each must stay a distinct
     * instance.
     */
    private final Drawable placeholder = new ColorDrawable(Color.BLUE);
    private final Drawable error = new ColorDrawable(Color.GRAY);
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets a 200 with the PNG and its exact length; the request URI is recorded
        // with its query so the resize parameters can be checked.
        server.createContext("/", exchange -> {
            requested.add(exchange.getRequestURI().toString());
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, PNG.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(PNG); }
        });
        // A cached pool lets Glide's parallel requests be served at the same time instead of one
        // after another.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // Clears Glide's singleton, so the next test starts with fresh caches and no pending
        // requests.
        Glide.tearDown();
        server.stop(0);
    }

    private ImageView newImageView() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // Fixed 32×32 layout params give each view a definite size for Glide to load to.
        view.setLayoutParams(new ViewGroup.LayoutParams(32, 32));
        return view;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls for at most 500 rounds of 10 ms, about 5 s, and returns silently on timeout, so
        // the assertions that follow report any failure.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private boolean loaded(ImageView view) {
        Drawable d = view.getDrawable();
        // A drawable counts as loaded only if it is set and is neither marker instance.
        return d != null && d != placeholder && d != error;
    }

    @Test
    public void ossAndObsUrlsAreRequestedResized() throws Exception {
        ImageView[] views = {newImageView(), newImageView(), newImageView(), newImageView()};
        // Worked cases: a.png and b.png?v=1 are expected with x-oss-process=image/resize,...
        // added, joined by & where a query already exists. c.png passes true as the last argument
        // and d.png is on a host without the bucket pattern; both are expected unchanged.
        GlideBindingAdapter.loadNormal(views[0], base + "/b.oss-cn-hangzhou.aliyuncs.com/a.png", placeholder, error, false);
        GlideBindingAdapter.loadNormal(views[1], base + "/b.obs.cn-north-4.myhuaweicloud.com/b.png?v=1", placeholder, error, false);
        GlideBindingAdapter.loadNormal(views[2], base + "/b.oss-cn-hangzhou.aliyuncs.com/c.png", placeholder, error, true);
        GlideBindingAdapter.loadNormal(views[3], base + "/img.aliyuncs.com/d.png", placeholder, error, false);
        await(() -> requested.size() == 4);

        // Sorted because pool threads record requests in arrival order, which varies from run to
        // run.
        List<String> sorted = new ArrayList<>(requested);
        Collections.sort(sorted);
        assertEquals("[/b.obs.cn-north-4.myhuaweicloud.com/b.png?v=1&x-oss-process=image/resize,m_lfit,h_320,w_320, "
                + "/b.oss-cn-hangzhou.aliyuncs.com/a.png?x-oss-process=image/resize,m_lfit,h_320,w_320, "
                + "/b.oss-cn-hangzhou.aliyuncs.com/c.png, /img.aliyuncs.com/d.png]", sorted.toString());
    }

    @Test
    public void everyAdapterLoadsIntoItsImageView() throws Exception {
        // A real file holding the PNG, for loadLocal to read.
        File file = File.createTempFile("local", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) { out.write(PNG); }
        List<ImageView> views = new ArrayList<>();
        for (int i = 0; i < 8; i++) views.add(newImageView());

        GlideBindingAdapter.loadNormal(views.get(0), base + "/normal.png", placeholder, error, false);
        GlideBindingAdapter.loadCircle(views.get(1), base + "/circle.png", placeholder, error, false);
        GlideBindingAdapter.loadFrugal(views.get(2), base + "/frugal.png", placeholder, error, false);
        GlideBindingAdapter.loadRound(views.get(3), base + "/round.png", placeholder, error, 4f, false);
        GlideBindingAdapter.loadLeftRound(views.get(4), base + "/left.png", placeholder, error, 4f, false);
        GlideBindingAdapter.loadTopRound(views.get(5), base + "/top.png", placeholder, error, 4f, false);
        GlideBindingAdapter.loadLocal(views.get(6), file.getAbsolutePath(), placeholder, error);
        GlideBindingAdapter.loadVague(views.get(7), base + "/vague.png", placeholder, error, 10, false);
        await(() -> views.stream().allMatch(this::loaded));

        // Collects index:drawable for each view that failed, so the assertion message names them.
        StringBuilder notLoaded = new StringBuilder();
        for (int i = 0; i < views.size(); i++) {
            if (!loaded(views.get(i))) notLoaded.append(i).append(':').append(views.get(i).getDrawable()).append(' ');
        }
        assertEquals("", notLoaded.toString());
        List<String> sorted = new ArrayList<>(requested);
        Collections.sort(sorted);
        // Seven paths, not eight: loadLocal reads the file and makes no HTTP request.
        assertEquals("[/circle.png, /frugal.png, /left.png, /normal.png, /round.png, /top.png, /vague.png]", sorted.toString());
        // the frugal adapter decodes to RGB_565
        assertEquals(Bitmap.Config.RGB_565, ((BitmapDrawable) views.get(2).getDrawable()).getBitmap().getConfig());
    }

    @Test
    public void noLoadIntoAViewOfADestroyedActivity() {
        // The activity is created and destroyed before the view is made from it.
        Activity activity = Robolectric.buildActivity(Activity.class).create().destroy().get();
        ImageView view = new ImageView(activity);
        // Glide.with would throw for a destroyed activity; the adapter returns first
        GlideBindingAdapter.loadNormal(view, base + "/late.png", placeholder, error, false);
        // Not even the placeholder is set, which shows the adapter returned before starting any
        // Glide request.
        assertNull(view.getDrawable());
    }
}
