/*
 * Turns touch events into drag, click and edge-snap actions for an IDragStickyView. ACTION_DOWN
 * caches the view's size, its start position and the drag bounds from the parent or the screen.
 * ACTION_MOVE adds finger movement into posX/posY offsets from that start, clamps them inside the
 * margins and calls moveTo. ACTION_UP or CANCEL then reports a click or snaps to the nearer side.
 * The view pushes its margins in through the setters, and setOffset lets callers realign the
 * offsets after moving the view themselves.
 */
package com.bridalix.android.library.kit.widget.dragsticky;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.bridalix.android.library.kit.util.ScreenUtil;
import com.bridalix.android.library.kit.util.ctx.Ctx;

public class DraggableStickyTouchListener implements View.OnTouchListener {
    private IDragStickyView stickyView;
    /**
     * 触发点击事件的按压超出该时间则不认为是点击事件
     */
    private final long clickTimeout = 200;
    /**
     * 触摸位置和view的初始位置之间的偏移量
     */
    private int posX;
    private int posY;
    /**
     * 上一次触摸的位置
     */
    private int lastRawX;
    private int lastRawY;
    //最大上下左右值
    private int maxX, maxY, minX, minY, midX;
    /**
     * minX and minY are set only by the margin setters, while maxX and maxY are recomputed on
     * every ACTION_DOWN.
     */
    private int verticalMargin;
    private int horizontalMargin;
    private int halfWidth;
    private int viewWidth;
    private int viewHeight;
    private int initialY;
    private int initialX;
    private long pressTime;
    private boolean moved;
    private final int touchSlop;

    public DraggableStickyTouchListener(IDragStickyView view) {
        touchSlop = ViewConfiguration.get(Ctx.getContext()).getScaledTouchSlop();
        stickyView = view;
    }

    /**
     * 获取父view或屏幕的高度
     *
     * @return 高度
     */
    private int getBoundsHeight() {
        if (stickyView.getStickyParent() instanceof ViewGroup) {
            return ((ViewGroup) stickyView.getStickyParent()).getHeight();
        }
        return ScreenUtil.getScreenHeight(Ctx.getContext());
    }

    /**
     * 获取父view或屏幕的宽度
     *
     * @return 宽度
     */
    private int getBoundsWidth() {
        if (stickyView.getStickyParent() instanceof ViewGroup) {
            return ((ViewGroup) stickyView.getStickyParent()).getWidth();
        }
        return ScreenUtil.getScreenWidth(Ctx.getContext());
    }

    /**
     * 吸附到距离最近的边
     */
    private void snapToEdge() {
        // With auto-stick off, the view stays where the drag ended and its stuck state is not
        // changed.
        if (!stickyView.isAutoStick()) {
            return;
        }
        int side;
        // Bounds 1080 wide, margin 48 and a view 200 wide give maxX 832, midX 540 and halfWidth
        // 100. With initialX 100 and posX 300 the centre is at 500, so posX becomes -52 and the
        // left edge sits at 48; with posX 400 the centre is at 600, so posX becomes 732 and the
        // right edge sits at 1032.
        if (posX + initialX + halfWidth >= midX) {
            posX = maxX - initialX;
            side = IDragStickyView.SIDE_RIGHT;
        } else {
            posX = -(initialX - minX);
            side = IDragStickyView.SIDE_LEFT;
        }
        stickyView.moveTo(posX, posY);
        if (stickyView != null) {
            stickyView.setStuck(true, side);
        }
    }

    /**
     * 重置偏移量，以便后续更新位置
     *
     * @param x x偏移量
     * @param y y偏移量
     */
    public void setOffset(int x, int y) {
        // Clearing the last raw position does no harm, because ACTION_DOWN sets it again before
        // any move reads it.
        lastRawY = 0;
        lastRawX = 0;
        posX = x;
        posY = y;
    }

    /**
     * 无论何时设置水平方向的margin时，都应该调用此方法
     *
     * @param horizontalMargin 边距
     */
    public void setHorizontalMargin(int horizontalMargin) {
        this.horizontalMargin = horizontalMargin;
        minX = horizontalMargin;
    }

    /**
     * 无论何时设置垂直方向的margin时，都应该调用此方法
     *
     * @param verticalMargin 边距
     */
    public void setVerticalMargin(int verticalMargin) {
        this.verticalMargin = verticalMargin;
        minY = verticalMargin;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets events pass when dragging is disabled, for example while
        // DraggableStickyLayoutView is tucked at an edge.
        if (stickyView != null && !stickyView.isDragEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                //将当前状态标记为正拖动
                if (stickyView != null) {
                    stickyView.setDragging(true);
                }
                // 记录起始触摸点
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                // 记录按压时间
                pressTime = System.currentTimeMillis();
                if (viewWidth == 0) {
                    viewWidth = v.getWidth();
                    halfWidth = viewWidth / 2;
                }
                if (viewHeight == 0) {
                    viewHeight = v.getHeight();
                }
                // The limits are recomputed on each press because the bounds can change size,
                // while midX is computed only once.
                maxX = (getBoundsWidth() - horizontalMargin - viewWidth);
                maxY = (getBoundsHeight() - verticalMargin - viewHeight);
                if (midX == 0) {
                    midX = getBoundsWidth() / 2;
                }
                // The start coordinates are read only while they are zero and then kept, so a view
                // that starts at 0 reads them again on every press.
                if (initialY == 0) {
                    initialY = stickyView.getStickyY();
                }
                if (initialX == 0) {
                    initialX = stickyView.getStickyX();
                }
                moved = false;
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                final int rawX = (int) event.getRawX();
                final int rawY = (int) event.getRawY();
                int offsetX = rawX - lastRawX;
                int offsetY = rawY - lastRawY;
                // Until the slop is crossed, lastRaw stays at the press point, so the check
                // measures total distance from the press rather than the movement per event.
                if (!moved && Math.abs(offsetX) < touchSlop && Math.abs(offsetY) < touchSlop) {
                    //小于滑动距离，则不触发
                    return true;
                }
                moved = true;
                lastRawX = rawX;
                lastRawY = rawY;
                // Offsets add up from the start position: with initialX 100 and minX 48, a posX of
                // -80 would put the left edge at 20, so it is clamped to -52.
                posX += offsetX;
                posY += offsetY;
                // 处理边界情况
                if (posX < 0) {
                    if ((initialX + posX) <= minX) {
                        posX = -(initialX - minX);
                    }
                } else if ((initialX + posX) >= maxX) {
                    posX = maxX - initialX;
                }
                if (posY < 0) {
                    if ((initialY + posY) <= minY) {
                        posY = -(initialY - minY);
                    }
                } else if ((initialY + posY) >= maxY) {
                    posY = maxY - initialY;
                }
                stickyView.moveTo(posX, posY);
            }
            break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // CANCEL is handled like UP. Only a press that never passed the slop and is
                // released within 200 ms counts as a click; a longer still press snaps instead.
                if (stickyView != null) {
                    stickyView.setDragging(false);
                }
                // 如果是拖动事件，则不处理单击行为
                if (!moved && System.currentTimeMillis() - pressTime <= clickTimeout) {
                    stickyView.performStickyClick();
                } else {
                    snapToEdge();
                }
                moved = false;
            }
            break;
        }
        return true;
    }
}
