/*
 * Generic holder for one request's result: a payload typed by T, so each request can return its
 * own data type, alongside an error object.
 */
package com.zalnenia.library.bean.http;

import com.zalnenia.library.bean.BaseEntity;

/**
 * 请求结果bean 带泛型用于不同请求返回不同的数据类型
 */
public class HttpResult<T> extends BaseEntity {
    private T data;

    /**
     * Reuses the ResponseError type nested in HttpListResult instead of defining its own.
     */
    private HttpListResult.ResponseError error;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public HttpListResult.ResponseError getError() {
        return error;
    }

    public void setError(HttpListResult.ResponseError error) {
        this.error = error;
    }

}
