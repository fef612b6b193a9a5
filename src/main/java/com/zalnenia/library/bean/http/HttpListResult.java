package com.zalnenia.library.bean.http;

import com.zalnenia.library.bean.BaseEntity;

import java.util.List;

/**
 * 列表请求结果bean: a list answer with its page block (in BaseEntity).
 */
public class HttpListResult<T> extends BaseEntity {

    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
