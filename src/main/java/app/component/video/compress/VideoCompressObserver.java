/*
 * Base observer for Float progress streams such as compressVideoObservable: it maps each item to
 * onProgress, completion to onSuccess, and an error to onFailure with the throwable's message
 * after printing its stack trace.
 */
package app.component.video.compress;

import io.reactivex.observers.DisposableObserver;

public abstract class VideoCompressObserver extends DisposableObserver<Float> {

    public abstract void onSuccess();

    public abstract void onProgress(float progress);

    public abstract void onFailure(String error);

    @Override
    public final void onNext(Float progress) {
        onProgress(progress);
    }

    @Override
    public final void onError(Throwable throwable) {
        throwable.printStackTrace();
        onFailure(throwable.getMessage());
    }

    @Override
    public final void onComplete() {
        onSuccess();
    }
}
