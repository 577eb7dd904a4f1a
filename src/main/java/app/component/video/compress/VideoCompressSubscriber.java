package app.component.video.compress;

import androidx.collection.ArrayMap;

import io.reactivex.ObservableOnSubscribe;

/**
 * The subscribe side of a compression Observable, built from the job's parameters
 * ("source_path", "destination_path", "quality").
 */
public abstract class VideoCompressSubscriber<T> implements ObservableOnSubscribe<T> {
    private final ArrayMap<String, Object> data;

    public VideoCompressSubscriber(ArrayMap<String, Object> data) {
        this.data = data;
    }

    public String getSourcePath() {
        return (String) data.get("source_path");
    }

    public String getDestinationPath() {
        return (String) data.get("destination_path");
    }

    public int getQuality() {
        return (Integer) data.get("quality");
    }
}
