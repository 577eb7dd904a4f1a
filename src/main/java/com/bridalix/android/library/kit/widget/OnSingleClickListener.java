/*
 * Ignores clicks that come within the minimum interval of the last accepted one. lastClickTime is
 * static and shared by all instances, so a click on any listener blocks the others too.
 */
package com.bridalix.android.library.kit.widget;

import android.view.View;

@Deprecated
public abstract class OnSingleClickListener implements View.OnClickListener {

    // 两次点击按钮之间的点击间隔不能少于500毫秒
    private static final long MIN_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    @Override
    public void onClick(View view) {
        long currentClickTime = System.currentTimeMillis();
        // Example: after a click at 1000 ms, a click at 1500 is ignored and one at 1501 passes.
        if ((currentClickTime - lastClickTime) > getMinClickInterval()) {
            lastClickTime = System.currentTimeMillis();
            onSingleClick(view);
        }
    }

    protected long getMinClickInterval() {
        return MIN_CLICK_INTERVAL;
    }

    public abstract void onSingleClick(View view);
}
