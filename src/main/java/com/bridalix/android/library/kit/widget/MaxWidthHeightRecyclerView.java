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
        // A positive limit replaces the parent's spec entirely with AT_MOST. For example, with
        // maxHeight 300, content 500 high is measured at 300 and scrolls. A value of -1 or 0 keeps
        // the parent's spec.
        heightSpec = maxHeight > 0 ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightSpec;
        widthSpec = maxWidth > 0 ? MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST) : widthSpec;
        super.onMeasure(widthSpec, heightSpec);
    }

    public MaxWidthHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxWidthHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
