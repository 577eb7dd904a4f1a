/*
 * Covers the activity detail screen and the settings screen, using MainTestSupport to start the
 * app, sign in, wait and read page URLs from intents. The detail test opens an activity through
 * its router URL, scrolls the web view to drive the fading top bar, then taps share and waits for
 * the forward sheet. The settings test waits for the cache size, checks the version and that each
 * row starts its page. It then confirms logout and checks that the session ends and the index page
 * starts.
 */
package com.mx.jaltalia.business.main;

import static com.mx.jaltalia.business.main.MainTestSupport.await;
import static com.mx.jaltalia.business.main.MainTestSupport.idle;
import static com.mx.jaltalia.business.main.MainTestSupport.pageUrl;
import static com.mx.jaltalia.business.main.MainTestSupport.pause;
import static com.mx.jaltalia.business.main.MainTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mx.jaltalia.business.main.activity.view.ActivityDetailActivity;
import com.mx.jaltalia.business.main.main.view.SettingsActivity;
import com.mx.jaltalia.business.forward.view.ForwardDialog;
import com.mx.jaltalia.foundation.core.urd.BlockBoxUrlPattern;
import com.mx.jaltalia.foundation.core.urd.BrowserUrlPattern;
import com.mx.jaltalia.foundation.protocol.usermanager.UserManager;
import com.mx.melvono.webapp.AttachedWebViewShadow;
import com.normenia.android.mxcore.urd.common.UrdUriRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AttachedWebViewShadow.class)
public class DetailAndSettingsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Each test begins logged out, and signIn creates the session it needs.
        app = MainTestSupport.start();
        UserManager.getInstance().onUserLogout();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given one, returning null
     * when none matches. It finds the logout confirm button by its string.
     */
    private static View withText(View view, CharSequence text) {
        // contentEquals compares contents, so a styled CharSequence still matches its plain
        // string.
        if (view instanceof TextView && text.toString().contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theDetailBarFadesInWithTheScrollAndShareOpensTheForwardDialog() throws Exception {
        signIn("13800000402");
        // The router request only records the start of the detail Activity; the Activity is then
        // built from that recorded intent.
        new UrdUriRequest(app, BlockBoxUrlPattern.activityDetailUrl("A1004")).start();
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityDetailActivity detail = Robolectric.buildActivity(ActivityDetailActivity.class, intent).setup().get();
        // Gives the page time to load before scrolling.
        idle(500);
        View webView = detail.findViewById(R.id.X5);
        View solidBack = detail.findViewById(R.id.m2);
        // A one-pixel scroll makes the bar partly but not fully opaque, and the solid back button
        // stays hidden.
        webView.scrollTo(0, 1);
        idle(50);
        float alpha = detail.getTopAlpha().get();
        assertTrue(String.valueOf(alpha), alpha > 0 && alpha < 1);
        assertEquals(View.GONE, solidBack.getVisibility());
        // Scrolling far past the fade distance holds the alpha at exactly 1 and reveals the solid
        // back button.
        webView.scrollTo(0, 100000);
        idle(50);
        assertEquals(1f, detail.getTopAlpha().get(), 0f);
        assertEquals(View.VISIBLE, solidBack.getVisibility());

        pause();
        detail.findViewById(R.id.p2).performClick(); // the sheet shows once the share data has loaded
        await(() -> ShadowDialog.getLatestDialog() instanceof ForwardDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void settingsRowsOpenTheirPagesAndLogoutEndsTheSession() throws Exception {
        signIn("13800000401");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView cacheSize = settings.findViewById(R.id.p9);
        // The cache size is filled in after start-up, so the test waits for any text before going
        // on.
        await(() -> cacheSize.getText().length() > 0);
        assertEquals("1.1.0", ((TextView) settings.findViewById(R.id.q9)).getText().toString());

        // rows and pages are parallel arrays. The i-th row must start the i-th page: the user
        // agreement, the privacy policy, then safeMainUrl.
        int[] rows = {R.id.s9, R.id.t9, R.id.v9};
        String[] pages = {BrowserUrlPattern.userAgreementUrl(), BrowserUrlPattern.privatePolicyUrl(), BlockBoxUrlPattern.safeMainUrl()};
        for (int i = 0; i < rows.length; i++) {
            pause();
            settings.findViewById(rows[i]).performClick();
            // pageUrl takes the page address out of the started intent, so rows are compared by
            // URL rather than by Activity class.
            assertEquals(pages[i], pageUrl(shadowOf(settings).getNextStartedActivity()));
        }

        pause();
        // The logout row shows a confirm dialog at once; the session only ends after the V4 button
        // is pressed.
        settings.findViewById(R.id.u9).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        withText(confirm.getWindow().getDecorView(), settings.getString(R.string.V4)).performClick();
        // Logout completes later, so the test waits for it; the index page is started after that.
        await(() -> !UserManager.getInstance().isLogin());
        Intent index = shadowOf(settings).getNextStartedActivity();
        // The index screen is reached through a URI whose path is /index.
        assertEquals("/index", index.getData().getPath());
        assertFalse(UserManager.getInstance().isLogin());
    }
}
