/*
 * An EditText that scrolls its own text inside a scrolling parent and decides for each gesture
 * whether the parent may take the touch. While the text is away from its top and bottom,
 * onTouchEvent stops the parent from intercepting. Control goes back to the parent when
 * onScrollChanged finds the scroll at an edge, or when a drag passes 20 px without moving the
 * text. The per-gesture flags are reset on every ACTION_DOWN.
 */
package com.bridalix.android.library.kit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * description：可滑动的Edittext
 */
public class ScrollEditText extends androidx.appcompat.widget.AppCompatEditText {

    /**
     * A drag longer than this many raw pixels that has not scrolled the text is handed to the
     * parent.
     */
    private final int dragThreshold = 20;
    /**
     * Maximum vertical scroll: layout height plus padding minus view height. For example, 500 + 10
     * + 10 - 300 = 220.
     */
    private int layoutOverflow;
    private boolean atEdge = false;
    private boolean scrolled = false;
    private float downY = 0;

    public ScrollEditText(Context context) {
        this(context, null);
    }

    public ScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A new gesture starts with no edge reached, no scroll and no recorded start point.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            atEdge = false;
            scrolled = false;
            downY = 0;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int horiz, int vert, int oldHoriz, int oldVert) {
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert);
        scrolled = true;
        layoutOverflow = getLayout().getHeight() + getTotalPaddingTop() + getTotalPaddingBottom() - getHeight();
        // The test is exact equality, so the edge is caught only when the scroll lands on 0 or
        // exactly on layoutOverflow.
        if ((vert == layoutOverflow) ||//下滑到底部
                (vert == 0)) {//上滑到顶部
            //滑动有变化 父类使用自己的滑动控件
            getParent().requestDisallowInterceptTouchEvent(false);
            atEdge = true;
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first so cursor, selection and text scrolling behave normally, and its result
        // is returned unchanged.
        boolean result = super.onTouchEvent(event);
        if (!atEdge) {//没滑动到顶部或者底部
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // A value of 0 means "not yet set", so the first MOVE records the start point instead
            // of the DOWN position.
            if (downY == 0) {
                downY = event.getRawY();

            }
            float dragInstance = Math.abs(downY - event.getRawY());
            // For example, a start of 400 and a current position of 425 give 25 > 20; with no text
            // scroll, the parent takes over.
            if (dragInstance > dragThreshold && !scrolled) {
                //滑动没有变化  父类使用自己的滑动控件
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }

        return result;
    }

}
