/*
 * Mutable holder for one classification entry, built with its number, name and ottMapping and
 * later given descp and ottConId through setters.
 */
package com.zalnenia.library.bean.subject;

public class ClassifyEntity {
    private int initiationNo;
    private String name;
    private String descp;
    private String ottMapping;
    private long ottConId;

    /**
     * This is the only constructor, so Java provides no no-argument one and every instance starts
     * with these three values. descp stays null and ottConId stays 0 until set.
     */
    public ClassifyEntity(int initiationNo, String name, String ottMapping) {
        this.initiationNo = initiationNo;
        this.name = name;
        this.ottMapping = ottMapping;
    }

    public String getDescp() {
        return descp;
    }

    public int getInitiationNo() {
        return initiationNo;
    }

    public String getName() {
        return name;
    }

    public long getOttConId() {
        return ottConId;
    }

    public String getOttMapping() {
        return ottMapping;
    }

    public void setDescp(String descp) {
        this.descp = descp;
    }

    public void setInitiationNo(int initiationNo) {
        this.initiationNo = initiationNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOttConId(long ottConId) {
        this.ottConId = ottConId;
    }

    public void setOttMapping(String ottMapping) {
        this.ottMapping = ottMapping;
    }
}
