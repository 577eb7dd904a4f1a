/*
 * A map step for an RxJava chain: it asks the stored AlbumAdapter to prepare a thumbnail for each
 * AlbumMediaItemEntity, then emits that same entity.
 */
package app.component.album;

import io.reactivex.functions.Function;

public final class AlbumItemAdapterFunction implements Function {
    public final AlbumAdapter adapter;

    public AlbumItemAdapterFunction(AlbumAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Object apply(Object item) throws Exception {
        AlbumAdapter adapter = this.adapter;
        // A non-entity input throws ClassCastException here, and RxJava turns that into an error
        // event.
        AlbumMediaItemEntity entity = (AlbumMediaItemEntity) item;
        adapter.prepareThumbnail(entity);
        return entity;
    }
}
