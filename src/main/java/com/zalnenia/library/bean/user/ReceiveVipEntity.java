package com.zalnenia.library.bean.user;

/**
 * The answer to a VIP gift: type 2 when it was given, the message to show and the new end date.
 */
public class ReceiveVipEntity {
    private int type;
    private String result;
    private String vipEnd;

    public int getType() {
        return type;
    }

    public String getResult() {
        return result;
    }

    public String getVipEnd() {
        return vipEnd;
    }

}
