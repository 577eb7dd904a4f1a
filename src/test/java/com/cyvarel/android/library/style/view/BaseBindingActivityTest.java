/*
 * Exercises BaseBindingActivity through PlainActivity, a minimal subclass with no layout, driven
 * by Robolectric activity controllers. One test checks that extra activity-result listeners are
 * called in the order they were added and that a listener may remove itself during dispatch. The
 * other follows the activity's EventBus registration from setup to destroy, and the show, dismiss
 * and delayed-show paths of its loading dialog.
 */
package com.cyvarel.android.library.style.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.databinding.ViewDataBinding;

import com.cyvarel.android.library.style.view.dialog.BaseLoadingDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseBindingActivityTest {

    /** An activity that sets no layout of its own (layoutId 0). */
    public static class PlainActivity extends BaseBindingActivity<ViewDataBinding> {
        @Override public int layoutId() { return 0; }

        @Override public void doAfterView() { }
    }

    @Test
    public void resultListenerMayRemoveItselfAndTheOthersStillHearTheResult() {
        PlainActivity activity = Robolectric.buildActivity(PlainActivity.class).setup().get();
        List<String> heard = new ArrayList<>();
        activity.addExtraOnActivityResultListener(new OnActivityResultListener() {
            @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
                heard.add("once:" + requestCode);
                // Removing itself during dispatch must not skip or break the next listener: this
                // one hears only request 7, while the lambda hears both 7 and 8.
                activity.removeExtraOnActivityResultListener(this);
            }
        });
        activity.addExtraOnActivityResultListener((requestCode, resultCode, data) -> heard.add("always:" + requestCode));

        activity.onActivityResult(7, Activity.RESULT_OK, null);
        activity.onActivityResult(8, Activity.RESULT_OK, null);

        assertEquals(Arrays.asList("once:7", "always:7", "always:8"), heard);
    }

    @Test
    public void registersWithEventBusAndShowsAndDismissesTheLoadingDialog() throws Exception {
        ActivityController<PlainActivity> controller = Robolectric.buildActivity(PlainActivity.class).setup();
        PlainActivity activity = controller.get();
        assertTrue(EventBus.getDefault().isRegistered(activity));

        // The second argument shows up as the dialog's cancelable flag and the third as a delay
        // before showing. Even with a delay of 0 the dialog appears only after queued work runs,
        // so awaitShownDialog polls for it.
        activity.showLoading("loading", true, 0);
        Dialog dialog = awaitShownDialog();
        assertTrue(dialog instanceof BaseLoadingDialog);
        assertTrue(shadowOf(dialog).isCancelable());
        activity.dismissLoading();
        assertFalse(dialog.isShowing());

        // a dismiss before the delay has passed cancels the pending show
        activity.showLoading(null, false, 50);
        activity.dismissLoading();
        // Sleeping well past the 50 ms delay and then draining the main looper gives any pending
        // show the chance to run; the dialog checked must still be hidden.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        // Running the lifecycle through destroy must unregister the activity from the default
        // EventBus, where setup had registered it.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms each round, so it waits at
     * most about 5 seconds for the latest dialog to be showing before failing.
     */
    private static Dialog awaitShownDialog() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) return dialog;
            Thread.sleep(10);
        }
        throw new AssertionError("loading dialog not shown");
    }
}
