/*
 * A ViewPager whose touch paging can be switched off. While scrollEnabled is false, it neither
 * intercepts nor consumes touch events, so they stay with its children or go back to its parent.
 */
package com.bridalix.android.library.kit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class ScrollControlViewPager extends ViewPager {
    /**
     * Starts as true, so paging works until setScrollEnabled(false) is called.
     */
    private boolean scrollEnabled= true;

    public ScrollControlViewPager(@NonNull Context context) {
        super(context);
    }

    public ScrollControlViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(scrollEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        // Declining to intercept leaves each gesture with the child views that are under the
        // finger.
        return  false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(scrollEnabled) {
            return super.onTouchEvent(ev);
        }
        return  false;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }
}
