/*
 * Holds a play report tied to a lesson. Its code, rst and scn strings are shared with
 * GrowingTreeVideoPlayReportEntity, and its lessonId, mid and phaseNo match fields of the same
 * names in LessonEntity. Every field is set and read only through its plain accessor.
 */
package com.zalnenia.library.bean.growthtree;

public class GrowthPlayReportEntity {
    private String code;
    private String lessonId;
    private String mid;
    /**
     * phaseNo is an int and reads 0 if never set.
     */
    private int phaseNo;
    private String rst;
    private String scn;


    public String getCode() {
        return code;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getMid() {
        return mid;
    }

    public int getPhaseNo() {
        return phaseNo;
    }

    public String getRst() {
        return rst;
    }

    public String getScn() {
        return scn;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setPhaseNo(int phaseNo) {
        this.phaseNo = phaseNo;
    }

    public void setRst(String rst) {
        this.rst = rst;
    }

    public void setScn(String scn) {
        this.scn = scn;
    }
}
