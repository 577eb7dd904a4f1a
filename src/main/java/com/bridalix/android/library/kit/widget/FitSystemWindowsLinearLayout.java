package com.bridalix.android.library.kit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.LinearLayout;

/**
 * A LinearLayout for pages drawn behind a transparent status bar: it keeps the top under the
 * status bar and pads only the bottom by the window's bottom inset (soft keyboard, navigation
 * bar), so the content still resizes for the keyboard.
 */
public class FitSystemWindowsLinearLayout extends LinearLayout {
    public FitSystemWindowsLinearLayout(Context context) {
        this(context, null);
    }

    public FitSystemWindowsLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitSystemWindowsLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFitsSystemWindows(true);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), insets.getSystemWindowInsetBottom());
        return insets;
    }
}
