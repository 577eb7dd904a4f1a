/*
 * A LinearLayoutManager whose `smoothScrollToPosition` uses its own LinearSmoothScroller. It sets
 * its own scroll speed and always aligns the target item with the start edge of the list on both
 * axes. The constructors pass their arguments straight to LinearLayoutManager.
 */
package com.bridalix.android.library.kit.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @description 滚动智能对齐处理的管理器
 */
public class SmoothScrollLayoutManager extends LinearLayoutManager {
    public SmoothScrollLayoutManager(Context context) {
        super(context);
    }

    public SmoothScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public SmoothScrollLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(
                recyclerView.getContext()) {

            //This returns the milliseconds it takes to
            //scroll one pixel.
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The speed depends on screen density. At 480 dpi, 100 / 480 ≈ 0.208 ms per pixel,
                // so 1000px takes about 208 ms.
                return 100f / displayMetrics.densityDpi;
            }

            // 表示View应该与容器视图的“开始”边缘对齐。
            @Override
            protected int getHorizontalSnapPreference() {
                // With `SNAP_TO_START`, the target item finishes flush with the left (start) edge
                // instead of at the nearest visible edge.
                return SNAP_TO_START;
            }

            /**
             * 同样与容器视图的“开始”边缘对齐
             */
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };

        smoothScroller.setTargetPosition(position);
        // The scroller is created per call and handed to RecyclerView, which runs it toward
        // `position`.
        startSmoothScroll(smoothScroller);
    }


}
