/*
 * Cuts ViewPager.OnPageChangeListener down to onPageSelected. The scroll-state and scroll-progress
 * callbacks get default bodies that pass their arguments to ViewPagerListenerDefaults, so a lambda
 * can implement the listener.
 */
package com.bridalix.android.library.kit.widget;

import androidx.viewpager.widget.ViewPager;

/**
 * A page change listener where only onPageSelected must be written.
 */
public interface SimpleViewPagerChangeListener extends ViewPager.OnPageChangeListener {
    @Override
    default void onPageScrollStateChanged(int state) {
        ViewPagerListenerDefaults.$default$onPageScrollStateChanged(this, state);
    }

    @Override
    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        ViewPagerListenerDefaults.$default$onPageScrolled(this, position, positionOffset, positionOffsetPixels);
    }
}
