/*
 * Moves a draggable layout inside its parent by translation, and can tuck it half past the nearer
 * side edge and bring it back. applyPosition records each drag position in savedPosition.
 * hideToEdge animates translationX toward the closer side, and showFromEdge animates back to the
 * saved x. The animator callbacks dim the view and block dragging while it is tucked away.
 */
package com.bridalix.android.library.kit.widget.dragsticky;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bridalix.android.library.kit.widget.FloatWindowShowHideAnimator;

/**
 * 管理可拖动布局作为 view 时的位置
 *
 */
public class DraggableStickyLayoutView extends BaseDraggableStickyLayout {
    /**
     * 隐藏位置前保存view的位置信息，以便再次展开时可以恢复原位置
     */
    private final Point savedPosition = new Point(-1, 0);
    private final FloatWindowShowHideAnimator animator;

    public DraggableStickyLayoutView(Context context) {
        this(context, null);
    }

    public DraggableStickyLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DraggableStickyLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Dragging is turned off when hiding starts and turned back on only when showing ends, so
        // a tucked view cannot be dragged.
        animator = new FloatWindowShowHideAnimator(new FloatWindowShowHideAnimator.AnimationUpdateCallback() {
            @Override
            public void onAnimationStart(int state) {
                // 2: 隐藏到边缘
                if (state == 2) {
                    setDragEnabled(false);
                    setAlpha(0.5f);
                }
            }

            @Override
            public void onAnimationEnd(int state) {
                // 1: 从边缘恢复显示
                if (state == 1) {
                    setAlpha(1f);
                    setDragEnabled(true);
                }
            }

            @Override
            public void onAnimationUpdate(int x) {
                setTranslationX(x);
            }
        });
    }

    @Override
    public int getStickyType() {
        return TYPE_VIEW;
    }

    @Override
    public ViewParent getStickyParent() {
        // Returns the real parent, so the touch listener bounds drags by the parent's size.
        return getParent();
    }

    @Override
    protected void applyPosition(int x, int y) {
        setTranslationX(x);
        setTranslationY(y);
        savedPosition.x = x;
        savedPosition.y = y;
    }

    /**
     * 停靠到屏幕边界
     */
    public void hideToEdge() {
        if (isDragging()) {
            // 避免在拖动期间进入吸边
            return;
        }
        // An x of -1 means no drag has been recorded yet, so the current translation is kept as
        // the position to return to.
        if (savedPosition.x == -1) {
            savedPosition.x = (int) getTranslationX();
        }
        int translationX = (int) getTranslationX();
        int screenWidth = ((ViewGroup) getStickyParent()).getWidth();
        int midScreen = screenWidth / 2;
        int halfViewWidth = getWidth() / 2;
        int sideWidth = halfViewWidth;
        int endPos = translationX;
        int floatLeft = getLeft() + translationX;
        // With parent width 1080, left 100 and width 200: translation 300 gives floatLeft 400, so
        // endPos is 300-400-100 = -200 and the left edge lands at -100. Translation 600 gives
        // floatLeft 700, so endPos is 1080-100-100 = 880 and the view spans 980 to 1180.
        if (floatLeft <= midScreen) {
            endPos -= floatLeft;
        } else {
            endPos = screenWidth - getLeft();
        }
        endPos -= sideWidth;
        animator.start(translationX, endPos, 2);
    }

    /**
     * 从屏幕边界，恢复显示
     */
    public void showFromEdge() {
        if (isDragging()) {
            return;
        }
        animator.start((int) getTranslationX(), savedPosition.x, 1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Called before each dispatch because a ViewGroup clears this flag on ACTION_DOWN; it
        // keeps scrolling ancestors from taking over the drag.
        requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getStickyX() {
        // Layout left and top are the start coordinates that the listener adds its offsets to, and
        // translation is not included.
        return getLeft();
    }

    @Override
    public int getStickyY() {
        return getTop();
    }
}
