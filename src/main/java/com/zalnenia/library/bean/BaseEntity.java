package com.zalnenia.library.bean;

import java.io.Serializable;

/**
 * Outer part of every API answer: whether the server did the job, the server time, and the page
 * block of a list answer. The error and the data are declared by HttpResult and HttpListResult.
 */
public class BaseEntity implements Serializable {

    private boolean success;
    private long curtime;
    private Page page;

    public boolean isSuccess() {
        return success;
    }

    public long getCurtime() {
        return curtime;
    }

    public Page getPage() {
        return page;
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
