/*
 * Holds a list of UserUdInfoVO records together with five boolean flags and five strings that
 * describe the list as a whole. Every member is a plain getter or setter, so the flags and strings
 * are not derived from the list and can disagree with it.
 */
package com.zalnenia.library.bean.user;

import java.util.List;

public class UserUdAggrVO {

    /**
     * All five booleans start false, so a new instance reports blocked, pd, pdModify, topLimit and
     * unblock as false until set; blocked and unblock are separate fields, so both may be true at
     * once.
     */
    private boolean blocked;
    private String listDesc;
    private boolean pd;
    private String pdDesc;
    private boolean pdModify;
    private String pdMt;
    private String pdQaUrl;
    private String tip;
    private boolean topLimit;
    private boolean unblock;
    /**
     * list is null until set, and setList keeps the caller's reference, so later changes to that
     * list show through getList.
     */
    private List<UserUdInfoVO> list;

    public List<UserUdInfoVO> getList() {
        return list;
    }

    public String getListDesc() {
        return listDesc;
    }

    public String getPdDesc() {
        return pdDesc;
    }

    public String getPdMt() {
        return pdMt;
    }

    public String getPdQaUrl() {
        return pdQaUrl;
    }

    public String getTip() {
        return tip;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public boolean isPd() {
        return pd;
    }

    public boolean isPdModify() {
        return pdModify;
    }

    public boolean isTopLimit() {
        return topLimit;
    }

    public boolean isUnblock() {
        return unblock;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setList(List<UserUdInfoVO> list) {
        this.list = list;
    }

    public void setListDesc(String listDesc) {
        this.listDesc = listDesc;
    }

    public void setPd(boolean pd) {
        this.pd = pd;
    }

    public void setPdDesc(String pdDesc) {
        this.pdDesc = pdDesc;
    }

    public void setPdModify(boolean pdModify) {
        this.pdModify = pdModify;
    }

    public void setPdMt(String pdMt) {
        this.pdMt = pdMt;
    }

    public void setPdQaUrl(String pdQaUrl) {
        this.pdQaUrl = pdQaUrl;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setTopLimit(boolean topLimit) {
        this.topLimit = topLimit;
    }

    public void setUnblock(boolean unblock) {
        this.unblock = unblock;
    }
}
