/*
 * Fully mutable tab: each of its six fields has a getter and a setter, so code can build and
 * relabel entries in place rather than only read them.
 */
package com.zalnenia.library.bean.subject;

/**
 * A left tab of the season screen: a season (type 2) or a topic (type 15).
 */
public class SssLeftTabEntity {
    private int id;
    private String name;
    private int newType;
    /**
     * type and newType are separate ints; setting one never changes the other, and both read 0
     * until set.
     */
    private int type;
    private int subNum;
    /**
     * selected starts false, and setting it on one tab leaves every other tab unchanged.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNewType() {
        return newType;
    }

    public void setNewType(int newType) {
        this.newType = newType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubNum() {
        return subNum;
    }

    public void setSubNum(int subNum) {
        this.subNum = subNum;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
