package app.component.album;

import androidx.annotation.Nullable;

import io.reactivex.observers.DisposableObserver;

/**
 * Sends every outcome to onValue: an error arrives as onValue(null) and completion is ignored, so
 * subclasses must handle null.
 */
abstract class AlbumValueObserver<T> extends DisposableObserver<T> {

    @Override
    public final void onComplete() {

    }

    @Override
    public final void onError(Throwable e) {
        e.printStackTrace();
        onValue(null);
    }

    @Override
    public final void onNext(T value) {
        onValue(value);
    }

    public abstract void onValue(@Nullable T value);
}
