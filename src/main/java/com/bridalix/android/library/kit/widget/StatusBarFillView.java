/*
 * A view whose height is always the status bar height reported by DeviceUtils, whatever the layout
 * asks for, while its width follows the usual measure rules.
 */
package com.bridalix.android.library.kit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bridalix.android.library.kit.util.akc.DeviceUtils;

/**
 * A spacer as tall as the status bar, for pages drawn behind a transparent status bar.
 */
public class StatusBarFillView extends View {
    public StatusBarFillView(Context context) {
        this(context, null);
    }

    public StatusBarFillView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusBarFillView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static int getStatusBarHeight(Context context) {
        return DeviceUtils.getStatusBarHeight(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // heightMeasureSpec is ignored, so layout_height has no effect; width takes the spec's
        // size, or the suggested minimum when the spec is UNSPECIFIED.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getStatusBarHeight(getContext()));
    }
}
