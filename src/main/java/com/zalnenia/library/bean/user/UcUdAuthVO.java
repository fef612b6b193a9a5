/*
 * Holds a message string and two boolean flags, retry and rst, both false until set.
 */
package com.zalnenia.library.bean.user;

public class UcUdAuthVO {

    /**
     * rst and retry are stored independently, so any combination of the two can occur.
     */
    private String msg;
    private boolean retry;
    private boolean rst;

    public String getMsg() {
        return msg;
    }

    public boolean isRetry() {
        return retry;
    }

    public boolean isRst() {
        return rst;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    public void setRst(boolean rst) {
        this.rst = rst;
    }
}
