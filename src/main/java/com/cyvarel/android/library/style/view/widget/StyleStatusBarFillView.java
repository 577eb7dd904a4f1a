/*
 * A spacer view whose measured height is the platform status bar height, looked up by resource
 * name, while its width is measured normally.
 */
package com.cyvarel.android.library.style.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Spacer as tall as the status bar, for layouts drawn under a translucent status bar.
 */
public class StyleStatusBarFillView extends View {

    public StyleStatusBarFillView(Context context) {
        super(context);
    }

    public StyleStatusBarFillView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StyleStatusBarFillView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the framework has no dimen of that name, and then the
        // height is 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored, so a layout_height set in XML has no effect.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getStatusBarHeight(getContext()));
    }
}
