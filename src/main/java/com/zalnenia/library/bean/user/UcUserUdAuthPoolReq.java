package com.zalnenia.library.bean.user;

/**
 * A poll of the same-network sign-in pool: the poll's number.
 */
public class UcUserUdAuthPoolReq {
    private int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

}
