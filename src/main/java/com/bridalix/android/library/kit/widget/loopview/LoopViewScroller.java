package com.bridalix.android.library.kit.widget.loopview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * 滚动器，主要可以控制ViewPager的滚动速度
 */

public class LoopViewScroller extends Scroller {

    /**
     * The default is 1500 ms, used until setDuration is called. It is cast to int when a scroll
     * starts, so it must fit in an int.
     */
    private long duration = 1500L;

    /**
     * 把scroller设置给ViewPager
     *
     * @param pager 目标ViewPager
     */
    public void attachToPager(ViewPager pager) {
        // If the reflective set fails, the error is only printed. The pager keeps its own scroller
        // and the duration set here has no effect.
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            // "mScroller"是ViewPager中scroller字段的名字
            scroller.setAccessible(true);
            scroller.set(pager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This affects only scrolls started after the call.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public LoopViewScroller(Context context) {
        super(context);
    }

    /**
     * 开始滚动
     * @param startX 开始滚动的x坐标
     * @param startY 开始滚动的y坐标
     * @param dx 水平滚动距离
     * @param dy 垂直滚动距离
     * @param duration 滚动持续时间
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // 强制使用自定义的duration，忽略传入的duration参数
        super.startScroll(startX, startY, dx, dy, (int) this.duration);
    }

    /**
     * 开始滚动
     * @param startX 开始滚动的x坐标
     * @param startY 开始滚动的y坐标
     * @param dx 水平滚动距离
     * @param dy 垂直滚动距离
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // 强制使用自定义的duration调用super的方法
        super.startScroll(startX, startY, dx, dy, (int) this.duration);
    }

    /**
     * 构造函数
     * @param context 上下文
     * @param interpolator 插值器
     */
    public LoopViewScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /**
     * 构造函数
     * @param context 上下文
     * @param interpolator 插值器
     * @param flywheel 是否使用飞轮模式
     */
    @SuppressLint("NewApi")
    public LoopViewScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }
}
