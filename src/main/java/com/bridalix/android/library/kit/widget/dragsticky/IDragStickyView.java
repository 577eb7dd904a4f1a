/*
 * Defines what the touch listener needs from a draggable view: the bounds parent, start
 * coordinates, drag and stuck state, click dispatch and moveTo; SIDE_LEFT and SIDE_RIGHT name the
 * snapped side.
 */
package com.bridalix.android.library.kit.widget.dragsticky;

import android.view.ViewParent;

/**
 * 可拖动吸边的view在不同容器下需要不同的Touch事件处理，以及FloatWindow需要在全局生效
 *
 */
public interface IDragStickyView {
    int SIDE_LEFT = 1;
    int SIDE_RIGHT = 2;
    boolean isAutoStick();
    ViewParent getStickyParent();
    void setDragging(boolean dragging);
    boolean isDragEnabled();
    void setStuck(boolean stuck, int side);
    void performStickyClick();
    int getStickyX();
    int getStickyY();
    void moveTo(int x, int y);
}
