/*
 * Hosts a subclass-built ViewPager that pages through `data` endlessly and advances it on a timer.
 * `setData` and `refreshData` call `setupLoop`, which installs a fresh adapter and jumps to a page
 * near the middle of the pager's range. `startDelayed` and `resume` post messages to a
 * `LoopHandler`, and each handled message re-posts the next one through `scheduleNext`. The
 * `running` flag gates that loop. Touch input and window visibility stop and restart it, recording
 * the reason in `pausedByTouch` or `pausedByWindow`. `initViews` must assign `viewPager` before
 * any data is set.
 */
package com.bridalix.android.library.kit.widget.loopview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.component.kit.R;

import com.bridalix.android.library.kit.util.AkCollectionUtils;

import java.util.List;

/**
 * 可无限循环的ViewPager基类视图组件
 */
public abstract class BaseLoopView<T> extends RelativeLayout implements ILoopView<T>{
    /**消息常量：滚动*/
    public static final int MSG_SCROLL = 0;
    /**消息常量：重置位置*/
    public static final int MSG_RESET_POSITION = 1;
    /**空资源ID*/
    protected int errorResId;

    /** 当前页面索引 */
    protected int currentIndex = -1;

    /** 页面数据 */
    protected List<T> data;
    /**
     * 获取指定位置的数据项
     *
     * @param position 位置索引
     * @return 对应位置的数据项，如果位置无效则返回null
     */
    public T getItem(int position){
        // Returns null when the helper reports the list empty or when `position` is at or past its
        // size. For example, position 3 on a three-item list gives null.
        List<T> images = getData();
        if(AkCollectionUtils.isEmpty(images)|| position >= images.size()){
            return null;
        }
        return images.get(position);
    }
    /** 是否自动开始 */
    private boolean autoStart;

    /** 触摸时是否暂停 */
    private boolean pauseOnTouch = true;
    /** 是否因为触摸而暂停 */
    private boolean pausedByTouch = false;
    /** 是否因为窗口变化而暂停 */
    private boolean pausedByWindow = false;

    /** 轮播方向 */
    protected int direction = 1;
    /** 指示器间间距 */
    protected float indicatorSpacing;

    /** 占位图资源ID */
    protected int placeholderResId;
    /** 上次X坐标 */
    private float lastX;
    /** 上次Y坐标 */
    private float lastY;

    /** 轮播适配器 */
    private BaseLoopAdapter adapter;
    /** 轮播间隔时间 */
    protected long interval;
    /** 轮播处理器 */
    private Handler handler;
    /** 滚动控制器 */
    private LoopViewScroller scroller;
    /** 是否正在运行 */
    private boolean running;

    /** 页面切换监听器 */
    protected OnLoopListener loopListener;
    /** 轮播视图控件 */
    protected ViewPager viewPager;
    /** 指示器容器 */
    protected LinearLayout indicatorLayout;
    /** 条目点击监听器 */
    protected BaseLoopAdapter.OnItemClickListener itemClickListener;

    public BaseLoopView(Context context) {
        this(context, null);
    }

    public BaseLoopView(Context context, AttributeSet attrs) {
        // Passes -1 as the style attribute. Attribute values are then read in the three-argument
        // constructor.
        this(context, attrs, -1);
    }

