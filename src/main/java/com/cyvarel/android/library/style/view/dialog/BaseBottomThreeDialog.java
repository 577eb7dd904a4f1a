/*
 * Wraps a material BottomSheetDialog that offers one to three labeled choices and a cancel row.
 * The create overload picks a layout by how many texts it receives, and inflate fills whichever
 * choice views that layout contains, skipping an absent second or third view. A choice click
 * dismisses the sheet and then calls its listener, while the cancel row only dismisses. Click
 * handlers read the listener fields at click time, so the setters work after create, before or
 * after show.
 */
package com.cyvarel.android.library.style.view.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cyvarel.android.library.style.R;

@Deprecated
public class BaseBottomThreeDialog {
    /**
     * Each constructor assigns these before calling inflate, because inflate reads them.
     */
    private String firstText, secondText, thirdText;
    private BottomSheetDialog dialog;
    private Activity activity;
    private View.OnClickListener firstListener = null, secondListener = null, thirdListener = null;

    private BaseBottomThreeDialog(Activity activity, String firstText) {
        this.activity = activity;
        this.firstText = firstText;
        // Only firstText is set here; secondText and thirdText stay null.
        inflate(R.layout.r0);
    }

    private BaseBottomThreeDialog(Activity activity, String firstText, String secondText) {
        this.activity = activity;
        this.firstText = firstText;
        this.secondText = secondText;
        inflate(R.layout.q0);
    }

    private BaseBottomThreeDialog(Activity activity, String firstText, String secondText, String thirdText) {
        this.activity = activity;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        inflate(R.layout.p0);
    }

    public static BaseBottomThreeDialog create(Activity activity, String firstText) {
        return new BaseBottomThreeDialog(activity, firstText);
    }

    public static BaseBottomThreeDialog create(Activity activity, String firstText, String secondText) {
        return new BaseBottomThreeDialog(activity, firstText, secondText);
    }

    public static BaseBottomThreeDialog create(Activity activity, String firstText, String secondText, String thirdText) {
        return new BaseBottomThreeDialog(activity, firstText, secondText, thirdText);
    }

    private void inflate(@LayoutRes int layoutRes) {
        dialog = new BottomSheetDialog(activity);
        View view = activity.getLayoutInflater().inflate(layoutRes, null);
        // firstView and cancelView are used without null checks, so every layout passed in must
        // contain r2 and q2. t2 and s2 may be absent.
        TextView firstView = view.findViewById(R.id.r2);
        TextView secondView = view.findViewById(R.id.t2);
        TextView thirdView = view.findViewById(R.id.s2);
        TextView cancelView = view.findViewById(R.id.q2);
        firstView.setText(firstText);
        firstView.setOnClickListener(this::onFirstClick);
        if (secondView != null) {
            secondView.setText(secondText);
            secondView.setOnClickListener(this::onSecondClick);
        }
        if (thirdView != null) {
            thirdView.setText(thirdText);
            thirdView.setOnClickListener(this::onThirdClick);
        }
        cancelView.setText(R.string.Q);
        // The cancel row calls dismiss, not cancel, so a listener from setOnCancelListener does
        // not fire for it.
        cancelView.setOnClickListener(this::onCancelClick);
        dialog.setContentView(view);
        // The view with id Q is looked up after setContentView, so the sheet's views already
        // exist.
        dialog.getWindow().findViewById(R.id.Q).setBackgroundResource(android.R.color.transparent);
    }

    /**
     * A null listener still dismisses the sheet.
     */
    private void onFirstClick(View view) {
        dialog.dismiss();
        if (firstListener != null) firstListener.onClick(view);
    }

    private void onSecondClick(View view) {
        dialog.dismiss();
        if (secondListener != null) secondListener.onClick(view);
    }

    private void onThirdClick(View view) {
        dialog.dismiss();
        if (thirdListener != null) thirdListener.onClick(view);
    }

    private void onCancelClick(View view) {
        dialog.dismiss();
    }

    public BaseBottomThreeDialog dismiss() {
        dialog.dismiss();
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public BaseBottomThreeDialog setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        dialog.setOnCancelListener(cancelListener);
        return this;
    }

    public BaseBottomThreeDialog setFirstListener(View.OnClickListener listener) {
        this.firstListener = listener;
        return this;
    }

    public BaseBottomThreeDialog setThirdListener(View.OnClickListener thirdListener) {
        this.thirdListener = thirdListener;
        return this;
    }

    public BaseBottomThreeDialog setSecondListener(View.OnClickListener secondListener) {
        this.secondListener = secondListener;
        return this;
    }

    public BaseBottomThreeDialog show() {
        dialog.show();
        return this;
    }
}
