/*
 * Drives the timed paging of a `BaseLoopView` and holds only weak references to the view and its
 * `Activity`. If either has been collected, it drops pending messages and destroys a surviving
 * view. Otherwise it acts only while the view is running: each message moves the pager by one page
 * and queues the next one through `scheduleNext`, which keeps a single ongoing loop.
 */
package com.bridalix.android.library.kit.widget.loopview;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class LoopHandler extends Handler {

    /**
     * 对BaseLoopView的弱引用，避免内存泄漏
     */
    private final WeakReference<BaseLoopView> viewRef;

    /**
     * 对Activity的弱引用，避免内存泄漏
     */
    private final WeakReference<Activity> activityRef;

    /**
     * 构造函数
     *
     * @param view     BaseLoopView实例
     * @param activity 包含BaseLoopView的Activity实例
     */
    public LoopHandler(BaseLoopView view, Activity activity) {
        this.viewRef = new WeakReference<>(view);
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * 处理消息
     *
     * @param msg 消息对象
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        Activity activity = this.activityRef.get();
        BaseLoopView view = this.viewRef.get();

        // 如果Activity或View已被回收，则清理资源
        if (activity == null || view == null) {
            removeMessages(BaseLoopView.MSG_SCROLL);
            removeMessages(BaseLoopView.MSG_RESET_POSITION);
            if (view != null) {
                // Destroying the view releases its adapter and drops its handler, so no further
                // messages are posted.
                view.destroy();
            }
            return;
        }

        // 如果视图未运行，则不处理消息
        if (!view.isRunning()) {
            // Returning without rescheduling ends the chain. A later `start` or `resume` has to
            // post a new message.
            return;
        }

        switch (msg.what) {
            case BaseLoopView.MSG_RESET_POSITION:
                // 在任一方向上移动视图适配器恰好一个单位将重置位置
                view.getViewPager().setCurrentItem(view.getViewPager().getCurrentItem() - 1, false);
                // The net position is unchanged, for example 1073741820 → 1073741819 → 1073741820,
                // with no animation.
                view.getViewPager().setCurrentItem(view.getViewPager().getCurrentItem() + 1, false);
                // 调度下一次消息
                view.scheduleNext(view.getInterval());
                break;

            case BaseLoopView.MSG_SCROLL:
                // 在指定方向上移动视图适配器恰好一个单位
                int direction = view.getDirection() == 0 ? -1 : 1;
                // Animated step of one page. For example, with 4 items, page 1073741820 moves to
                // 1073741821, which the adapter maps to item 1.
                view.getViewPager().setCurrentItem(view.getViewPager().getCurrentItem() + direction, true);
                // 调度下一次消息
                view.scheduleNext(view.getInterval());
                break;

            default:
                // 未知消息类型，不处理
                break;
        }
    }
}
