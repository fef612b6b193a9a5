/*
 * Holds the signed-in account with no setters or constructor taking values, so the class never
 * changes its fields after they are filled; the own account sits in mine and the bound ones in
 * binds, both of the nested type.
 */
package com.zalnenia.library.bean.user;

import java.util.List;

/**
 * The account of the signed-in user: phone, avatar, VIP and SVIP state, the own WeChat account and the bound ones.
 */
public class BindUserInfo {
    private String mobile;
    private String avatar;
    private int vip;
    /**
     * The end dates stay as text; nothing here parses them or relates them to vip or svip.
     */
    private String vipEnd;
    private int svip;
    private int svipType;
    private String svipEnd;
    private UserInfo mine;
    private List<UserInfo> binds;

    public String getMobile() {
        return mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getVip() {
        return vip;
    }

    public String getVipEnd() {
        return vipEnd;
    }

    public int getSvip() {
        return svip;
    }

    public int getSvipType() {
        return svipType;
    }

    public String getSvipEnd() {
        return svipEnd;
    }

    public UserInfo getMine() {
        return mine;
    }

    public List<UserInfo> getBinds() {
        return binds;
    }

    /**
     * A WeChat account.
     */
    public static class UserInfo {
        private String nickName;
        private String avatarUrl;

        public String getNickName() {
            return nickName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

    }

}
