/*
 * Adds a qrcode string, a udid string and three ints, poolDur, poolInterval and renderType, to
 * whatever BaseEntity carries. The getters and setters only read and write the private fields, so
 * an int never set reads as 0 and a string never set reads as null.
 */
package com.zalnenia.library.bean.login;

import com.zalnenia.library.bean.BaseEntity;

public class PreLoginEntity extends BaseEntity {
    private int poolDur;
    private int poolInterval;
    private String qrcode;
    private int renderType;
    private String udid;

    public int getPoolDur() {
        return poolDur;
    }

    public int getPoolInterval() {
        return poolInterval;
    }

    public String getQrcode() {
        return qrcode;
    }

    public int getRenderType() {
        return renderType;
    }

    public String getUdid() {
        return udid;
    }

    public void setPoolDur(int poolDur) {
        this.poolDur = poolDur;
    }

    public void setPoolInterval(int poolInterval) {
        this.poolInterval = poolInterval;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }
}
