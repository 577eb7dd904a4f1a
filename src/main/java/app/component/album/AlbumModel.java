/*
 * A lazily created singleton whose two methods each build a cold Observable for one page of album
 * media. Each pipeline calls AlbumMediaSearchEngine with a fixed page size of 40 and wraps each
 * AlbumMediaEntity in an AlbumMediaItemEntity. Any error in these steps becomes an empty list, so
 * subscribers get an empty page instead of onError. An empty list can therefore mean either that
 * there is no media or that the load failed. The query runs on the io scheduler when subscribed,
 * and results arrive on the Android main thread.
 */
package app.component.album;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AlbumModel {
    private AlbumModel() {
    }

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile AlbumModel instance;

    public static AlbumModel getInstance() {
        if (instance == null) {
            synchronized (AlbumModel.class) {
                if (instance == null) {
                    instance = new AlbumModel();
                }
            }
        }
        return instance;
    }

    /**
     * canSelectGif is inverted into the engine's excludeGif flag, so false drops GIFs from the
     * page. page is 1-based.
     */
    public Observable<List<AlbumMediaItemEntity>> loadImages(Context context, final boolean canSelectGif, final int page) {
        return Observable.just(context)
                .map(new Function<Context, List<AlbumMediaEntity>>() {
                    @Override
                    public List<AlbumMediaEntity> apply(Context context) {
                        return AlbumMediaSearchEngine.listImages(context, !canSelectGif, page, 40);
                    }
                })
                .map(new Function<List<AlbumMediaEntity>, List<AlbumMediaItemEntity>>() {
                    @Override
                    public List<AlbumMediaItemEntity> apply(List<AlbumMediaEntity> mediaList) {
                        List<AlbumMediaItemEntity> resultList = new ArrayList<>();
                        for (AlbumMediaEntity mediaEntity : mediaList) {
                            AlbumMediaItemEntity itemEntity = new AlbumMediaItemEntity();
                            itemEntity.mediaEntity = mediaEntity;
                            resultList.add(itemEntity);
                        }
                        return resultList;
                    }
                })
                .onErrorReturn(new Function<Throwable, List<AlbumMediaItemEntity>>() {
                    @Override
                    public List<AlbumMediaItemEntity> apply(Throwable throwable) {
                        throwable.printStackTrace();
                        return new ArrayList<>();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Loads videos only, with the same page size and error handling as loadImages.
     */
    public Observable<List<AlbumMediaItemEntity>> loadVideos(Context context, int page) {
        return Observable.just(context)
                .map(new Function<Context, List<AlbumMediaEntity>>() {
                    @Override
                    public List<AlbumMediaEntity> apply(Context context) {
                        return AlbumMediaSearchEngine.listVideos(context, page, 40);
                    }
                })
                .map(new Function<List<AlbumMediaEntity>, List<AlbumMediaItemEntity>>() {
                    @Override
                    public List<AlbumMediaItemEntity> apply(List<AlbumMediaEntity> mediaList) {
                        List<AlbumMediaItemEntity> resultList = new ArrayList<>();
                        for (AlbumMediaEntity mediaEntity : mediaList) {
                            AlbumMediaItemEntity itemEntity = new AlbumMediaItemEntity();
                            itemEntity.mediaEntity = mediaEntity;
                            // The duration is preformatted for display. For example, 83000 ms
                            // becomes "01:23" and 3725000 ms becomes "01:02:05".
                            itemEntity.timeText = AlbumUtil.formatMillis(mediaEntity.duration);
                            resultList.add(itemEntity);
                        }
                        return resultList;
                    }
                })
                .onErrorReturn(new Function<Throwable, List<AlbumMediaItemEntity>>() {
                    @Override
                    public List<AlbumMediaItemEntity> apply(Throwable throwable) {
                        throwable.printStackTrace();
                        return new ArrayList<>();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
