/*
 * Calls the container's JS functions that open a screen or work on images, files, calendars and
 * pull-down refresh, sending requests as the page script would. Native's reply is read back from
 * the last JavaScript the WebView evaluated. One test runs inside a real MXDefaultWebAppActivity,
 * opened through the launcher, so that the album and scan screens it starts for result, and its
 * refresh layout, belong to that activity. The other test uses a bare page in a plain activity.
 * Content providers registered during that test play the media store and the phone calendar, so
 * rows that native inserts can be read back and checked.
 */
package com.mx.melvono.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.component.album.AlbumActivity;
import app.component.album.AlbumMediaEntity;
import app.component.album.MediaStoreProvider;

import com.bridalix.android.library.kit.util.FileHelper;
import com.google.gson.JsonObject;
import com.mx.jaltalia.StandIn;
import com.mx.melvono.mxwebview.webview.MXWebView;
import com.mx.melvono.webapp.container.MXHybridLaunchParams;
import com.mx.melvono.webapp.container.ui.MXDefaultWebAppActivity;
import com.mx.melvono.webapp.exp.jsapi.previewmedia.MXWebAppPreviewMediaActivity;
import com.mx.melvono.webapp.exp.jsapi.scancode.MXWebAppCommonScanActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Base JS functions that open a screen or work on images: chooseImage, scanCode, previewMedia, images, calendar, pull-down refresh. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AttachedWebViewShadow.class)
public class MXWebAppMediaFuncTest {
    /**
     * Set anew in each setUp from initWebApp; each test grants its permissions on this
     * application.
     */
    private Application app;

    @Before
    public void setUp() {
        app = WebAppTestPage.initWebApp();
    }

    @After
    public void tearDown() {
        WebAppTestPage.closeAll();
    }

    /**
     * Only the most recently evaluated script is inspected, so the reply for func must still be
     * the latest message when the check runs.
     */
    private static JsonObject awaitAnswer(WebAppTestPage page, String func) throws InterruptedException {
        page.awaitMessage(func);
        return page.lastMessage().getAsJsonObject("params");
    }

    /**
     * Launches through MXWebApp's launcher from a throwaway caller, so the container's intent
     * carries launch params built just as the app builds them.
     */
    private MXDefaultWebAppActivity openContainer() throws InterruptedException {
        AppCompatActivity caller = WebAppTestPage.track(Robolectric.buildActivity(AppCompatActivity.class).setup()).get();
        MXHybridLaunchParams params = new MXHybridLaunchParams();
        params.setUrl("https://shop.miniapp.example/index.html");
        // Refresh is turned on here because the first test drives startPullDownRefresh and a
        // manual pull.
        params.setEnablePullDownRefresh(true);
        MXWebApp.INSTANCE.getLauncher().launchWithParams(caller, params);
        // The launcher starts the container from the caller, so the intent is taken from the
        // caller's shadow and then built into a real activity.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        MXDefaultWebAppActivity activity = WebAppTestPage.track(Robolectric.buildActivity(MXDefaultWebAppActivity.class, intent).setup()).get();
        // Gives the container time to register its bridge and load before the test wraps it.
        WebAppTestPage.settle();
        return activity;
    }

    @Test
    public void chooseImageFromAlbumAndScanCodeAnswerAfterTheirScreensReturn() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MXDefaultWebAppActivity activity = openContainer();
        // This constructor reuses the bridge the container registered under __NativeBridge instead
        // of registering a new one.
        WebAppTestPage page = new WebAppTestPage(activity, (MXWebView) activity.webView());
        // With an empty sourceType list the call fails at once with 400, so no chooser is left
        // showing before the next step.
        assertEquals(400, page.call("chooseImage", "{\"count\":2,\"sourceType\":[]}").get("error").getAsInt());

