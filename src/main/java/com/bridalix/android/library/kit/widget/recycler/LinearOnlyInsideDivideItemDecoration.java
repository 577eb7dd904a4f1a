/*
 * Keeps DividerItemDecoration's divider drawing but replaces its offsets with a fixed `spacing`
 * placed before every item except layout position 0. The gap goes on top for vertical lists and on
 * the left for horizontal lists.
 */
package com.bridalix.android.library.kit.widget.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.bridalix.android.library.kit.util.ScreenUtil;

/**
 * @description 线性管理器item间的divide分割线，有指定边距
 */
public class LinearOnlyInsideDivideItemDecoration extends DividerItemDecoration {
    private int orientation;
    private int spacing;
    /**
     * @param spacingDB 间距,指dp
     */
    public LinearOnlyInsideDivideItemDecoration(Context context, int orientation, float spacingDB) {
        super(context, orientation);
        this.orientation = orientation;
        // Converts the dp spacing to pixels once in the constructor.
        spacing = (int) ScreenUtil.dip2px(context,spacingDB);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        // The super implementation is not called, so each offset comes only from this switch. An
        // orientation value matching neither case adds no offset.
        if (position != 0) {
            switch (orientation) {
                case RecyclerView.VERTICAL:
                    outRect.top = spacing;
                    break;
                case RecyclerView.HORIZONTAL:
                    outRect.left = spacing;
                    break;
            }
        }

    }
}
