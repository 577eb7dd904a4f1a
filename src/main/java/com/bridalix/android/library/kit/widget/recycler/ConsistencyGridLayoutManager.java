/*
 * A GridLayoutManager whose layout pass swallows `IndexOutOfBoundsException`. A pass that throws
 * it ends early instead of crashing, and the constructors pass their arguments straight to
 * GridLayoutManager.
 */
package com.bridalix.android.library.kit.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ConsistencyGridLayoutManager extends GridLayoutManager {
    public ConsistencyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public ConsistencyGridLayoutManager(Context context, int spanCount, int orientation,
                                        boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public ConsistencyGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Only `IndexOutOfBoundsException` is caught, so any other exception still propagates.
            // When it is caught, the rest of that layout pass is skipped.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // 忽略布局子元素时的越界异常
        }
    }
}
