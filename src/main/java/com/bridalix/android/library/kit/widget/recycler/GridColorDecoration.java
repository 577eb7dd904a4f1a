/*
 * Draws grid lines, `dividerSize` pixels thick, around each visible RecyclerView child during
 * `onDraw`. Horizontal strips are drawn first, then vertical ones. Each strip is painted with
 * `divider` and, when a color was given, also filled with `paint` on top. The divider is the
 * theme's `listDivider` drawable unless one is passed in. Children are treated as four per row.
 * The first four visible children also get a top line, and every fourth child also gets a left
 * line. These indices refer to visible children, not adapter positions.
 */
package com.bridalix.android.library.kit.widget.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridColorDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;

    public GridColorDecoration(Context context){
        // `ATTRS` is an instance field whose initializer runs before this constructor body, so it
        // is already set here.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * With the one-argument constructor, lines are 1px thick and there is no color fill.
     */
    private int dividerSize = 1;
    private Paint paint;

    /**
     * 定义分隔线
     * Custom divider will be used
     */
    public GridColorDecoration(Context context, int dividerSize, int color) {
        // Loads the theme divider first and then adds a color fill. Both are drawn for each strip.
        this(context);
        this.dividerSize = dividerSize;
        paint = new Paint();
        paint.setColor(color);
    }

    public GridColorDecoration(Context context, int dividerSize, Drawable divider) {
        this(context);
        this.dividerSize = dividerSize;
        // Replaces the theme drawable. `paint` stays null, so only this drawable is drawn.
        this.divider = divider;
    }

    public final int[] ATTRS = new int[]{android.R.attr.listDivider};   //获取系统默认属性

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }


    public void drawHorizontal(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The left end is extended by `dividerSize` past the margin so that the strip also
            // covers the corner where it meets a vertical line.
            int left = child.getLeft() - params.leftMargin - dividerSize;
            int right = child.getRight() + params.rightMargin;
            int top = 0, bottom = 0;
            // For example, i = 2 gives 2 / 4 == 0, so child 2 gets a line at its top edge and one
            // below its bottom margin. Child 5 gets only the bottom line.
            if (i / 4 == 0) {
                top = (int) (child.getTop());
                bottom = top + dividerSize;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
                if (null != paint) {
                    c.drawRect(left, top, right, bottom, paint);
                }
                top = child.getBottom() + params.bottomMargin;
                bottom = top + dividerSize;
            } else {
                top = (int) (child.getBottom() + params.bottomMargin);
                bottom = top + dividerSize;
            }
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
            if (null != paint) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }


    public void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int top = child.getTop() - params.topMargin ;
            final int bottom = child.getBottom() + params.bottomMargin ;
            int left = 0, right = 0;
            // For example, child 4 (4 % 4 == 0) gets a line on its left edge plus one just inside
            // its right margin. Child 5 gets only the right line.
            if (i % 4 == 0) {
                left = child.getLeft();
                right = left + dividerSize;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
                if (null != paint) {
                    c.drawRect(left, top, right, bottom, paint);
                }
                left = child.getRight() + params.rightMargin - dividerSize;
                right = left + dividerSize;
            } else {
                left = (int) (child.getRight() + params.rightMargin - dividerSize);
                right = left + dividerSize;
            }
            //画分隔线
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
            if (null != paint) {
                c.drawRect(left, top, right, bottom, paint);
            }

        }
    }
}
