/*
 * Drives the home and map screens under Robolectric against the StandIn server. Each test starts
 * signed out, so the scan test signs in first through MainTestSupport. The scan helper walks one
 * round trip: it clicks on home, builds the ScanActivity from the captured intent, feeds it
 * decoded text, and hands its result back to home. The test then waits for home's answer. The map
 * test checks what MapActivity draws from its string extras. It then taps the same navigate view
 * twice, once before and once after a map app is installed in the shadow package manager.
 */
package com.mx.jaltalia.business.main;

import static com.mx.jaltalia.business.main.MainTestSupport.await;
import static com.mx.jaltalia.business.main.MainTestSupport.idle;
import static com.mx.jaltalia.business.main.MainTestSupport.pageUrl;
import static com.mx.jaltalia.business.main.MainTestSupport.pause;
import static com.mx.jaltalia.business.main.MainTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.mx.jaltalia.business.main.main.view.MainActivity;
import com.mx.jaltalia.business.main.map.view.MapActivity;
import com.mx.jaltalia.business.main.scan.view.ScanActivity;
import com.mx.jaltalia.foundation.core.urd.BlockBoxUrlPattern;
import com.mx.jaltalia.foundation.protocol.usermanager.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = MainTestSupport.start();
        // Signing out here means every test starts with no token, whatever ran before it.
        UserManager.getInstance().onUserLogout();
    }

    @Test
    public void aScannedCodeIsLookedUpAndOpensItsLinkOrShowsTheTips() throws Exception {
        signIn("13800000301");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        scan(main, "jaltalia:activity:A1003");
        String detail = BlockBoxUrlPattern.activityDetailUrl("A1003");
        // The lookup is answered off the main thread, so await keeps idling the main looper until
        // a started intent carries the detail URL.
        await(() -> detail.equals(pageUrl(shadowOf(main).peekNextStartedActivity())));
        scan(main, "somebody else's code");
        await(() -> "This code is not one of ours".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Home's scan shortcut opens the scanner for request code 10; it decodes the code (its view reports it). */
    private void scan(MainActivity main, String code) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Lets enough wall-clock time pass since the previous click that home does not drop this
        // click as a repeat.
        pause();
        main.findViewById(R.id.y4).performClick();
        idle(100);
        // The same intent object is passed back later, because receiveResult finds the request
        // code by this intent.
        Intent opened = shadowOf(main).getNextStartedActivity();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, opened).setup().get();
        // Calling the success callback directly skips the camera; the scanner must then finish
        // with the code as its result.
        scan.onScanQRCodeSuccess(code);
        assertTrue(scan.isFinishing());
        // Handing the scanner's result code and intent back to home is what starts the lookup of
        // the scanned code.
        shadowOf(main).receiveResult(opened, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
    }

    @Test
    public void mapShowsTheMarkerAndCameraAndNavigatesWithTheInstalledApp() throws Exception {
        Intent intent = new Intent(app, MapActivity.class).putExtra("title", "East Warehouse")
                .putExtra("desc", "No. 8 Harbour Road").putExtra("lng", "121.4737").putExtra("lat", "31.2304");
        // setup() runs create, start and resume, so the marker and camera are placed before any
        // assertion.
        MapActivity activity = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        assertEquals("East Warehouse", ((TextView) activity.findViewById(R.id.S4)).getText().toString());
        AMap map = ((MapView) activity.findViewById(R.id.N4)).getMap();
        // Index 0 relies on the screen adding exactly one marker.
        Marker marker = map.getMapScreenMarkers().get(0);
        assertEquals("No. 8 Harbour Road", marker.getSnippet());
        // The expected latitude is the "lat" string extra parsed to a double; the 1e-9 delta only
        // covers that conversion.
        assertEquals(31.2304, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(17f, map.getCameraPosition().zoom, 0f);

        // With no map app installed, the tap ends in the not-installed toast instead of starting
        // anything.
        activity.findViewById(R.id.Q4).performClick();
        idle(100);
        assertEquals(app.getString(R.string.map_not_installed), ShadowToast.getTextOfLatestToast());
        // A package with this name in the shadow package manager is what the screen checks for
        // before navigating.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(app.getPackageManager()).installPackage(amap);
        // The second tap on the same view must also wait out the click window.
        pause();
        activity.findViewById(R.id.Q4).performClick();
        Intent nav = shadowOf(activity).getNextStartedActivity();
        // The navigation URI carries the "lat" extra text unchanged as dlat. The null check that
        // follows shows this one tap launched only one app.
        assertEquals("amapuri", nav.getData().getScheme());
        assertEquals("31.2304", nav.getData().getQueryParameter("dlat"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
