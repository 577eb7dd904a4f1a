/*
 * Fixes IBaseViewModel's model type to Object and re-declares bind and destroy.
 */
package com.cyvarel.android.library.style.viewmodel;

public interface IBaseSimpleViewModel extends IBaseViewModel<Object> {

    @Override
    void bind(Object model);

    @Override
    void destroy();
}
