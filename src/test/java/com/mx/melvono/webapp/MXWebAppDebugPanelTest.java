/*
 * Drives the debug panel activity through its buttons under Robolectric and checks which activity
 * each button starts and what that intent carries. One test runs the whole path: panel to hybrid
 * test entrance to container, then a faked scan result whose URL is opened and stored in scan
 * history, then the profile dialog, then the history list, whose first row reopens the scanned
 * URL. Every activity built here is registered with WebAppTestPage.track so that tearDown can
 * close it.
 */
package com.mx.melvono.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mx.melvono.webapp.container.MXHybridLaunchParams;
import com.mx.melvono.webapp.container.ui.MXDefaultWebAppActivity;
import com.mx.melvono.webapp.exp.debugpanel.MXHybridTestEntranceActivity;
import com.mx.melvono.webapp.exp.debugpanel.MXWebAppDebugPanelActivity;
import com.mx.melvono.webapp.exp.debugpanel.R;
import com.mx.melvono.webapp.exp.debugpanel.scanhistory.MXWADPScanHistory;
import com.mx.melvono.webapp.exp.debugpanel.scanhistory.MXWADPScanHistoryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MXWebAppDebugPanelTest {
    @After
    public void tearDown() {
        // Destroys every activity registered through track, newest first, so the next test does
        // not inherit open screens.
        WebAppTestPage.closeAll();
    }

    @Test
    public void entranceScanProfileAndScanHistory() throws Exception {
        // Must run before the panel is built, because it initialises Ctx and the MXWebApp
        // singleton that the panel's buttons launch through.
        WebAppTestPage.initWebApp();
        // Camera permission is granted before any button is pressed, since the scan step below
        // depends on it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // setup() takes the panel through create, start and resume, so its buttons are live and
        // clickable.
        MXWebAppDebugPanelActivity panel = WebAppTestPage.track(Robolectric.buildActivity(MXWebAppDebugPanelActivity.class).setup()).get();
        ShadowActivity shadow = shadowOf(panel);

        panel.findViewById(R.id.btnHybridTest).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so the later checks
        // on this shadow see only intents started after this point.
        Intent entranceIntent = shadow.getNextStartedActivity();
        assertEquals(MXHybridTestEntranceActivity.class.getName(), entranceIntent.getComponent().getClassName());
        // The entrance is built from the captured intent, so it receives exactly the extras the
        // panel sent.
        MXHybridTestEntranceActivity entrance = WebAppTestPage.track(Robolectric.buildActivity(MXHybridTestEntranceActivity.class, entranceIntent).setup()).get();
        ((EditText) entrance.findViewById(R.id.url)).setText("https://shop.miniapp.example/test.html");
        entrance.findViewById(R.id.btnOpen).performClick();
        Intent opened = shadowOf(entrance).getNextStartedActivity();
        assertEquals(MXDefaultWebAppActivity.class.getName(), opened.getComponent().getClassName());
        // The container gets its URL in the parcelable "launchParams" extra, and it must equal the
        // typed text unchanged.
        assertEquals("https://shop.miniapp.example/test.html", ((MXHybridLaunchParams) opened.getParcelableExtra("launchParams")).getUrl());

        panel.findViewById(R.id.btnScan).performClick();
        ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
        // receiveResult delivers the "result" extra back to the panel, as the scan screen would
        // when it returns.
        shadow.receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "https://scan.example/page.html"));
        // The panel opens the container only after the result is handled, so the test polls the
        // main looper for up to 5 s. peek leaves the intent queued for the next line to take.
        WebAppTestPage.idleUntil(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(MXDefaultWebAppActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // The scanned URL is expected as the first history entry, which is the row the list check
        // below taps.
        assertEquals("https://scan.example/page.html", MXWADPScanHistory.Companion.loadHistory().get(0));

        // the web-apps profile is shown as JSON
        panel.findViewById(R.id.btnWebAppsConfig).performClick();
        // The profile is read from the dialog's standard android.R.id.message text view.
        TextView profile = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The full text is passed as the assertion message, so a failure shows what the profile
        // actually contained.
        assertTrue(profile.getText().toString(), profile.getText().toString().startsWith("{\"version\":"));

        // the scan history lists it, and a tap opens it again
        panel.findViewById(R.id.btnScanHistory).performClick();
        Intent historyIntent = shadow.getNextStartedActivity();
        assertEquals(MXWADPScanHistoryActivity.class.getName(), historyIntent.getComponent().getClassName());
        MXWADPScanHistoryActivity history = WebAppTestPage.track(Robolectric.buildActivity(MXWADPScanHistoryActivity.class, historyIntent).setup()).get();
        // Gives the history screen 300 ms to fill its adapter; without this,
        // findViewHolderForAdapterPosition(0) can still return null.
        WebAppTestPage.settle();
        RecyclerView list = history.findViewById(R.id.mxHybridScanHistory);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mxwaItemScanHistory).performClick();
        Intent reopened = shadowOf(history).getNextStartedActivity();
        assertEquals(MXDefaultWebAppActivity.class.getName(), reopened.getComponent().getClassName());
        assertEquals("https://scan.example/page.html", ((MXHybridLaunchParams) reopened.getParcelableExtra("launchParams")).getUrl());
    }
}
