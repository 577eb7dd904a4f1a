package com.mx.jaltalia.foundation.config.network;

import androidx.annotation.Keep;

import java.util.List;

/**
 * One page of a paged list as the server answers it.
 */
@Keep
public class BasePageListEntity<T> {
    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
