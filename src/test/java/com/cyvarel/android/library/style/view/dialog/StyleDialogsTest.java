/*
 * Drives three builder-made dialogs of the style library in a fresh AppCompatActivity and records
 * each button or row callback in answers. Each test checks both the order of the callbacks and
 * whether each click closes its dialog. The alert test also checks the window width, the action
 * sheet test checks that its bottom sheet is not hideable, and the three-row test finds the shown
 * Dialog through ShadowDialog.
 */
package com.cyvarel.android.library.style.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvarel.android.library.style.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StyleDialogsTest {
    private AppCompatActivity activity;
    /**
     * Filled by the callbacks in click order; JUnit makes a new test instance for each test, so
     * the list starts empty each time.
     */
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void alertShowsAndAnswersItsButtons() {
        BaseAlertDialog alert = BaseAlertDialog.create(activity)
                .setTitleText("Delete?")
                .setMessageText("It cannot be undone")
                .setPositiveButton("Cancel", v -> answers.add("positive"))
                .setNegativeButton("Delete", false, v -> answers.add("negative"));
        alert.show();
        assertTrue(alert.isShowing());
        float density = activity.getResources().getDisplayMetrics().density;
        // The window width is 295 dp in pixels, truncated to int: at a density of 1.0 that is 295,
        // and at 2.0 it is 590.
        assertEquals((int) (295 * density), alert.getWindow().getAttributes().width);
        assertEquals("Delete?", ((TextView) alert.findViewById(R.id.i2)).getText().toString());

        alert.findViewById(R.id.l2).performClick(); // dismiss=false: stays open
        assertTrue(alert.isShowing());
        // The positive button was added without a dismiss flag and closes the dialog on click;
        // answers lists negative first because it was clicked first.
        alert.findViewById(R.id.j2).performClick();
        assertFalse(alert.isShowing());
        assertEquals(Arrays.asList("negative", "positive"), answers);
    }

    @Test
    public void actionSheetAnswersItsRowsAndItsCancelRowCancels() {
        BaseActionSheetDialog sheet = BaseActionSheetDialog.create(activity)
                .addItem("Album", v -> answers.add("album"))
                .addCancelItem()
                .setCancelCallback(d -> answers.add("cancelled"))
                .postDisableHideable();
        sheet.show();
        shadowOf(Looper.getMainLooper()).idle();
        // The main looper is idled after show so that queued work from show and
        // postDisableHideable has run before isHideable is read from the behaviour of R.id.Q.
        assertFalse(BottomSheetBehavior.from(sheet.findViewById(R.id.Q)).isHideable());
        LinearLayout rows = sheet.contentView.findViewById(R.id.b);
        assertEquals(3, rows.getChildCount()); // Album, divider, Cancel
        // The cancel row's text is the string R.string.Q, read through the activity so the check
        // follows the resources.
        assertEquals(activity.getString(R.string.Q), ((TextView) rows.getChildAt(2)).getText().toString());

        rows.getChildAt(0).performClick();
        assertFalse(sheet.isShowing());
        sheet.show();
        // The cancel row cancels the sheet rather than only dismissing it: the cancel callback
        // adds cancelled, and the looper is idled so that callback has run before the checks.
        rows.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());
        assertEquals(Arrays.asList("album", "cancelled"), answers);
    }

    @Test
    public void bottomThreeDialogShowsItsRowsAndAnswersThem() {
        BaseBottomThreeDialog three = BaseBottomThreeDialog.create(activity, "Camera", "Album", "File")
                .setSecondListener(v -> answers.add("second"))
                .show();
        // show returns the BaseBottomThreeDialog, so its views are looked up on the latest Dialog
        // taken from ShadowDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(three.isShowing());
        assertEquals("File", ((TextView) dialog.findViewById(R.id.s2)).getText().toString());
        assertEquals(activity.getString(R.string.Q), ((TextView) dialog.findViewById(R.id.q2)).getText().toString());

        // Clicking t2 runs the second-row listener and closes the dialog; only that listener was
        // set, so answers holds just second.
        dialog.findViewById(R.id.t2).performClick();
        assertFalse(three.isShowing());
        assertEquals(Arrays.asList("second"), answers);
    }
}
