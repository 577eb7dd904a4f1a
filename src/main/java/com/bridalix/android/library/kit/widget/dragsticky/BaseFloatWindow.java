/*
 * Hosts a data-bound layout in its own overlay window and moves that window when it is dragged.
 * Construction inflates the layout, builds the window layout params, routes sticky clicks to
 * onFloatClick, and registers a network receiver on the current activity plus a foreground
 * callback that forwards to onStateChanged. applyPosition adds the drag offsets from the touch
 * listener to touchOffset and applies them with updateViewLayout. resetPosition and updatePosition
 * change that base or the listener's offset, so later drags continue from the right place, and
 * release unregisters the listeners and calls hideToEdge.
 */
package com.bridalix.android.library.kit.widget.dragsticky;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bridalix.android.library.kit.util.ctx.BaseActivityLifecycle;
import com.bridalix.android.library.kit.util.ctx.Ctx;
import com.bridalix.android.library.kit.util.networkchange.NetworkChangeReceiver;
import com.bridalix.android.library.kit.util.networkchange.NetworkStatusEvent;

import java.lang.ref.WeakReference;

/**
 * 统一管理 FloatWindow 的展现逻辑
 *
 */
public abstract class BaseFloatWindow<Binding extends ViewDataBinding,T> extends BaseDraggableStickyLayout {
    public Binding binding;

    private final WindowManager windowManager = (WindowManager) Ctx.getContext().getSystemService(Context.WINDOW_SERVICE);
    private WindowManager.LayoutParams layoutParams;

    /**
     * Window auto-stick state lives here rather than in the base field, because isAutoStick and
     * setAutoStick are overridden to read and write it.
     */
    private boolean autoStick2 = true;
    /**
     * 悬浮窗的基准位置，拖动偏移量以此为起点计算
     */
    private final Point touchOffset = new Point();
    /**
     * Last applied window position, kept in step with layoutParams by applyPosition,
     * updatePosition and resetPosition.
     */
    private final Point position = new Point();
    private NetworkChangeReceiver networkReceiver;
    private WeakReference<Activity> activityRef;

    public BaseFloatWindow(Context context) {
        this(context, null);
    }