        page.send("chooseImage", "{\"count\":2,\"sourceType\":[\"album\",\"camera\"]}");
        // With both album and camera allowed, native shows a chooser dialog; the test waits until
        // it is actually showing.
        WebAppTestPage.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        LinearLayout rows = ShadowDialog.getLatestDialog().findViewById(com.cyvarel.android.library.style.R.id.b);
        String album = activity.getString(com.mx.melvono.webapp.exp.jsapi.R.string.w1);
        // The row whose text equals the string held in album is clicked; rows that are not
        // TextViews are skipped.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i) instanceof TextView && album.equals(((TextView) rows.getChildAt(i)).getText().toString())) rows.getChildAt(i).performClick();
        }
        ShadowActivity shadow = shadowOf(activity);
        WebAppTestPage.idleUntil(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(AlbumActivity.class.getName(), started.intent.getComponent().getClassName());
        AlbumMediaEntity picked = new AlbumMediaEntity();
        picked.path = "/sdcard/DCIM/a.jpg";
        ArrayList<AlbumMediaEntity> list = new ArrayList<>();
        list.add(picked);
        // The picked media list goes back under "selectedMediaList"; each entity's path becomes
        // one entry of tempFilePaths.
        shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedMediaList", list));
        JsonObject answer = awaitAnswer(page, "chooseImage");
        // One entity with path /sdcard/DCIM/a.jpg yields the one-element array
        // ["/sdcard/DCIM/a.jpg"].
        assertEquals("[\"/sdcard/DCIM/a.jpg\"]", answer.getAsJsonObject("data").getAsJsonArray("tempFilePaths").toString());

        page.send("scanCode", "{\"onlyFromCamera\":true}");
        // Earlier started-for-result intents are consumed until the scan screen's intent is at the
        // head of the queue; peek leaves that one for the next line to take.
        WebAppTestPage.idleUntil(() -> { for (ShadowActivity.IntentForResult s; (s = shadow.peekNextStartedActivityForResult()) != null; shadow.getNextStartedActivityForResult()) {
            if (MXWebAppCommonScanActivity.class.getName().equals(s.intent.getComponent().getClassName())) return true;
        } return false; });
        started = shadow.getNextStartedActivityForResult();
        assertEquals(MXWebAppCommonScanActivity.class.getName(), started.intent.getComponent().getClassName());
        // The page's onlyFromCamera flag is passed on as a boolean intent extra.
        assertTrue(started.intent.getBooleanExtra("onlyFromCamera", false));
        // The "result" extra comes back to the page as data.result.
        shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("result", "CODE-42"));
        assertEquals("CODE-42", awaitAnswer(page, "scanCode").getAsJsonObject("data").get("result").getAsString());

        // pull-down refresh: the container tells the page to refresh; the page's stop ends it, so the next pull refreshes again
        page.send("startPullDownRefresh", "{}");
        page.awaitMessage("pullDownRefresh");
        // The refresh reaches the page as a native REQUEST named pullDownRefresh, not as a reply
        // to the page's call.
        assertEquals("REQUEST", page.lastMessage().get("msgType").getAsString());
        assertEquals(0, page.call("stopPullDownRefresh", "{}").get("error").getAsInt());
        SmartRefreshLayout srl = activity.containerSRL();
        // the layout holds a refresh open for at least 300 ms before it finishes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Only once the layout is back to None does autoRefresh below start a fresh refresh;
        // otherwise the second pullDownRefresh would not be sent.
        WebAppTestPage.idleUntil(() -> srl.getState() == RefreshState.None);
        assertEquals(RefreshState.None, srl.getState());
        srl.autoRefresh();
        page.awaitMessage("pullDownRefresh");
        assertEquals("pullDownRefresh", page.lastMessage().get("func").getAsString());
    }

    @Test
    public void previewMediaImagesAndCalendar() throws Exception {
        // This constructor puts a plain MXWebView with its own bridge in an AppCompatActivity and
        // no container, so screens the functions start are queued on page.activity's shadow.
        WebAppTestPage page = new WebAppTestPage("https://shop.miniapp.example/index.html");
        assertEquals(0, page.call("previewMedia", "{\"current\":1,\"sources\":[{\"url\":\"https://cdn.example/a.jpg\"},{\"url\":\"https://cdn.example/b.jpg\"}]}").get("error").getAsInt());
        WebAppTestPage.idleUntil(() -> shadowOf(page.activity).peekNextStartedActivity() != null);
        Intent preview = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(MXWebAppPreviewMediaActivity.class.getName(), preview.getComponent().getClassName());
        // current 1 and both sources are passed on as the extras "current" and "sources".
        assertEquals(1, preview.getIntExtra("current", 0));
        assertEquals(2, preview.getParcelableArrayListExtra("sources").size());

        // getImageInfo downloads the image the page names into its cache and reads it
        String url = StandIn.baseUrl() + "static/avatar.png";
        JsonObject info = page.call("getImageInfo", "{\"src\":\"" + url + "\"}").getAsJsonObject("data");
        assertEquals(8, info.get("width").getAsInt());
        assertEquals(8, info.get("height").getAsInt());
        assertEquals("png", info.get("type").getAsString());
        File cached = new File(info.get("path").getAsString());
        // The cache file is named FileHelper.getSafeFileName(url), so the same URL always maps to
        // the same cache file.
        assertEquals(FileHelper.getSafeFileName(url), cached.getName());
        // An empty src is refused with 400.
        assertEquals(400, page.call("getImageInfo", "{\"src\":\"\"}").get("error").getAsInt());

        // saveImageToPhotosAlbum copies the image into Pictures and enters it in the media store under its real type
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registered under MediaStore.AUTHORITY, so the insert made by saveImageToPhotosAlbum
        // lands in this provider and the query below can read it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        File mine = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), cached.getName());
        mine.getParentFile().mkdirs();
        // A 3-byte file with the cached name is placed in Pictures first. Afterwards the media
        // store entry must be as long as the cached image, while this file must still hold its 3
        // bytes, so the save may not overwrite it.
        Files.write(mine.toPath(), new byte[]{1, 2, 3});
        assertEquals(0, page.call("saveImageToPhotosAlbum", "{\"filePath\":\"" + cached.getPath() + "\"}").get("error").getAsInt());
        try (Cursor entry = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE}, null, null, null)) {
            assertTrue(entry.moveToFirst());
            assertEquals(cached.length(), new File(entry.getString(0)).length());
            assertEquals("image/png", entry.getString(1));
        }
        assertEquals(3, mine.length());

        // addPhoneCalendar puts the event, with its reminder, into the phone's first calendar
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Calendars is registered under the "com.android.calendar" authority, so addPhoneCalendar
        // reads and writes through it.
        Robolectric.setupContentProvider(Calendars.class, "com.android.calendar");
        assertEquals(0, page.call("addPhoneCalendar", "{\"title\":\"Meet\",\"startTime\":1700000000000,\"endTime\":1700003600000}").get("error").getAsInt());
        // The first insert is the event. Its calendar_id 3 is the one _id the provider's query
        // returns, dtend is endTime unchanged, and its time zone is the device default.
        ContentValues event = Calendars.inserted.get(0);
        assertEquals("Meet", event.getAsString("title"));
        assertEquals(3, (int) event.getAsInteger("calendar_id"));
        assertEquals(1700003600000L, (long) event.getAsLong("dtend"));
        assertEquals(TimeZone.getDefault().getID(), event.getAsString("eventTimezone"));
        // The second insert is the reminder, tied by event_id to the 7 returned from the event's
        // insert.
        assertEquals(7L, (long) Calendars.inserted.get(1).getAsLong("event_id"));
    }

    /** The phone's calendar store: one calendar (id 3); inserted rows get id 7. */
    public static class Calendars extends ContentProvider {
        /**
         * Static so the test can read the rows; onCreate clears it, so each setupContentProvider
         * starts from an empty list.
         */
        static final List<ContentValues> inserted = new ArrayList<>();
        @Override public boolean onCreate() { inserted.clear(); return true; }
        /**
         * Any query, whatever its uri or selection, returns the single row _id 3.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
            cursor.addRow(new Object[]{3});
            return cursor;
        }
        /**
         * Each insert is recorded in call order and answered with id 7 appended to its uri.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { inserted.add(values); return ContentUris.withAppendedId(uri, 7); }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
