package com.bridalix.android.library.kit.widget.loopview;

import androidx.annotation.DrawableRes;

import java.util.List;

/**
 * 无限自动轮播视图，类似Banner的接口
 */
public interface ILoopView<T> {
    /**
     * 开始轮播
     */
    void start();

    /**
     * 设置页面数据
     *
     * @param data 页面数据列表
     */
    void setData(List<T> data);

    /**
     * 暂停轮播
     */
    void pause();

    /**
     * 销毁处理器和资源
     */
    void destroy();

    /**
     * 获取当前页面数据
     *
     * @return 页面数据列表
     */
    List<T> getData();

    /**
     * 设置占位图资源ID
     *
     * @param placeholderResId 占位图资源ID
     */
    void setPlaceholderResId(@DrawableRes int placeholderResId);

    /**
     * 设置轮播间隔时间
     *
     * @param interval 轮播间隔时间(毫秒)
     */
    void setInterval(long interval);

    /**
     * 延迟开始轮播
     *
     * @param delayMillis 延迟时间(毫秒)
     */
    void startDelayed(long delayMillis);

    /**
     * 刷新数据
     *
     * @param data 新的数据列表
     */
    void refreshData(List<T> data);

    /**
     * 设置滚动时长
     *
     * @param duration 滚动时长(毫秒)
     */
    void setScrollDuration(long duration);
}
