/*
 * Resolves a scanned code through the server and acts on the reply. It opens the redirect link if
 * there is one, otherwise shows the tip, and shows the server message when the request fails. A
 * loading indicator covers the request. Both showing it and handling the reply are skipped when
 * the activity is no longer alive.
 */
package com.mx.jaltalia.business.main.scan.view;

import android.text.TextUtils;

import com.normenia.android.mxcore.urd.common.UrdUriRequest;
import com.bridalix.android.library.kit.util.T;
import com.bridalix.android.library.net.observer.MXNetValueObserver;
import com.mx.jaltalia.business.main.main.model.MainModel;
import com.mx.jaltalia.foundation.base.BaseActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 扫描助手
 */
public class ScanHelper {

    private BaseActivity<?> activity;

    public ScanHelper(BaseActivity<?> activity) {
        this.activity = activity;
    }

    public void handleScanResult(String code) {
        // Empty codes are dropped before any loading indicator or request is started.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        if (activity.isAlive()) {
            activity.showLoading();
        }
        //获取重定向地址
        new MainModel().getScanCodeInfo(code).subscribe(new MXNetValueObserver<ScanCodeEntity>() {
            @Override
            public void onResult(boolean isSuccess, @Nullable ScanCodeEntity data, @NotNull String errorCode, @NotNull String message) {
                if (activity.isAlive()) {
                    activity.dismissLoading();
                    if (isSuccess && data != null) {
                        // redirectLink wins over tips. If both are empty, a successful reply shows
                        // nothing.
                        if (!TextUtils.isEmpty(data.redirectLink)) {
                            new UrdUriRequest(activity, data.redirectLink).start();
                        } else if (!TextUtils.isEmpty(data.tips)) {
                            T.showShort(data.tips);
                        }
                    } else {
                        T.showShort(message);
                    }
                }
            }
        });
    }
}
