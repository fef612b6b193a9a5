/*
 * Read-only card with seven int and String fields, each returned by its getter; nothing in this
 * class sets them.
 */
package com.zalnenia.library.bean.subject;

/**
 * A card of the English area: an IP (type 1) or a video (type 2).
 */
public class EnglishAreaEntity {
    private int type;
    private int contentId;
    /**
     * vdId and contentId are separate ints with no link between them in code; whichever was not
     * set reads 0.
     */
    private int vdId;
    private String name;
    private String mainImg;
    private int newType;
    private int subNum;

    public int getType() {
        return type;
    }

    public int getContentId() {
        return contentId;
    }

    public int getVdId() {
        return vdId;
    }

    public String getName() {
        return name;
    }

    public String getMainImg() {
        return mainImg;
    }

    public int getNewType() {
        return newType;
    }

    public int getSubNum() {
        return subNum;
    }

}
