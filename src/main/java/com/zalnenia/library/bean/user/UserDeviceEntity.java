package com.zalnenia.library.bean.user;

import java.util.List;

/**
 * The devices signed in to the account, and whether their number reached the limit (with the message to show then).
 */
public class UserDeviceEntity {
    private List<DeviceInfo> list;
    private boolean topLimit;
    private String msg;

    public List<DeviceInfo> getList() {
        return list;
    }

    public boolean isTopLimit() {
        return topLimit;
    }

    public String getMsg() {
        return msg;
    }

}
