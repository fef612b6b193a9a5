/*
 * Bundles the identifiers for one operation on an item: id, ipId, rssType and vdId. All four are
 * set through the single four-argument constructor, since no no-argument constructor is declared.
 * Setters can change each field later, and toString renders all four.
 */
package com.zalnenia.library.bean.audio;

public class ListenSheetOperateVO {

    private int id;
    private int ipId;
    private String rssType;
    private int vdId;

    public ListenSheetOperateVO(int id, int ipId, String rssType, int vdId) {
        this.id = id;
        this.ipId = ipId;
        this.rssType = rssType;
        this.vdId = vdId;
    }

    public int getId() {
        return id;
    }

    public int getIpId() {
        return ipId;
    }

    public String getRssType() {
        return rssType;
    }

    public int getVdId() {
        return vdId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIpId(int ipId) {
        this.ipId = ipId;
    }

    public void setRssType(String rssType) {
        this.rssType = rssType;
    }

    public void setVdId(int vdId) {
        this.vdId = vdId;
    }

    /**
     * For example, new ListenSheetOperateVO(3, 8, "LISTEN_VD", 21) prints
     * ListenSheetOperateVO{id=3, ipId=8, rssType='LISTEN_VD', vdId=21}; a null rssType appears as
     * 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "ListenSheetOperateVO{" +
                "id=" + id +
                ", ipId=" + ipId +
                ", rssType='" + rssType + '\'' +
                ", vdId=" + vdId +
                '}';
    }
}
