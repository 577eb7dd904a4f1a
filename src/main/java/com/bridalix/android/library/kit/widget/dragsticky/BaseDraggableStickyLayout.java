/*
 * Provides a draggable ConstraintLayout that sticks to an edge by wiring itself to a
 * DraggableStickyTouchListener. The constructor sets default margins, pushes them into the
 * listener and installs the listener as the touch handler. The listener then drives the view
 * through the IDragStickyView callbacks: it reports drag and stuck state and calls moveTo, which
 * subclasses turn into real movement through applyPosition. Clicks reach the caller through
 * performStickyClick rather than the standard View click path.
 */
package com.bridalix.android.library.kit.widget.dragsticky;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bridalix.android.library.kit.util.ScreenUtil;
import com.bridalix.android.library.kit.util.ctx.Ctx;

/**
 * 可以粘贴在屏幕边缘的可拖动布局
 *
 */
public abstract class BaseDraggableStickyLayout extends ConstraintLayout implements IDragStickyView {
    /**
     * Values returned by getStickyType: DraggableStickyLayoutView returns TYPE_VIEW and moves by
     * translation, and BaseFloatWindow returns TYPE_WINDOW and moves its window through
     * WindowManager.
     */
    public final static int TYPE_VIEW = 1;
    public final static int TYPE_WINDOW = 2;
    private int horizontalMargin;
    private int verticalMargin;
    private boolean autoStick;
    private boolean dragging;
    private boolean stuck;
    private int stickySide;
    /**
     * Holds the drag bounds, so the margin setters below forward to it to keep its clamping limits
     * in step.
     */
    private final DraggableStickyTouchListener touchListener;
    private View.OnClickListener clickListener;
    private boolean dragEnabled;

    public BaseDraggableStickyLayout(Context context) {
        this(context, null);
    }

    public BaseDraggableStickyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseDraggableStickyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both margins default to 16 passed through ScreenUtil.dp2px, and the listener uses them
        // as the minimum gap to the bounds edges.
        this.horizontalMargin = ScreenUtil.dp2px(Ctx.getContext(), 16);
        this.verticalMargin = ScreenUtil.dp2px(Ctx.getContext(), 16);
        this.autoStick = true;
        this.touchListener = new DraggableStickyTouchListener(this);
        this.dragEnabled = true;
        setClickable(true);
        // 设置margin
        applyMargins();
        setOnTouchListener(touchListener);
    }


    private void applyMargins() {
        touchListener.setVerticalMargin(verticalMargin);
        touchListener.setHorizontalMargin(horizontalMargin);
    }


    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }


    @Override
    public boolean isAutoStick() {
        return autoStick;
    }

    @Override
    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    @Override
    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public int getStickySide() {
        return stickySide;
    }

    public int getHorizontalMargin() {
        return horizontalMargin;
    }

    @Override
    public void setStuck(boolean stuck, int side) {
        this.stuck = stuck;
        stickySide = side;
    }

    public int getVerticalMargin() {
        return verticalMargin;
    }

    @Override
    public void performStickyClick() {
        if (clickListener != null) {
            clickListener.onClick(this);
        }
    }

    /**
     * The touch listener passes offsets from the view's start position, and each subclass decides
     * whether these become translations or window coordinates.
     */
    @Override
    public void moveTo(int x, int y) {
        applyPosition(x, y);
    }

    protected abstract void applyPosition(int x, int y);

    public abstract int getStickyType();

    public DraggableStickyTouchListener getTouchListener() {
        return touchListener;
    }

    /**
     * Only stores the listener and never hands it to View, so it runs only when the touch listener
     * calls performStickyClick after a short, unmoved press.
     */
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        this.clickListener = l;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        // The argument is ignored and touchListener is always installed, so callers cannot replace
        // the drag handling.
        super.setOnTouchListener(touchListener);
    }

    public boolean isStuck() {
        return stuck;
    }

    public boolean isDragging() {
        return dragging;
    }

    public void setAutoStick(boolean autoStick) {
        this.autoStick = autoStick;
    }

    /**
     * 无论何时设置水平方向的margin时，都应该调用此方法
     *
     * @param horizontalMargin 边距
     */
    public void setHorizontalMargin(int horizontalMargin) {
        this.horizontalMargin = horizontalMargin;
        touchListener.setHorizontalMargin(horizontalMargin);
    }

    /**
     * 无论何时设置垂直方向的margin时，都应该调用此方法
     *
     * @param verticalMargin 边距
     */
    public void setVerticalMargin(int verticalMargin) {
        this.verticalMargin = verticalMargin;
        touchListener.setVerticalMargin(verticalMargin);
    }
}
