/*
 * Static no-op bodies for SimpleViewPagerChangeListener's onPageScrollStateChanged and
 * onPageScrolled, each taking the listener as $this.
 */
package com.bridalix.android.library.kit.widget;

public final class ViewPagerListenerDefaults {
    public static void $default$onPageScrollStateChanged(SimpleViewPagerChangeListener $this, int state) {
    }

    public static void $default$onPageScrolled(SimpleViewPagerChangeListener $this, int position, float positionOffset, int positionOffsetPixels) {
    }
}
