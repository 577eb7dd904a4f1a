/*
 * Saves a previewed image or video to the device album on behalf of an activity. saveMedia
 * requests storage read and write permission and observes the result on the main thread. On a
 * grant it routes to saveImage or saveVideo by entity type; on a denial it shows a toast. Both
 * save paths show the activity's loading indicator and accept only URLs starting with "http". They
 * end by dismissing the indicator with a success or failure toast.
 */
package com.mx.melvono.webapp.exp.jsapi.previewmedia;

import android.Manifest;

import androidx.annotation.Nullable;

import com.cyvarel.android.library.style.view.BaseBindingActivity;
import com.bridalix.android.library.kit.util.SaveToAlbumUtil;
import com.bridalix.android.library.kit.util.T;
import com.bridalix.android.library.kit.util.rxjava.ValueObserver;
import com.mx.melvono.webapp.exp.jsapi.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;

public class MXWebAlbumDownLoadHelper {

    /**
     * The result callbacks check this for null before touching the UI.
     */
    private BaseBindingActivity<?> activity;

    public MXWebAlbumDownLoadHelper(BaseBindingActivity<?> a){
        this.activity = a;
    }

    private void showSaveResult(Boolean saveSuccess){
        if(activity != null){
            if(saveSuccess){
                T.showShort(R.string.t1);
            }else{
                T.showShort(R.string.r1);
            }
            activity.dismissLoading();
        }
    }

    private void saveImage(String url){
        activity.showLoading();

        if(url.startsWith("http")){
            SaveToAlbumUtil.downloadImageToAlbum(url,this::showSaveResult);
        }else{
            showSaveResult(false);
        }
    }

    private void saveVideo(String url){
        activity.showLoading();

        if(url.startsWith("http")){
            // The observer receives the saved File or null; success requires a non-null file that
            // exists.
            SaveToAlbumUtil.saveToAlbum(activity, null , url, 2, new ValueObserver<File>() {
                @Override
                public void onValue(@Nullable File file) {
                    if(MXWebAlbumDownLoadHelper.this.activity != null){
                        MXWebAlbumDownLoadHelper.this.activity.dismissLoading();
                        if(file != null && file.exists()){
                            T.showShort(R.string.t1);
                        }else{
                            T.showShort(R.string.r1);
                        }
                    }
                }
            });
        }else{
            showSaveResult(false);
        }
    }

    public void saveMedia(@Nullable MXWebAppPreviewMediaEntity entity) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ValueObserver<Boolean>() {
                    @Override
                    public void onValue(Boolean boo) {
                        // A null result is treated the same as a denial.
                        if(boo != null && boo){
                            // An entity that is neither image nor video does nothing, and no
                            // loading indicator is shown.
                            if(entity._isImage()){
                                saveImage(entity.getUrl());
                            }else if(entity._isVideo()){
                                saveVideo(entity.getUrl());
                            }
                        }else{
                            T.showShort(activity.getString(R.string.s1));
                        }
                    }
                });
    }

}
