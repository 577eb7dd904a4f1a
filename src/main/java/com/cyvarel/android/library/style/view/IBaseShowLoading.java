/*
 * Loading-indicator contract; BaseBindingFragment forwards each call to its host activity.
 */
package com.cyvarel.android.library.style.view;

import androidx.annotation.Nullable;

public interface IBaseShowLoading {
    void showLoading();

    void showLoading(@Nullable String text, boolean isBack, int typeFlag);

    void dismissLoading();
}
