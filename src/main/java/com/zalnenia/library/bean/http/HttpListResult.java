package com.zalnenia.library.bean.http;

import com.zalnenia.library.bean.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 列表请求结果bean: a list answer, or its error. Its page block is in BaseEntity.
 */
public class HttpListResult<T> extends BaseEntity {

    private List<T> data;
    private ResponseError error;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public ResponseError getError() {
        return error;
    }

    /**
     * A business error: its code and the message to show.
     */
    public static class ResponseError implements Serializable {
        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
