/*
 * Bridges compression progress into an Rx stream: each float passed to onProgress is emitted as
 * the next item of the wrapped emitter.
 */
package app.component.video.compress;

import io.reactivex.ObservableEmitter;

public final class EmitterProgressListener implements CompressProgressListener {
    public final ObservableEmitter emitter;


    public EmitterProgressListener(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onProgress(float progress) {
        emitter.onNext(progress);
    }
}
