package com.bridalix.android.library.kit.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 可以设置最大高度或宽度的控件
 */
public class MaxWidthHeightRecyclerView extends RecyclerView {
    private int maxWidth = -1;
    private int maxHeight = -1;

    public MaxWidthHeightRecyclerView(@NonNull Context context) {
        super(context);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // A positive limit caps the parent's spec, keeping its mode (AT_MOST if unspecified). For example, with
        // maxHeight 300, content 500 high is measured at 300 and scrolls. A value of -1 or 0 keeps
        // the parent's spec.
        heightSpec = limitSpec(heightSpec, maxHeight);
        widthSpec = limitSpec(widthSpec, maxWidth);
        super.onMeasure(widthSpec, heightSpec);
    }

    private static int limitSpec(int spec, int max) {
        if (max <= 0) {
            return spec;
        }
        int mode = MeasureSpec.getMode(spec);
        if (mode == MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        }
        return MeasureSpec.makeMeasureSpec(Math.min(MeasureSpec.getSize(spec), max), mode);
    }

    public MaxWidthHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxWidthHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
