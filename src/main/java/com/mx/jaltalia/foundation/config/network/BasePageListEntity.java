package com.mx.jaltalia.foundation.config.network;

import androidx.annotation.Keep;

import java.util.List;

/**
 * One page of a paged list as the server answers it.
 */
@Keep
public class BasePageListEntity<T> {
    private List<T> list;
    private int total;
    private int pageIndex;
    private int pageSize;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }
}
