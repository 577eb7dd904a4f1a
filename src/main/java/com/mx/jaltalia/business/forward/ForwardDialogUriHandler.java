package com.mx.jaltalia.business.forward;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.cyvarel.android.library.style.view.BaseBindingActivity;
import com.normenia.android.mxcore.annotation.URDRegex;
import com.normenia.android.mxcore.urd.core.UriCallback;
import com.normenia.android.mxcore.urd.core.UriHandler;
import com.normenia.android.mxcore.urd.core.UriRequest;
import com.mx.jaltalia.business.forward.view.ForwardDialog;

@Keep
@URDRegex(containRegex = "jaltalia://showDialog/forward")
public class ForwardDialogUriHandler extends UriHandler {
    @Override
    protected boolean shouldHandle(@NonNull UriRequest request) {
        // Accepts every request that the regex annotation routes here.
        return true;
    }

    @Override
    protected void handleInternal(@NonNull UriRequest request, @NonNull UriCallback callback) {
        Context context = request.getContext();
        if (context instanceof BaseBindingActivity) {
            Uri uri = request.getUri();
            Bundle info = new Bundle();
            try {
                // Integer.parseInt throws on a missing or non-numeric "type", as with
                // "?activityId=7" alone. In that case the activityId line is skipped too, and the
                // dialog gets an empty Bundle.
                info.putInt("type", Integer.parseInt(uri.getQueryParameter("type")));
                info.putString("activityId", uri.getQueryParameter("activityId"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The dialog opens only when the request context is a BaseBindingActivity; the cast to
            // Activity depends on that check.
            new ForwardDialog((Activity) context,info).initViewModel();
        }
        callback.onComplete(200);
    }
}
