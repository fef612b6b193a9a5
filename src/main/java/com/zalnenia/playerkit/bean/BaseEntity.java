package com.zalnenia.playerkit.bean;

import java.io.Serializable;

/**
 * Outer part of every answer of the play servers: a server time and, on failure, an error.
 */
public class BaseEntity implements Serializable {

    private long curtime;
    private ResponseError error;

    public long getCurtime() {
        return curtime;
    }

    public ResponseError getError() {
        return error;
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
}
