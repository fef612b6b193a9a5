/*
 * Holds four strings, biz, rst, scn and code, for a growth tree video play report; each starts
 * null and has a plain getter and setter. GrowthPlayReportEntity shares rst, scn and code but has
 * lesson fields instead of biz.
 */
package com.zalnenia.library.bean.growthtree;

public class GrowingTreeVideoPlayReportEntity {

    private String biz;
    private String rst;
    private String scn;
    private String code;


    public String getBiz() {
        return biz;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }

    public String getRst() {
        return rst;
    }

    public void setRst(String rst) {
        this.rst = rst;
    }

    public String getScn() {
        return scn;
    }

    public void setScn(String scn) {
        this.scn = scn;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
