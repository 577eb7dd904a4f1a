/*
 * A map step for an RxJava chain: it hands the incoming list and the stored Context to
 * AlbumCompressUtil.compressImages, then emits that same list object to the next step.
 */
package app.component.album;

import android.content.Context;

import io.reactivex.functions.Function;

import java.util.ArrayList;

public final class AlbumCompressFunction implements Function {
    public final Context context;

    public AlbumCompressFunction(Context context) {
        this.context = context;
    }

    @Override
    public final Object apply(Object items) throws Exception {
        Context context = this.context;
        // The input is cast without a check, so any non-ArrayList input throws ClassCastException,
        // which RxJava reports downstream as an error.
        ArrayList list = (ArrayList) items;
        AlbumCompressUtil.compressImages(context, list);
        return list;
    }
}
