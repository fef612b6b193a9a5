/*
 * Holds two strings, scn and verifyCode, each null until set and passed through unchanged by its
 * getter and setter.
 */
package com.zalnenia.library.bean.user;

public class UcUserUdModifyReq {
    /**
     * 扫码返回参数
     */
    private String scn;
    /**
     * 二维码中获取到的验证码
     */
    private String verifyCode;

    public String getScn() {
        return scn;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setScn(String scn) {
        this.scn = scn;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
