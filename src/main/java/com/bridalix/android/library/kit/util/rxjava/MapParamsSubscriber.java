/*
 * Base for an ObservableOnSubscribe that carries a map of parameters, keyed by string, which
 * subclasses read while emitting.
 */
package com.bridalix.android.library.kit.util.rxjava;

import io.reactivex.ObservableOnSubscribe;

import java.util.Map;

/**
 * 携带Map参数的ObservableOnSubscribe.
 *
 * @param <Result> 返回类型
 */
public abstract class MapParamsSubscriber<Result> implements ObservableOnSubscribe<Result> {
        private Map<String, Object> params;

        public MapParamsSubscriber(Map<String, Object> params) {
            this.params = params;
        }

        /**
         * The cast is unchecked, so a wrong type fails only at the caller's assignment. A missing
         * key gives null.
         */
        public <Value> Value getParam(String key) {
            return (Value) params.get(key);
        }

        public Map<String, Object> getParams() {
            return params;
        }

        /**
         * Writes into the stored map itself, so whoever passed that map in sees the change.
         */
        public void putParam(String key, Object value) {
            this.params.put(key, value);
        }

        public void setParams(Map<String, Object> params) {
            this.params = params;
        }

}
