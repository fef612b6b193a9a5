package com.zalnenia.library.bean;

import java.io.Serializable;

/**
 * Outer part of every API answer: the server time, a page block on list answers, and an error on
 * failure. An answer without an error is a success.
 */
public class BaseEntity implements Serializable {

    private long curtime;
    private Page page;
    private ResponseError error;

    public long getCurtime() {
        return curtime;
    }

    public void setCurtime(long curtime) {
        this.curtime = curtime;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public ResponseError getError() {
        return error;
    }

    public void setError(ResponseError error) {
        this.error = error;
    }

    public boolean isSuccess() {
        return error == null;
    }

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

    /**
     * Paging of a list answer: the page and size asked for, the number of items and whether more
     * items follow.
     */
    public static class Page implements Serializable {
        public int offset;
        public int limit;
        public int total;
        public boolean hasMore;

        public boolean isHasMore() {
            return hasMore;
        }
    }
}
