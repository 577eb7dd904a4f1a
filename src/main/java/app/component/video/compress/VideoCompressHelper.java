/*
 * Runs video compression either synchronously, returning whether it succeeded, or as an Observable
 * of progress floats. The Observable path packs the arguments into a map for a
 * VideoCompressSubscriber, then calls the synchronous method with an emitter-backed listener, so a
 * true result becomes completion and false becomes an IOException error. Work runs on the io
 * scheduler and results arrive on the Android main thread.
 */
package app.component.video.compress;

import androidx.collection.ArrayMap;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

/**
 * [最简单的视频压缩]
 */
public class VideoCompressHelper {

    public static final int QUALITY_LOW = 1;
    public static final int QUALITY_MEDIUM = 2;
    public static final int QUALITY_HIGH = 3;

    /**
     * Volatile so the double-checked locking in getInstance cannot hand another thread a partly
     * built instance.
     */
    private static volatile VideoCompressHelper instance;

    private VideoCompressHelper() {
    }

    public static VideoCompressHelper getInstance() {
        if (instance == null) {
            synchronized (VideoCompressHelper.class) {
                if (instance == null) {
                    instance = new VideoCompressHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized on the single shared instance, so compressions run one at a time and a second
     * caller blocks until the first returns.
     */
    public synchronized boolean compressVideo(
            String sourcePath, String destinationPath, int quality, CompressProgressListener listener) {
        VideoCompressEngine videoCompressEngine = new VideoCompressEngine(quality);
        return videoCompressEngine.compress(sourcePath, destinationPath, listener);
    }

    public synchronized Observable<Float> compressVideoObservable(
            String sourcePath, String destinationPath, int quality) {
        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("source_path", sourcePath);
        data.put("destination_path", destinationPath);
        data.put("quality", quality);
        return Observable.create(new VideoCompressSubscriber<Float>(data) {
                    @Override
                    public void subscribe(ObservableEmitter<Float> emitter) throws Exception {
                        // Runs on an io thread only when subscribed, so nothing is compressed
                        // until subscribe is called.
                        if (VideoCompressHelper.this.compressVideo(getSourcePath(), getDestinationPath(), getQuality(), new EmitterProgressListener(emitter))) {
                            emitter.onComplete();
                        } else {
                            emitter.onError(new IOException("video compress failed"));
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
