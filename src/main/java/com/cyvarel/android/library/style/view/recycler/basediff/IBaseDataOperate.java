package com.cyvarel.android.library.style.view.recycler.basediff;

import java.util.List;

/**
 * @param <T> item 数据
 */
public interface IBaseDataOperate<T> {
    /**
     * 总共item
     */
    List<T> getItems();

    /**
     * 清空数据
     */
    void clear();

    /**
     * 全部替换
     */
    void replaceAll(List<T> ts);

    /**
     * 在index位置插入
     */
    void insertAll(int index, List<T> ts);

    /**
     * 在index位置插入
     */
    void insert(int index, T... ts);

    /**
     * 删除
     */
    void remove(T... ts);

    /**
     * 在末尾追加
     */
    void add(T... ts);

    /**
     * 设置1个
     */
    void setItem(int index, T t);

    /**
     * 删除列表存在的T
     */
    void removeAll(List<T> ts);

    /**
     * 删除下标Index的节点
     */
    void removeAt(int index);

    /**
     * 通知刷新
     */
    void refresh();

    /**
     * 获取Index位置的item
     */
    T getItem(int index);

    /**
     * 末尾追加
     */
    void addAll(List<T> ts);
}
