/*
 * Builds the base toolbar frame by hand inside a plain AppCompatActivity and checks that
 * BaseToolBarManager sets the title, switches each side between icon and text, and finishes the
 * activity from the left icon. Each change is checked by reading the text and visibility of the
 * views found by id in the activity.
 */
package com.cyvarel.android.library.style.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvarel.android.library.style.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseToolBarManagerTest {

    @Test
    public void buildsTheToolbarOfTheBaseFrame() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // the frame BaseBindingActivity wraps the content in when it needs the base toolbar
        View frame = LayoutInflater.from(activity).inflate(R.layout.l0, null);
        // Both layouts must be in the activity's content before createWithTitle, because the
        // manager is given only the activity and the asserts below read these ids from it.
        LayoutInflater.from(activity).inflate(R.layout.o0, (ViewGroup) frame.findViewById(R.id.G));
        activity.setContentView(frame);

        BaseToolBarManager manager = BaseToolBarManager.createWithTitle(activity, "Orders");
        assertEquals("Orders", ((TextView) activity.findViewById(R.id.p2)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.p0).getVisibility());

        // The setters chain. After a right icon and then right text, n2 shows Save and q0 is GONE.
        // Left text makes m2 VISIBLE and p0, visible after createWithTitle, GONE, so the later
        // setter on a side wins.
        manager.setRightIcon(android.R.drawable.ic_menu_search).setRightText("Save").setLeftText("Close");
        TextView right = activity.findViewById(R.id.n2);
        assertEquals("Save", right.getText().toString());
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.q0).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.m2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.p0).getVisibility());

        // the left icon goes back
        manager.setLeftIcon(android.R.drawable.ic_menu_revert);
        // Clicking p0 after setLeftIcon must finish the activity, which isFinishing reports.
        activity.findViewById(R.id.p0).performClick();
        assertTrue(activity.isFinishing());
    }
}
