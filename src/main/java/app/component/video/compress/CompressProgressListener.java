package app.component.video.compress;

/**
 * Progress of a VideoCompressEngine run, in percent (0 to 100).
 */
public interface CompressProgressListener {
    void onProgress(float progress);
}
