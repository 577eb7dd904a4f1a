/*
 * Wraps RxJava's observer callbacks so that subclasses receive each item through onValue, plus the
 * optional hooks onSuccess and onFailure. Exceptions from those hooks are caught and optionally
 * printed rather than passed on. Completion or an error disposes the observer, and every callback
 * checks isDisposed first, so nothing runs after disposal.
 */
package com.bridalix.android.library.kit.util.rxjava;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.observers.DisposableObserver;

/**
 * 当发生异常时会调用 {@link ValueObserver#onFailure} 和 {@link ValueObserver#onValue}（值为null）
 */
public abstract class ValueObserver<T> extends DisposableObserver<T> {
    public ValueObserver() {
    }

    /**
     * The field starts true; the boolean constructor replaces that value after the field
     * initializer runs.
     */
    private boolean printErrors = true;

    public ValueObserver(boolean printErrors) {
        this.printErrors = printErrors;
    }

    @Override
    public final void onComplete() {
        if (!isDisposed()) {
            try {
                onSuccess();
            } catch (Exception e) {
                if (printErrors) {
                    e.printStackTrace();
                }
            }
            // Disposes even when onSuccess threw.
            dispose();
        }
    }

    @Override
    public final void onError(@NonNull Throwable e) {
        if (!isDisposed()) {
            if (printErrors) {
                e.printStackTrace();
            }
            // On an error, onFailure runs first and then onValue(null), each guarded on its own so
            // that one throwing does not skip the other. Subclasses must therefore accept a null
            // value.
            try {
                onFailure(e);
            } catch (Exception ex) {
                if (printErrors) {
                    ex.printStackTrace();
                }
            }
            try {
                onValue(null);
            } catch (Exception ex) {
                if (printErrors) {
                    ex.printStackTrace();
                }
            }
            dispose();
        }
    }

    @Override
    public final void onNext(@NonNull T t) {
        if (!isDisposed()) {
            try {
                // An exception from onValue is swallowed here, so the stream goes on and onError
                // is not called.
                onValue(t);
            } catch (Exception e) {
                if (printErrors) {
                    e.printStackTrace();
                }
            }
        }
    }

    public abstract void onValue(@Nullable T t);

    public void onFailure(@NonNull Throwable e) throws Exception {
    }

    public void onSuccess() throws Exception {
    }
}
