/*
 * Gives grid items inner spacing only. Every item gets `insideSpacing` pixels on its bottom and,
 * except in the first column, on its left. The first column is found by layout position modulo
 * `spanCount`.
 */
package com.bridalix.android.library.kit.widget.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bridalix.android.library.kit.util.ScreenUtil;

/**
 * @description 只有内边距的GridView分割线
 */
public class GridOnlyInsideItemDecoration extends RecyclerView.ItemDecoration {
    private int insideSpacing;
    private int spanCount;

    /**
     * @param spacingInDB 间距,指dp
     */
    public GridOnlyInsideItemDecoration(Context context, int count, int spacingInDB){
        // The constructor takes the spacing in dp and converts it to pixels once.
        this.insideSpacing = (int) ScreenUtil.dip2px(context, spacingInDB);
        this.spanCount = count;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = outRect.bottom  = insideSpacing;
        int position = parent.getChildLayoutPosition(view);
        // For example, with a span count of 3, positions 0, 3 and 6 get no left offset.
        if (position % spanCount == 0) {
            outRect.left = 0;
        }

    }
}
