/*
 * Classifies each AppBarLayout offset as expanded, collapsed or in between, and calls
 * onStateChanged only when that class differs from the last one reported.
 */
package com.bridalix.android.library.kit.widget;

import androidx.annotation.IntDef;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Turns AppBarLayout offsets into expanded / collapsed / in-between states, reported on change.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    public static final int EXPANDED = 0;
    public static final int COLLAPSED = 1;
    public static final int IDLE = 2;

    @IntDef({EXPANDED, COLLAPSED, IDLE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    /**
     * Starting at IDLE means a first offset in mid-scroll reports nothing, while a first offset of
     * 0 reports EXPANDED.
     */
    private int currentState = IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int state;
        if (verticalOffset == 0) {
            state = EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = COLLAPSED;
        } else {
            state = IDLE;
        }
        if (state != currentState) {
            currentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, @State int state);
}
