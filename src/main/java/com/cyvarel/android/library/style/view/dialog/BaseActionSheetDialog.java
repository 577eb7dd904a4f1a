/*
 * Builds a bottom-sheet list of tappable text rows. Each constructor inflates a fixed layout into
 * the sheet, and chained add calls then append rows to a container inside it, with a divider
 * before every row except the first. Tapping a row dismisses the sheet first and then calls that
 * row's listener. postDisableHideable queues a behavior change on the content view, so it runs
 * only after the current setup work has finished.
 */
package com.cyvarel.android.library.style.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cyvarel.android.library.style.R;

public class BaseActionSheetDialog extends BottomSheetDialog {
    public View contentView;
    /**
     * Kept so that addStyledItem can build rows and dividers; it is the same context handed to the
     * superclass.
     */
    private Context context;

    public BaseActionSheetDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BaseActionSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
        init(context);
    }

    protected BaseActionSheetDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.j0, null);
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) window.setWindowAnimations(R.style.w3);
        // The lookup of id Q runs only after setContentView has built the window content, and its
        // result is used without a null check.
        getWindow().findViewById(R.id.Q).setBackgroundResource(android.R.color.transparent);
        setCancelable(true);
    }

    public static BaseActionSheetDialog create(Context context) {
        return new BaseActionSheetDialog(context);
    }

    /**
     * The result is truncated toward zero. At density 2.75, 0.5dp gives 1.375 and becomes 1px, and
     * 52dp gives 143px.
     */
    private int dpToPx(float dpValue) {
        return (int) (dpValue * getContext().getResources().getDisplayMetrics().density);
    }

    /**
     * A null listener still dismisses the sheet.
     */
    private void dismissAndClick(View.OnClickListener listener, View view) {
        dismiss();
        if (listener != null) listener.onClick(view);
    }

    /**
     * BottomSheetBehavior.from throws when the view's layout params carry no BottomSheetBehavior.
     * Any exception is printed and swallowed, and the sheet stays hideable.
     */
    private void disableHideable() {
        try {
            BottomSheetBehavior.from(findViewById(R.id.Q)).setHideable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The cancel row uses a 10dp divider to set it apart. It only gets that divider if at least
     * one other row was added before it. The row cancels the sheet, so the cancel callback runs.
     */
    public BaseActionSheetDialog addCancelItem() {
        return addStyledItem(getContext().getString(R.string.Q), Color.parseColor("#6F7071"), 10F, v -> cancel());
    }

    public BaseActionSheetDialog addItem(String text, View.OnClickListener listener) {
        // The 0.5dp divider can round down to 0px, for example at density 1.5, where 0.75 becomes
        // 0.
        return addStyledItem(text, Color.parseColor("#212223"), .5F, listener);
    }

    public BaseActionSheetDialog addStyledItem(String text, @ColorInt int textColor, float dividerHeightDp, View.OnClickListener listener) {
        LinearLayout container = contentView.findViewById(R.id.b);
        TextView itemView = new TextView(context);
        // The container's child count, which includes dividers, decides whether this is the first
        // row. The first row gets the drawable background and no divider. Each later row gets
        // white and a divider of dividerHeightDp placed above it.
        if (container.getChildCount() == 0) {
            itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.j1));
        } else {
            itemView.setBackgroundColor(Color.WHITE);
            View divider = new View(context);
            divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(dividerHeightDp)));
            divider.setBackgroundColor(Color.parseColor("#EAEBEC"));
            container.addView(divider);
        }
        itemView.setText(text);
        itemView.setTextColor(textColor);
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F);
        itemView.setGravity(Gravity.CENTER);
        itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(52)));
        // Every row is wrapped here, so dismissal always happens before the caller's listener
        // runs.
        itemView.setOnClickListener((e) -> dismissAndClick(listener, e));
        container.addView(itemView);
        return this;
    }

    public BaseActionSheetDialog postDisableHideable() {
        // The change runs later on the view's message queue, after the calls already in progress
        // finish. The method returns this for chaining.
        if (contentView != null) contentView.post(this::disableHideable);
        return this;
    }

    /**
     * The same listener fires for the cancel row and for any other cancellation, since init made
     * the sheet cancelable.
     */
    public BaseActionSheetDialog setCancelCallback(DialogInterface.OnCancelListener cancelListener) {
        this.setOnCancelListener(cancelListener);
        return this;
    }


}
