/*
 * Covers the first-run agreement dialog on SplashActivity and the timed jump to MainActivity.
 * setUp clears the stored agreement flag before each test so the dialog shows again. In the
 * agreeing path, the agreement link in the dialog text opens a web page and agreeing closes the
 * dialog. MainActivity then starts only after about two seconds, with the launch link passed on,
 * and a second launch skips the dialog. In the refusing path, the first refusal brings a retry
 * dialog and the second finishes the splash without starting anything.
 */
package com.mx.jaltalia.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.mx.jaltalia.business.main.main.view.MainActivity;
import com.mx.jaltalia.business.main.splash.view.SplashActivity;
import com.mx.jaltalia.business.main.splash.view.UserAgreementHelper;
import com.mx.jaltalia.foundation.core.urd.BrowserUrlPattern;
import com.mx.jaltalia.foundation.util.Pref;
import com.mx.melvono.webapp.container.MXHybridLaunchParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = MainTestSupport.start();
        // Without this reset, a test that agreed would leave the flag set and the next test would
        // never see the dialog.
        Pref.getInstance().putBoolean(UserAgreementHelper.KEY_PERMISSION_DIALOG_AGREE, false); // kept across tests
    }

    /**
     * Moves the looper's clock forward by ms and runs any posted work that falls due; this is how
     * the splash delay is stepped through.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static SplashActivity launch(Intent intent) {
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    private static void tap(Dialog dialog, int id) throws InterruptedException {
        Thread.sleep(350); // past the fast-click window (wall clock)
        dialog.findViewById(id).performClick();
    }

    @Test
    public void agreeingOpensMainAfterTwoSecondsWithTheLaunchDataAndIsNotAskedAgain() throws Exception {
        String link = "jaltalia://app.example/splash?bizType=1&activityId=A1002";
        SplashActivity splash = launch(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // the agreement link opens its page
        Spanned body = (Spanned) ((TextView) dialog.findViewById(R.id.text1)).getText();
        String text = body.toString();
        // Finds where the agreement name sits in the dialog text; the clickable span covering its
        // first character is the one under test.
        int at = text.indexOf(app.getString(R.string.user_agreement_name));
        // Calls the span's onClick straight away instead of tapping at screen coordinates.
        body.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(dialog.findViewById(R.id.text1));
        MXHybridLaunchParams page = shadowOf(app).getNextStartedActivity().getParcelableExtra("launchParams");
        assertEquals(BrowserUrlPattern.userAgreementUrl(), page.getUrl());

        tap(dialog, R.id.text2);
        assertFalse(dialog.isShowing());
        // At 1500 ms nothing has started; after another 600 ms (2100 in all) MainActivity has, so
        // the delay lies between 1.5 and 2.1 seconds.
        idle(1500);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(600);
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The launch intent's data string reaches MainActivity unchanged under
        // "launcherDataString".
        assertEquals(link, main.getStringExtra("launcherDataString"));
        assertTrue(splash.isFinishing());

        // The count of shown dialogs before and after the second launch proves no new dialog
        // appears once the user has agreed.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // ACTION_MAIN with no data is a plain launcher start, so no launch link is passed on this
        // time.
        SplashActivity again = launch(new Intent(Intent.ACTION_MAIN));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // 2100 ms covers the same delay that the first launch needed.
        idle(2100);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusingShowsTheRetryDialogAndRefusingAgainCloses() throws Exception {
        SplashActivity splash = launch(new Intent(Intent.ACTION_MAIN));
        Dialog first = ShadowDialog.getLatestDialog();
        // text3 is the refuse button in both dialogs; in the retry dialog it carries the
        // retry-negative label.
        tap(first, R.id.text3);

        Dialog retry = ShadowDialog.getLatestDialog();
        // Reference inequality shows a second dialog was built, not the first one shown again.
        assertTrue(retry != first && retry.isShowing());
        assertEquals(app.getString(R.string.permission_dialog_retry_title),
                ((TextView) retry.findViewById(R.id.text0)).getText().toString());
        assertEquals(app.getString(R.string.permission_dialog_retry_negative),
                ((TextView) retry.findViewById(R.id.text3)).getText().toString());
        assertFalse(splash.isFinishing());

        tap(retry, R.id.text3);
        assertTrue(splash.isFinishing());
        // Running past the delay after finishing shows the pending start of MainActivity was never
        // made.
        idle(2100);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
