/*
 * Observable source whose subscribe reads its inputs by key from a map given at construction;
 * subclasses cast each value back.
 */
package com.mx.melvono.library.hwobs;

import io.reactivex.ObservableOnSubscribe;

import java.util.Map;

abstract class ParamsSubscriber<T> implements ObservableOnSubscribe<T> {
    private Map<String, Object> params;

    ParamsSubscriber(Map<String, Object> params) {
        this.params = params;
    }

    Object getParam(String key) {
        return params.get(key);
    }

    Map<String, Object> getParams() {
        return params;
    }
}
