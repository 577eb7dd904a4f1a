/*
 * Checks that each binding base class of the style library inflates its layout into a binding and
 * uses the binding's root as its content, all with the library's own layout R.layout.n0. Small
 * subclasses cover the activity with the base toolbar, a fragment, a dialog fragment, three dialog
 * kinds and a simple binding adapter. One test attaches the activity and the fragments. The other
 * shows the dialogs, cancels two of them, and lists and updates adapter rows in a RecyclerView
 * laid out by hand.
 */
package com.cyvarel.android.library.style.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvarel.android.library.style.R;
import com.cyvarel.android.library.style.databinding.StyleLayoutBaseBindingBinding;
import com.cyvarel.android.library.style.view.dialog.BaseBottomDialog;
import com.cyvarel.android.library.style.view.dialog.BaseBottomSheetDialog;
import com.cyvarel.android.library.style.view.dialog.BaseDialog;
import com.cyvarel.android.library.style.view.recycler.SimpleBindingAdapter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The style library's binding bases with its own binding layout (R.layout.n0, style_layout_base_binding). */
@RunWith(RobolectricTestRunner.class)
public class StyleBindingTest {

    public static class ToolbarActivity extends BaseBindingActivity<StyleLayoutBaseBindingBinding> {
        @Override public int layoutId() { return R.layout.n0; }
        /**
         * Returning true makes the activity wrap its content in the toolbar frame, which the first
         * test finds through R.id.G.
         */
        @Override public boolean needBaseToolBar() { return true; }
        @Override public void doAfterView() { }
    }

    public static class Page extends BaseBindingFragment<StyleLayoutBaseBindingBinding> {
        @Override public int layoutId() { return R.layout.n0; }
        @Override public void doAfterView() { }
    }

    public static class Sheet extends BaseBindingDialogFragment<StyleLayoutBaseBindingBinding> {
        @Override public int layoutId() { return R.layout.n0; }
        @Override public void doAfterView() { }
    }

    static class Centre extends BaseDialog<StyleLayoutBaseBindingBinding> {
        Centre(Context context) { super(context); }
        @Override public int getLayoutId() { return R.layout.n0; }
    }

    static class Bottom extends BaseBottomDialog<StyleLayoutBaseBindingBinding> {
        /**
         * getExtras later returns what is passed here. The test gives Bottom a filled Bundle and
         * gives BottomSheet null, which then reports an empty Bundle.
         */
        Bottom(Context context, Bundle extras) { super(context, extras); }
        @Override public int getLayoutId() { return R.layout.n0; }
    }

    static class BottomSheet extends BaseBottomSheetDialog<StyleLayoutBaseBindingBinding> {
        BottomSheet(Context context, Bundle extras) { super(context, extras); }
        @Override public int getLayoutId() { return R.layout.n0; }
    }

    static class Rows extends SimpleBindingAdapter<String, StyleLayoutBaseBindingBinding> {
        Rows(AppCompatActivity activity) { super(activity); }
        @Override public int getLayoutRes() { return R.layout.n0; }
        /**
         * Binding writes the item into the root's content description, so the test can read which
         * item each laid-out child holds.
         */
        @Override public void onBindViewHolder(com.cyvarel.android.library.style.view.recycler.SimpleBindingViewHolder<StyleLayoutBaseBindingBinding> holder, int position) {
            holder.binding.getRoot().setContentDescription(getItem(position));
        }
    }

    @Test
    public void activityAndFragmentsSetTheirContentAndBinding() {
        ToolbarActivity activity = Robolectric.buildActivity(ToolbarActivity.class).setup().get();
        // the content sits in the toolbar frame; the binding is the content's own
        assertNotNull(activity.baseToolBarManager());
        ViewGroup frame = activity.findViewById(R.id.G);
        // The binding's root is the last child of the R.id.G container, so the activity's own
        // layout is added after whatever that container already holds.
        assertSame(activity.binding.getRoot(), frame.getChildAt(frame.getChildCount() - 1));

        Page page = new Page();
        Sheet sheet = new Sheet();
        // commitNow creates both fragments at once, so their views and bindings exist for the next
        // asserts; the sheet is added by tag only, with no container.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).add(sheet, "sheet").commitNow();
        assertSame(page.getView(), page.binding.getRoot());
        assertSame(sheet.getView(), sheet.binding.getRoot());
    }

    @Test
    public void dialogsShowTheirBindingAndAnswerCancelAndAdapterListsAndUpdates() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Centre centre = new Centre(activity);
        centre.show();
        assertTrue(centre.isShowing());
        assertSame(centre.getContentView(), centre.binding.getRoot());

        Bundle extras = new Bundle();
        extras.putString("k", "v");
        Bottom bottom = new Bottom(activity, extras);
        // One flag per cancellable dialog, held in an array so the lambdas can set them.
        boolean[] cancelled = {false, false};
        bottom.setOnCancelListener(d -> cancelled[0] = true);
        bottom.show();
        assertSame(bottom.contentView, bottom.binding.getRoot());
        assertEquals("v", bottom.getExtras().getString("k"));
        // Back must cancel the bottom dialog; the listener is reached only after the main looper
        // runs its queued messages.
        bottom.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled[0]);

        BottomSheet sheet = new BottomSheet(activity, null);
        sheet.setOnCancelListener(d -> cancelled[1] = true);
        sheet.show();
        assertSame(sheet.contentView, sheet.binding.getRoot());
        // A null extras argument still yields a non-null, empty Bundle.
        assertTrue(sheet.getExtras().isEmpty());
        sheet.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled[1]);

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        Rows rows = new Rows(activity);
        list.setAdapter(rows);
        // A fixed 1080 by 1920 size gives the list room for both rows. The layout runnable
        // measures and lays the list out by hand, since the test never waits for a frame.
        activity.setContentView(list, new FrameLayout.LayoutParams(1080, 1920));
        Runnable layout = () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        };
        // After replaceAll the list must be laid out again before its children can be read.
        rows.replaceAll(Arrays.asList("a", "b"));
        layout.run();
        assertEquals(2, rows.getItemCount());
        assertEquals("a", list.getChildAt(0).getContentDescription());
        // setItem changes row 0 in place, and after another layout pass the first child holds c.
        rows.setItem(0, "c");
        layout.run();
        assertEquals("c", list.getChildAt(0).getContentDescription());
    }
}