    public BaseFloatWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseFloatWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        // Field initializers such as windowManager and touchOffset run only after super returns,
        // so they are ready before initView and the listener setup below.
        super(context, attrs, defStyleAttr);
        initView();
        // The base class stores this listener, so a click flows from the touch listener through
        // performStickyClick and onSelfClick to onFloatClick.
        setOnClickListener(this::onSelfClick);
        registerListeners();
    }

    private void createLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android O and later require TYPE_APPLICATION_OVERLAY for app overlay windows, and
            // older versions use TYPE_PHONE.
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // START|TOP gravity makes x and y offsets from the top-left corner, which is what the drag
        // arithmetic adds to.
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        // Not focusable and not touch-modal, so touches outside the window reach the app below,
        // and no-limits lets the window sit partly off-screen.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    private void initView() {
        Context context = Ctx.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(getLayoutId(), this, false);
        addView(rootView);
        binding = DataBindingUtil.bind(rootView);
        createLayoutParams();
    }

    @LayoutRes
    public abstract int getLayoutId();

    /**
     * 当作为 Sticky 模式时，不会自动处理view的点击透传，需要手动调用。
     *
     * @param v view
     */
    private void onSelfClick(View v) {
        onFloatClick();
    }

    public abstract void onFloatClick();

    /**
     * 注册网络监控和全局事件
     */
    private void registerListeners() {
        if (networkReceiver == null) {
            networkReceiver = new NetworkChangeReceiver();
        }
        if (activityRef == null) {
            // Held weakly so the window does not keep the activity alive, which means get() may
            // return null once the activity is gone.
            activityRef = new WeakReference<>(BaseActivityLifecycle.getInstance().getCurActivity());
        }
        networkReceiver.register(activityRef.get(), this::onNetworkChanged);
        // The callback is keyed per instance, and release removes it with the same key.
        Ctx.registerForegroundCallback(foregroundCallbackKey(), this::onGlobalEvent);
    }

    private String foregroundCallbackKey() {
        return this.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(this));
    }

    /**
     * 取消注册网络监控和全局事件
     */
    private void unregisterListeners() {
        if (networkReceiver != null && activityRef != null) {
            networkReceiver.unregister();
        }
        activityRef = null;
    }

    public void onNetworkChanged(NetworkStatusEvent event) {
        boolean connected = event.connected;
    }

    /**
     * 全局事件通知
     *
     * @param foreground true: app转前台 false: 转后台
     */
    public void onGlobalEvent(Boolean foreground) {
        onStateChanged(foreground);
    }

    public abstract void onStateChanged(boolean foreground);

    public abstract void onDataChanged(T data);

    @Override
    protected void applyPosition(int x, int y) {
        if (layoutParams != null) {
            // Drag offsets are relative to touchOffset: with touchOffset (0, 500) and a drag of
            // (200, -100), the window moves to (200, 400).
            layoutParams.x = x + touchOffset.x;
            layoutParams.y = y + touchOffset.y;
            windowManager.updateViewLayout(this, layoutParams);
            position.x = layoutParams.x;
            position.y = layoutParams.y;
        }
    }

    @Override
    public ViewParent getStickyParent() {
        // With no parent, the touch listener measures drag bounds against the screen size.
        return null;
    }

    @Override
    public int getStickyType() {
        return TYPE_WINDOW;
    }

    @Override
    public WindowManager.LayoutParams getLayoutParams() {
        // Returns the window params instead of View's own layout params, and is null until
        // createLayoutParams runs in initView.
        return layoutParams;
    }

    public Point getPosition() {
        // Filled lazily from layoutParams when both coordinates are zero, so a window that really
        // sits at (0, 0) re-reads the params on each call.
        if (position.x == 0 && position.y == 0 && layoutParams != null) {
            position.x = layoutParams.x;
            position.y = layoutParams.y;
        }
        return position;
    }

    public WindowManager getWindowManager() {
        return windowManager;
    }

    /**
     * 取消注册的监听并释放资源
     */
    public void release() {
        unregisterListeners();
        hideToEdge();
        Ctx.unregisterForegroundCallback(foregroundCallbackKey());
    }

    public abstract void hideToEdge();

    /**
     * 重置悬浮窗位置
     *
     * @param x 位置x
     * @param y 位置y
     */
    public void resetPosition(int x, int y) {
        if (layoutParams != null) {
            layoutParams.x = x;
            layoutParams.y = y;
        }
        // The given point becomes the new base and the listener offset goes to zero, so the next
        // drag starts from here; this method does not lay the window out again.
        touchOffset.x = x;
        touchOffset.y = y;
        getTouchListener().setOffset(0, 0);
        position.x = x;
        position.y = y;
    }

    /**
     * 如果当前是showing状态，则更新布局参数位置
     */
    public void updatePosition(int x, int y) {
        if (isShown() && layoutParams != null) {
            // touchOffset stays fixed and the difference becomes the listener offset: base (0,
            // 500) and target (300, 700) give an offset of (300, 200), which applyPosition adds
            // back on the next drag.
            getTouchListener().setOffset(x - touchOffset.x, y - touchOffset.y);
            layoutParams.x = x;
            layoutParams.y = y;
            windowManager.updateViewLayout(BaseFloatWindow.this, layoutParams);
            position.x = layoutParams.x;
            position.y = layoutParams.y;
        }
    }

    @Override
    public boolean isAutoStick() {
        return autoStick2;
    }

    @Override
    public int getStickyX() {
        // Window x and y act as the listener's start coordinates, and both are 0 while the params
        // are not built.
        return layoutParams != null ? layoutParams.x : 0;
    }

    @Override
    public int getStickyY() {
        return layoutParams != null ? layoutParams.y : 0;
    }

    @Override
    public void setAutoStick(boolean autoStick) {
        this.autoStick2 = autoStick;
    }
}
