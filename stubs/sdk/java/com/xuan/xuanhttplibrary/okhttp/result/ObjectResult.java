package com.xuan.xuanhttplibrary.okhttp.result;

/**
 * Stand-in: a reply whose data is one object.
 */
public class ObjectResult<T> extends Result {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
