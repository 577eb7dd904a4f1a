/*
 * Final class with one static prepare method that takes an IBaseItemViewModel and has an empty
 * body.
 */
package com.cyvarel.android.library.style.viewmodel;

/**
 * 数据model处理类
 */
public final class ItemViewModelUtil {

    public static void prepare(IBaseItemViewModel model) {
    }

}
