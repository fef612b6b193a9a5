package com.zalnenia.library.bean;

/**
 * The data of an answer that carries only a message, "success" when the server did the job.
 */
public class MsgInfo {
    public String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
