/*
 * Item view model contract that re-declares IBaseViewModel's bind and destroy for a model type T.
 */
package com.cyvarel.android.library.style.viewmodel;

/**
 * 数据model约束类，内部方法为开放使用方法
 */
public interface IBaseItemViewModel<T> extends IBaseViewModel<T> {

    @Override
    public void bind(T model);

    @Override
    public void destroy();
}
