package com.bridalix.android.library.kit.util.rxjava;

import io.reactivex.observers.DisposableObserver;

/**
 * An observer for streams whose result nobody needs: values are dropped, an error is printed.
 */
public class VoidObserver<T> extends DisposableObserver<T> {
    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
