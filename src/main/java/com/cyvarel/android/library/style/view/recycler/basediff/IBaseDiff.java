package com.cyvarel.android.library.style.view.recycler.basediff;

import androidx.annotation.NonNull;

/**
 * 用于Diff 每个Item需要实现此接口
 */
public interface IBaseDiff {
    /**
     * 用于Diff比较
     */
    @NonNull
    String getId();

    /**
     * item 的唯一标识，用于Diff比较、去重和生成item id
     */
    @NonNull
    String getKey();
}
