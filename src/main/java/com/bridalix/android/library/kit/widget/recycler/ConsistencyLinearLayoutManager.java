package com.bridalix.android.library.kit.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 线性布局管理器一致性实现
 * 扩展了LinearLayoutManager并捕获IndexOutOfBoundsException
 */
public class ConsistencyLinearLayoutManager extends LinearLayoutManager {
    /**
     * 构造函数
     * @param context 上下文
     */
    public ConsistencyLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * 构造函数
     * @param context 上下文
     * @param orientation 布局方向
     * @param reverseLayout 是否反转布局
     */
    public ConsistencyLinearLayoutManager(Context context, int orientation,
                                          boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * 构造函数
     * @param context 上下文
     * @param attrs 属性
     * @param defStyleAttr 默认样式属性
     * @param defStyleRes 默认样式资源
     */
    public ConsistencyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 布局子元素时捕获异常
     * @param recycler 回收器
     * @param state 状态
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Any IndexOutOfBoundsException thrown during layout is swallowed. The layout pass stops
        // where it failed and nothing is reported. Other exception types still propagate.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // 忽略布局子元素时的越界异常
        }
    }
}
