package com.mx.jaltalia.foundation.config.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.mx.jaltalia.StandIn;
import com.mx.jaltalia.foundation.base.BaseActivity;
import com.mx.jaltalia.foundation.util.Pref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckTest {

    /** A screen of the app (no layout of its own). */
    public static class Screen extends BaseActivity<ViewDataBinding> {
        @Override public int layoutId() { return 0; }

        @Override public void doAfterView() { }
    }

    @Before
    public void setUp() {
        // SharedPreferencesManager keeps its wraps for the JVM: forget the last check of an earlier test
        Pref.getInstance().clear();
    }

    /**
     * Starts a check, then polls up to 300 times, 10 ms apart, for a dialog other than the one
     * that was latest before the check, so a dialog from an earlier check is not mistaken for a
     * new one. Returns null when no new dialog came, which is how a suppressed check shows up.
     */
    private static AppUpgradeDialog checkAndAwaitDialog(Screen screen, boolean ignoreInterval) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        screen.checkUpgrade(ignoreInterval, false);
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != before && latest instanceof AppUpgradeDialog) {
                return (AppUpgradeDialog) latest;
            }
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void aNewerVersionShowsTheDialogWhoseConfirmOpensTheDownload() throws Exception {
        StandIn.call("publishVersion", "9.0.0", "https://app.example/jaltalia-9.apk", false);
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

        AppUpgradeDialog dialog = checkAndAwaitDialog(screen, false);
        assertTrue(dialog.isShowing());
        // view1 is visible for this non-forced upgrade, while the forced test expects it gone.
        assertEquals(View.VISIBLE, dialog.binding.view1.getVisibility());
        // view2 is the confirm: clicking it starts a view intent for the published URL and
        // dismisses the dialog.
        dialog.binding.view2.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals("https://app.example/jaltalia-9.apk", open.getDataString());
        assertFalse(dialog.isShowing());

        // checked a moment ago: only a check that ignores the interval shows it again, and the
        // suppressed check leaves the time of the last dialog
        long shownAt = Pref.getInstance().getLong("app_upgrade_last_check_time", 0L);
        // The short sleep lets a rewrite of the check time by the suppressed check show up as a
        // changed value.
        Thread.sleep(5);
        assertEquals(null, checkAndAwaitDialog(screen, false));
        assertEquals(shownAt, Pref.getInstance().getLong("app_upgrade_last_check_time", 0L));
        // A check with ignoreInterval set shows the dialog despite the recent check.
        assertTrue(checkAndAwaitDialog(screen, true).isShowing());
    }

    @Test
    public void aForcedUpgradeCannotBeDismissed() throws Exception {
        StandIn.call("publishVersion", "9.0.0", "", true);
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

        AppUpgradeDialog dialog = checkAndAwaitDialog(screen, false);
        // With a forced upgrade, view1 is gone, and confirming leaves the dialog showing.
        assertEquals(View.GONE, dialog.binding.view1.getVisibility());
        dialog.binding.view2.performClick();
        // The published URL is empty, so confirming opens the store page for the app's package
        // instead.
        assertEquals("market://details?id=com.mx.jaltalia", shadowOf(screen).getNextStartedActivity().getDataString());
        assertTrue(dialog.isShowing());
    }
}
