/*
 * Adds a fixed gap to the left of and below each cell, with no left gap for the first column, so
 * with three columns each row has two inner gaps.
 */
package app.component.album;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class AlbumGridOnlyInsideItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int edgeSpacing;

    public AlbumGridOnlyInsideItemDecoration(Context context, int spanCount, int spacingDp) {
        // spacingDp is converted to pixels once, here.
        edgeSpacing = AlbumUtil.dpToPx(context, spacingDp);
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = outRect.bottom = edgeSpacing;

        // No gap before the first column
        if (parent.getChildAdapterPosition(view) % spanCount == 0) {
            outRect.left = 0;
        }
    }
}
