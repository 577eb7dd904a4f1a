/*
 * A ConstraintLayout that clips its own drawing and its children's drawing to a rounded rectangle,
 * with a separate radius for each corner. The radii are read from styled attributes as pixel sizes
 * and default to 0. Each onLayout resets the rectangle to the measured size and rebuilds the path
 * from it. draw then clips the canvas to that path before the normal drawing runs. The setters
 * only store a radius, so a new value appears in the path only after the next layout pass.
 */
package com.bridalix.android.library.kit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.component.kit.R;

/**
 * 可为子布局裁切圆角的ViewGroup，可分别设置四个角的圆角半径。
 * <p>
 * 布局大小确定后把圆角矩形加入path，然后在draw中裁切Canvas。
 */
@Deprecated
public class RoundCornerLayout extends ConstraintLayout {
    /**
     * 圆角半径
     */
    private final float defaultRadius = 0f;
    /**
     * View bounds in local coordinates, from 0,0 to the measured width and height; reset on every
     * layout.
     */
    private RectF rect;
    /**
     * Rounded-rectangle outline built by updatePath and used by draw as the clip.
     */
    private Path path;
    private float topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius;

    /**
     * Set after the first draw installs the smoothing draw filter, so later draws do not create
     * another PaintFlagsDrawFilter.
     */
    private boolean filterApplied;

    public RoundCornerLayout(Context context) {
        this(context, null);
    }

    public RoundCornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerLayout);
        topLeftRadius = array.getDimensionPixelSize(R.styleable.RoundCornerLayout_topLeftRadius, 0);
        topRightRadius = array.getDimensionPixelSize(R.styleable.RoundCornerLayout_topRightRadius, 0);
        bottomRightRadius = array.getDimensionPixelSize(R.styleable.RoundCornerLayout_bottomRightRadius, 0);
        bottomLeftRadius = array.getDimensionPixelSize(R.styleable.RoundCornerLayout_bottomLeftRadius, 0);
        array.recycle();

        initialize();
    }

    private void initialize() {
        // A ViewGroup that will not draw has draw() skipped and only dispatchDraw called, so
        // without this the clipping override would never run.
        setWillNotDraw(false);

        path = new Path();
        rect = new RectF();
    }

    private void updatePath() {
        // addRoundRect takes four x/y radius pairs, clockwise from top-left: top-left, top-right,
        // bottom-right, bottom-left. Each corner uses one value for both axes, so every corner is
        // a circular arc.
        float[] rectF = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
        // Clearing first keeps repeated layouts from stacking several rounded rectangles into one
        // path.
        path.reset();
        path.addRoundRect(rect, rectF, Path.Direction.CW);
    }

    /**
     * 按圆角裁切Canvas后绘制
     */
    @Override
    public void draw(Canvas canvas) {
        // Clipping before super.draw limits the background, the children and the foreground to the
        // rounded shape.
        canvas.clipPath(path);
        if (!filterApplied) {
            // Adding the anti-alias and bitmap-filter flags to every paint on this canvas smooths
            // the clipped edges and any scaled bitmaps.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            filterApplied = true;
        }
        super.draw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        rect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        updatePath();
    }

    /**
     * The radius is only stored here; the path keeps the old radius until onLayout runs again.
     */
    public void setBottomLeftRadius(float bottomLeftRadius) {
        this.bottomLeftRadius = bottomLeftRadius;
    }

    public void setTopLeftRadius(float topLeftRadius) {
        this.topLeftRadius = topLeftRadius;
    }

    public void setBottomRightRadius(float bottomRightRadius) {
        this.bottomRightRadius = bottomRightRadius;
    }

    public void setTopRightRadius(float topRightRadius) {
        this.topRightRadius = topRightRadius;
    }
}
