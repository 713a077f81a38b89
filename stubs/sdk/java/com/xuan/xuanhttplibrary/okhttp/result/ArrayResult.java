package com.xuan.xuanhttplibrary.okhttp.result;

import java.util.List;

/**
 * Stand-in: a reply whose data is a list.
 */
public class ArrayResult<T> extends Result {
    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
