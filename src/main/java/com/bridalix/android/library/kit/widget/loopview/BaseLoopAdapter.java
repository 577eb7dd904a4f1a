package com.bridalix.android.library.kit.widget.loopview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 可无限循环的 ViewPager 基类 Adapter
 * 提供视图的重用机制，通过弱引用缓存视图
 *
 */

public abstract class BaseLoopAdapter<T> extends PagerAdapter {

    /**
     * 上下文对象
     */
    protected Context context;

    /**
     * 数据源列表
     */
    protected List<T> items;

    /**
     * 视图缓存池，用于视图的重用
     */
    Map<Integer, WeakReference<View>> recycledViews = new HashMap<>();

    /**
     * 关联的 ViewPager 实例
     */
    protected ViewPager viewPager;

    /**
     * 初始化回调方法
     * 子类可以重写此方法进行额外的初始化
     */
    protected void onInit() {
    }

    /**
     * 构造方法
     * @param context 上下文对象
     * @param items 数据列表
     * @param viewPager 关联的 ViewPager 实例
     */
    public BaseLoopAdapter(Context context, List<T> items, ViewPager viewPager) {
        // onInit runs after context, items and viewPager are assigned, so an override can read
        // them. Field initializers of the subclass have not run yet at this point.
        this.context = context;
        this.items = items;
        this.viewPager = viewPager;
        onInit();
    }

    /**
     * 创建视图的抽象方法
     * @param data 数据项
     * @param index 数据索引
     * @return 视图
     */
    public abstract View createView(T data, final int index);

    /**
     * 分发项目点击事件
     * @param view 被点击的视图
     * @param index 数据索引
     * @param position 实际位置
     */
    private void dispatchItemClick(View view, int index, int position, View clickView) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(this, view, index, position);
        }
    }


    /**
     * 释放资源
     */
    public void release() {
        // After release, items is null. setItems must be called before getCount or instantiateItem
        // runs again, since both read items.size().
        items = null;
        itemClickListener = null;
        recycledViews.clear();
    }

    /**
     * 设置数据列表
     * @param items 数据列表
     */
    public void setItems(List<T> items) {
        // Only the reference is replaced. The pager is not notified here, so the caller must
        // trigger a refresh.
        this.items = items;
    }

    /**
     * 设置项目点击监听器
     * @param itemClickListener 点击监听器
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 项目点击监听器接口
     */
    public interface OnItemClickListener {
        /**
         * 当项目被点击时触发
         * @param adapter 适配器实例
         * @param view 被点击的视图
         * @param index 数据索引
         * @param position 实际位置
         */
        void onItemClick(PagerAdapter adapter, View view, int index, int position);
    }


    /**
     * 设置占位图片资源ID
     * @param placeholderResId 占位图片资源ID
     */
    public void setPlaceholderResId(@DrawableRes int placeholderResId) {
        this.placeholderResId = placeholderResId;
    }

    /**
     * 项目点击监听器
     */
    protected OnItemClickListener itemClickListener;
    /**
     * 占位图片资源ID
     */
    protected int placeholderResId;


    /**
     * 销毁视图项
     * 将视图缓存到弱引用池中以供重用
     */
    @Override
    public void destroyItem(ViewGroup container, final int position, Object object) {
        // Removes the page and keeps it keyed by data index, not pager position. Only one view per
        // data index is kept, so a later page with the same index replaces the earlier entry.
        View view = (View) object;
        container.removeView(view);

        // 缓存视图以供重用
        int reviseIndex = position % items.size();
        // The view is held weakly, so the cache never keeps a removed page alive.
        WeakReference<View> weakRefView = new WeakReference<>(view);
        recycledViews.put(reviseIndex, weakRefView);
    }

    /**
     * 获取项目数量
     * @return 视图项目总数
     */
    @Override
    public int getCount() {
        // With two or more items the count is Integer.MAX_VALUE and positions wrap onto items by
        // modulo. With zero or one item the real size is returned, so there is no looping.
        if (items.size() > 1) {
            // 使用最大值实现无限循环效果
            return Integer.MAX_VALUE;
        } else {
            return items.size();
        }
    }

    /**
     * 判断视图和对象是否关联
     * @param view 视图
     * @param object 对象
     * @return 是否关联
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works only because instantiateItem returns the view itself as the page key.
        return view == object;
    }

    /**
     * 实例化视图项
     * 实现视图重用机制
     * @param container 容器视图
     * @param position 位置
     * @return 创建或重用的视图
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 计算重用索引
        int reviseIndex = position % items.size();
        // Example: with 3 items, pager position 7 maps to item 7 % 3 = 1.
        T data = items.get(reviseIndex);

        View view;
        // 尝试从缓存池中获取可重用的视图
        if (recycledViews.containsKey(reviseIndex)) {
            // The entry is removed, so a cached view is handed out at most once. If its referent
            // was already cleared, a fresh view is created.
            WeakReference<View> weakRefView = recycledViews.remove(reviseIndex);
            if (weakRefView != null && weakRefView.get() != null) {
                view = weakRefView.get();
            } else {
                view = createView(data, reviseIndex);
            }
        } else {
            // 创建新视图
            view = createView(data, reviseIndex);
        }

        // 设置点击监听器
        if (null != itemClickListener) {
            // The listener is attached only when one was set before this page was instantiated. A
            // reused view gets a new listener carrying the new index and position.
            final View innuerView = view;
            view.setOnClickListener(v -> dispatchItemClick(innuerView, reviseIndex, position,v));
        }

        // 将视图添加到容器中
        container.addView(view, 0);
        return view;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }
}
