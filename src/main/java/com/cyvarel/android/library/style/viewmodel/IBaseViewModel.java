/*
 * Generic contract with two methods: bind, which takes a model of type T, and destroy.
 */
package com.cyvarel.android.library.style.viewmodel;

public interface IBaseViewModel<T> {
    public void bind(T model);

    public void destroy();
}
