/*
 * Adds double-tap detection to any view. attachDoubleClick passes the view's touch events to a
 * GestureDetectorCompat, and the detector's onDoubleTap calls the abstract onDoubleClick.
 */
package com.bridalix.android.library.kit.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

public class SimpleDoubleClickHelper {

    @SuppressLint("ClickableViewAccessibility")
    public static void attachDoubleClick(Context context, View view, DoubleClickListener doubleClick) {
        GestureDetectorCompat mDetectorCompat = new GestureDetectorCompat(context, doubleClick);
        // This replaces any touch listener already set on the view.
        view.setOnTouchListener((v, event) -> {
            mDetectorCompat.onTouchEvent(event);
            // Returning false lets the view go on handling the same events itself, such as clicks.
            return false;
        });
    }

    public abstract static class DoubleClickListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return onDoubleClick();
        }

        public abstract boolean onDoubleClick();
    }
}
