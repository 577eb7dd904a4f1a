package com.bridalix.android.library.kit.widget.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bridalix.android.library.kit.util.ScreenUtil;

/**
 * Adds a fixed gap before every item except the first. The gap goes above an item for `VERTICAL`
 * and to its left for `HORIZONTAL`. These two constants have the same values as RecyclerView's
 * orientation constants.
 */
public class LinearOnlyInsideItemDecoration extends RecyclerView.ItemDecoration {

    public static final int VERTICAL = 1;   //垂直
    public static final int HORIZONTAL = 0; //水平

    private int spacing;
    private int orientation;

    public LinearOnlyInsideItemDecoration(Context context, float spacingDB, int orientation) {
        this.spacing = (int) ScreenUtil.dip2px(context, spacingDB);
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // This uses the adapter position, so an item with no adapter position (-1) is not treated
        // as the first item and still gets the gap.
        int position = parent.getChildAdapterPosition(view);
        if (position != 0) {

            // Any orientation value other than 0 or 1 leaves the offsets untouched.
            switch (orientation) {

                case VERTICAL:
                    outRect.top = spacing;
                    break;

                case HORIZONTAL:
                    outRect.left = spacing;
                    break;
            }
        }

    }
}
