/*
 * Tests three custom widgets off screen with native graphics. A pager scroller is swapped in by
 * reflection, and a crop view cuts a square avatar from a scaled photo. A FlowLayout wraps
 * fixed-size children into rows and reports clicks in single-choice mode.
 */
package com.bridalix.android.library.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.bridalix.android.library.kit.widget.FlowLayout;
import com.bridalix.android.library.kit.widget.crop.ClipZoomImageView;
import com.bridalix.android.library.kit.widget.loopview.LoopViewScroller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KitWidgetTest {

    @Test
    public void loopScrollerReplacesThePagersScroller() {
        Application app = RuntimeEnvironment.getApplication();
        ViewPager pager = new ViewPager(app);
        LoopViewScroller scroller = new LoopViewScroller(app);
        // attachToPager must put this scroller into ViewPager's private mScroller field, which the
        // test reads back through reflection.
        scroller.attachToPager(pager);
        assertSame(scroller, ReflectionHelpers.getField(pager, "mScroller"));
        scroller.setDuration(700);
        // The 50 ms passed here is ignored: after setDuration(700) the scroller keeps 700.
        scroller.startScroll(0, 0, 100, 0, 50);
        assertEquals(700, scroller.getDuration());
    }

    @Test
    public void clipZoomImageCropsTheSquareUnderTheBorder() {
        Application app = RuntimeEnvironment.getApplication();
        int width = app.getResources().getDisplayMetrics().widthPixels;
        int height = app.getResources().getDisplayMetrics().heightPixels;
        ClipZoomImageView view = new ClipZoomImageView(app);
        // Half the screen width wide and twice the width tall, so the photo is narrower than the
        // square it has to fill.
        Bitmap photo = Bitmap.createBitmap(width / 2, width * 2, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        view.setImageBitmap(photo);
        // Measured and laid out at the full display size, since the crop square is derived from
        // the view's size.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);

        Bitmap avatar = view.getCroppedBitmap();
        // The avatar is a square exactly as wide as the view.
        assertEquals(width, avatar.getWidth());
        assertEquals(width, avatar.getHeight());
        // the narrow photo is scaled to cover the whole crop square
        assertEquals(Color.RED, avatar.getPixel(1, 1));
        // Pixels near opposite corners are red, so the square has no empty margin.
        assertEquals(Color.RED, avatar.getPixel(width - 2, width - 2));
    }

    @Test
    public void flowLayoutWrapsChildrenIntoRows() {
        FlowLayout flow = new FlowLayout(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 3; i++) {
            flow.addView(new View(flow.getContext()), new ViewGroup.LayoutParams(40, 20));
        }
        // Width is exactly 100 and height at most 500, so the layout picks its own height from its
        // rows.
        flow.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST));
        flow.layout(0, 0, 100, flow.getMeasuredHeight());
        // Two 40-wide children fit in 100 on the first row. A third would need 120, so it starts a
        // new row at top 20, and the height totals 2 × 20 = 40.
        assertEquals(40, flow.getChildAt(1).getLeft());
        assertEquals(0, flow.getChildAt(1).getTop());
        assertEquals(0, flow.getChildAt(2).getLeft());
        assertEquals(20, flow.getChildAt(2).getTop());
        assertEquals(40, flow.getMeasuredHeight());

        // children added with their layout params (as inflation adds them) answer clicks too
        List<Integer> clicked = new ArrayList<>();
        flow.setChooseMode(FlowLayout.ChooseMode.MODE_SINGLE);
        // The listener records the position when the child is checked and its negative when it is
        // unchecked.
        flow.setOnChildClickListener((child, position, isChecked) -> clicked.add(isChecked ? position : -position));
        flow.getChildAt(1).performClick();
        // One click on child 1 in single mode checks it and marks it selected.
        assertEquals(Arrays.asList(1), clicked);
        assertTrue(flow.getChildAt(1).isSelected());
    }
}