    public BaseLoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 获取自定义属性
        int defaultSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoopView);

        indicatorSpacing = typedArray.getDimension(R.styleable.LoopView_indicatorSpacing, defaultSpacing);
        // The auto-scroll interval defaults to 3000 ms when the layout does not set it.
        interval = typedArray.getInt(R.styleable.LoopView_timeInterval, 3000);
        autoStart = typedArray.getBoolean(R.styleable.LoopView_autoLoop, false);
        placeholderResId = typedArray.getResourceId(R.styleable.LoopView_placeholderImage, R.color.default_placeholder);
        // `errorResId` stays 0 when no error image is given.
        errorResId = typedArray.getResourceId(R.styleable.LoopView_errorImage, 0);
        typedArray.recycle();

        // 初始化视图
        initViews();
    }

    /**
     * 初始化所有监听器
     */
    protected abstract void initListeners();
    /**
     * 初始化指示器
     */
    protected abstract void initIndicators(int count);
    /**
     * 创建视图适配器
     *
     * @return 适配器实例
     */
    protected abstract BaseLoopAdapter createAdapter();


    @Override
    public void setInterval(long interval) {
        // The new value takes effect at the next reschedule, because `LoopHandler` reads
        // `getInterval()` each time it queues the following message.
        this.interval = interval;
    }


    /**
     * 设置页面切换回调
     */
    public void setOnLoopListener(OnLoopListener onLoopListener) {
        this.loopListener = onLoopListener;
    }

    /**
     * 处理适配器的项目点击事件
     */
    private void onAdapterItemClick(PagerAdapter adapter, View view, int index, int position) {
        if (itemClickListener != null) {
            // The listener is read when the click happens, so a listener set after `setupLoop`
            // still receives clicks.
            itemClickListener.onItemClick(adapter, view, index, position);
        }
    }

    /**
     * 绑定适配器的点击事件监听
     */
    protected void attachAdapterClickListener() {
        // Subclass listeners are wired first. The adapter is then given a forwarder that always
        // routes its clicks through `onAdapterItemClick`.
        initListeners();
        adapter.setOnItemClickListener((adapter, view, index, position) -> onAdapterItemClick(adapter, view, index, position));
    }



    /**
     * 恢复自动轮播
     */
    public void resume() {
        // Auto-scroll only runs with more than one item. `MSG_RESET_POSITION` re-settles the
        // current page before the regular scroll messages resume.
        if (null != data && data.size() > 1) {
            running = true;
            cancelMessages();
            this.handler.sendEmptyMessage(MSG_RESET_POSITION);
        }
    }

    @Override
    public void start() {
        // The first automatic scroll happens one full interval after this call, not immediately.
        startDelayed(interval);
    }


    /**
     * 更新显示的图片数据
     *
     * @param data 新的图片数据列表
     */
    @Override
    public void setData(List<T> data) {
        // A null or empty list is ignored and the current data is kept.
        if (data == null || data.isEmpty()) return;
        // Every call replaces the list and builds a new adapter through `setupLoop`.
        this.data = data;
        setupLoop();
    }

    @Override
    public void pause() {
        running = false;
        // Clearing `running` also makes `LoopHandler` ignore any message that was already
        // delivered.
        if (this.handler != null) cancelMessages();
    }

    @Override
    public void destroy() {
        if(adapter!=null) {
            // Releasing the adapter empties its item list and click listener. Dropping the handler
            // means a later `setupLoop` creates a new one.
            adapter.release();
        }
        running = false;
        pausedByTouch = false;
        pausedByWindow = false;
        if (this.handler != null) {
            cancelMessages();
            this.handler = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(pauseOnTouch) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Only an active loop is paused here. `pausedByTouch` ensures that lifting the
                    // finger restarts only what the touch stopped.
                    if (running) {
                        pause();
                        pausedByTouch = true;
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (pausedByTouch) {
                        // Restarts after a full interval, so the pager does not jump right after
                        // the user lets go.
                        startDelayed(interval);
                        pausedByTouch = false;
                    }
                    break;
            }
        }
        // The event is always passed on, so the ViewPager still receives the swipe.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public List<T> getData() {
        return this.data;
    }

    @Override
    public void startDelayed(long delayMillis) {
        // With zero or one item, nothing is scheduled and `running` stays unchanged.
        if (null != data&&data.size()>1) {
            running = true;
            scheduleNext(delayMillis);
        }
    }

    /**
     * 刷新界面数据
     */
    @Override
    public void refreshData(List<T> data) {
        if(data==null||data.isEmpty()){
            return;
        }
        pause();
        // Removes every child and calls `initViews` again, so the subclass rebuilds the pager and
        // indicators before `setupLoop` installs the new list.
        removeAllViews();
        initViews();
        this.data = null;
        this.data = data;
        setupLoop();
        invalidate();
    }

    @Override
    public void setScrollDuration(long duration) {
        // A new `LoopViewScroller` with this duration is swapped into `viewPager` by reflection.
        // `viewPager` must already exist, which `initViews` in the constructor ensures.
        scroller = new LoopViewScroller(getContext());
        scroller.setDuration(duration);
        scroller.attachToPager(viewPager);
    }

    /**
     * 获取当前页面索引
     *
     * @return 当前页面索引
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public void setPlaceholderResId(@DrawableRes int placeholderResId) {
    }

    /**
     * 获取轮播方向
     *
     * @return 轮播方向
     */
    public int getDirection() {
        // `LoopHandler` treats 0 as backward. Any other value, including the default 1, moves
        // forward.
        return direction;
    }

    /**
     * 获取轮播间隔时间
     *
     * @return 轮播间隔时间
     */
    public long getInterval() {
        return interval;
    }

    /**
     * 获取ViewPager实例
     *
     * @return ViewPager实例
     */
    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * 初始化视图
     */
    protected abstract void initViews();
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.lastX = ev.getX();
                this.lastY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                // Deltas are measured from the previous event, not from the initial press. For
                // example, a move of dx 10 and dy 4 counts as horizontal and keeps the parent from
                // intercepting.
                float deltaX = Math.abs(ev.getX() - this.lastX);
                float deltaY = Math.abs(ev.getY() - this.lastY);

                if (deltaY > deltaX) {
                    // 垂直滚动 - 不拦截
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    // 水平滚动 - 拦截
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

                this.lastX = ev.getX();
                this.lastY = ev.getY();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // When the gesture ends, the parent is allowed to intercept again.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;

            default:
                // 不处理其他动作
        }

        // The interception decision itself is left to RelativeLayout. This method only adjusts
        // what the parent may intercept.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        switch (visibility) {
            case VISIBLE:
                if (pausedByWindow) {
                    // Resumes only if it was hidden while running, so a loop paused manually stays
                    // paused.
                    resume();
                    pausedByWindow = false;
                }
                break;
            case INVISIBLE:
            case GONE:
                // `pausedByWindow` records that hiding the window, and not the caller, stopped the
                // loop.
                if (running) {
                    pause();
                    pausedByWindow = true;
                }
                break;
            default:
                // 其他可见性状态不做处理
        }
    }
    protected void setupLoop() {
        // 创建适配器
        adapter = createAdapter();

        // 设置ViewPager适配器
        T currentImage = data.get(0);
        // `data` must be non-empty here. Both callers return early on a null or empty list.
        viewPager.setAdapter(adapter);

        // 初始化指示器
        initIndicators(data.size());



        // 设置点击监听器
        attachAdapterClickListener();

        // 配置循环参数
        final int StartIndex = (Integer.MAX_VALUE / 2);
        // Starts near the middle of the `Integer.MAX_VALUE` range, rounded down to a multiple of
        // the size so that the first item shows. For 4 items, 1073741823 % 4 = 3, so the pager
        // opens at page 1073741820, and 1073741820 % 4 = 0 maps to item 0.
        int realIndex = StartIndex - StartIndex % data.size();
        viewPager.setCurrentItem(realIndex, false);

        // 创建处理器
        if (this.handler == null) {
            // The handler is created once and reused on later `setupLoop` calls. The view's
            // context is cast to `Activity` here, so it must be one.
            this.handler = new LoopHandler(this, (Activity) getContext());
        }

        // 可选自动启动
        if (autoStart) {
            // `start` also requires more than one item before anything is scheduled.
            start();
        }
    }


    public boolean isRunning() {
        return running;
    }
    /**
     * 取消所有挂起的消息
     */
    public void cancelMessages() {
        if (this.handler != null) {
            // Both message types are removed, so no scroll or reset is left pending.
            this.handler.removeMessages(MSG_SCROLL);
            this.handler.removeMessages(MSG_RESET_POSITION);
        }
    }

    /**
     * 在指定延迟后调度下一个轮播
     */
    public void scheduleNext(long delayMillis) {
        // Pending messages are cleared first, so only one scroll message is ever queued. The
        // handler must already exist, which means `setupLoop` must have run.
        cancelMessages();
        this.handler.sendEmptyMessageDelayed(MSG_SCROLL, delayMillis);
    }

    public void setRunning(boolean running) {
        // `LoopHandler` checks this flag on every message, so clearing it stops the loop after the
        // next delivery.
        this.running = running;
    }

    public void setOnItemClickListener(BaseLoopAdapter.OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    /**
     * 循环视图页面变化监听器接口
     */
    public interface OnLoopListener {
        /**
         * 页面选中时回调
         *
         * @param position 选中页面位置
         */
        void onLoopPageSelected(int position);

        /**
         * 页面变化时回调
         *
         * @param position 当前页面位置
         */
        void onLoopPageChanged(int position);
    }
}
