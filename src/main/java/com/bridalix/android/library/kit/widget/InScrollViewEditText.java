/*
 * An EditText for use inside scrolling parents that keeps its ancestors from stealing its touch
 * gesture, so it can scroll or select text itself; each constructor installs the same touch
 * listener.
 */
package com.bridalix.android.library.kit.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 在可滚动view中使用的EditText，触摸时暂时禁止父布局拦截事件
 */
public class InScrollViewEditText extends androidx.appcompat.widget.AppCompatEditText {

    public InScrollViewEditText(Context context) {
        super(context);
        initTouchListener();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initTouchListener(){
        setOnTouchListener((v, event) -> {
            // The request is passed up the parent chain, so every scrolling ancestor stops
            // intercepting.
            v.getParent().requestDisallowInterceptTouchEvent(true);//通知父布局，本布局在滑动，暂时不拦截
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    v.getParent().requestDisallowInterceptTouchEvent(false);//释放，让父布局可以拦截
                    break;
                default:
                    break;
            }
            // Returning false lets the EditText handle the touch as usual.
            return false;
        });
    }

    public InScrollViewEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchListener();
    }

    public InScrollViewEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchListener();
    }


}
