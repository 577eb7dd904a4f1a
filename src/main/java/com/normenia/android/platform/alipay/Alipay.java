package com.normenia.android.platform.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Pays an order with the Alipay SDK: the SDK's call blocks, so it runs on an io thread and the answer comes back on
 * the main thread.
 */
public class Alipay {
    private final Activity activity;

    public Alipay(Activity activity) {
        this.activity = activity;
    }

    /** orderInfo: the signed order string from the app's server. Emits the SDK's answer once. */
    public Observable<AlipayResponse> pay(final String orderInfo) {
        return Observable.fromCallable(() -> {
                    Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                    return AlipayResponse.from(result);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
