package app.component.album;

import androidx.annotation.Nullable;

import io.reactivex.observers.DisposableObserver;

/**
 * Sends every outcome to onResult: an error arrives as onResult(null) and completion is ignored, so
 * subclasses must handle null.
 */
abstract class AlbumValueObserver<T> extends DisposableObserver<T> {

    @Override
    public final void onComplete() {

    }

    @Override
    public final void onError(Throwable e) {
        e.printStackTrace();
        onResult(null);
    }

    @Override
    public final void onNext(T value) {
        onResult(value);
    }

    public abstract void onResult(@Nullable T value);
}
