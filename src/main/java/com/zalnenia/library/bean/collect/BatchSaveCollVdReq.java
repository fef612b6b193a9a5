/*
 * Holds three int ids for a save request, each initialised to 0 explicitly; this matches Java's
 * default, so a field that is never set reads 0.
 */
package com.zalnenia.library.bean.collect;

public class BatchSaveCollVdReq {

    private int collType = 0;
    private int dmId = 0;
    private int vdId = 0;

    public int getCollType() {
        return collType;
    }

    public int getDmId() {
        return dmId;
    }

    public int getVdId() {
        return vdId;
    }

    public void setCollType(int collType) {
        this.collType = collType;
    }

    public void setDmId(int dmId) {
        this.dmId = dmId;
    }

    public void setVdId(int vdId) {
        this.vdId = vdId;
    }

}
