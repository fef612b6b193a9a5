package com.zalnenia.playerkit.bean;

/**
 * An answer of the play servers with its data.
 */
public class HttpResult<T> extends BaseEntity {

    private T data;

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "HttpResult{curtime=" + getCurtime() + ", error=" + (getError() == null ? null : getError().getCode()) + ", data=" + data + "}";
    }
}
