/*
 * Holds one page state for data binding and tells bound observers when it changes. Each to* method
 * goes through set, which stores the new value and calls notifyChange only when it differs from
 * the current one. The is* methods compare the stored value with one PageState constant. The
 * varargs constructor adds one shared callback to each given Observable, so a change in any of
 * them also notifies this object's observers.
 */
package com.cyvarel.android.library.style.view.state;

import androidx.databinding.BaseObservable;
import androidx.databinding.Observable;

public class ObservablePageState extends BaseObservable {

    /**
     * Starts as EMPTY, so isEmpty is true before any to* call.
     */
    private int state = PageState.EMPTY;

    public ObservablePageState() {
    }

    private int get() {
        return state;
    }

    private void set(int state) {
        // Example: calling toLoading twice notifies once, because the second call finds LOADING
        // already stored.
        if (state != this.state) {
            this.state = state;
            notifyChange();
        }
    }

    public void toLoading() {
        set(PageState.LOADING);
    }

    public void toError() {
        set(PageState.ERROR);
    }

    public void toEmpty() {
        set(PageState.EMPTY);
    }

    public void toContent() {
        set(PageState.CONTENT);
    }

    public boolean isLoading() {
        return get() == PageState.LOADING;
    }

    public boolean isError() {
        return get() == PageState.ERROR;
    }

    public boolean isEmpty() {
        return get() == PageState.EMPTY;
    }

    public boolean isContent() {
        return get() == PageState.CONTENT;
    }

    public ObservablePageState(Observable... dependencies) {
        // With a null or empty array, no callbacks are added.
        if (dependencies == null || dependencies.length == 0) {
            return;
        }

        DependencyCallback callback = new DependencyCallback();
        for (Observable dependency : dependencies) {
            dependency.addOnPropertyChangedCallback(callback);
        }
    }

    class DependencyCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            notifyChange();
        }
    }
}
