/*
 * Holder of one play record to delete, filled through setters; playMode can be set but, having no
 * getter, not read back through this class.
 */
package com.zalnenia.library.bean.video;

/**
 * One play record to delete.
 */
public class PlayDmIdsEntity {
    private int dmId;
    private String playMode;
    private int entrance;

    public int getDmId() {
        return dmId;
    }

    public void setDmId(int dmId) {
        this.dmId = dmId;
    }

    public void setPlayMode(String playMode) {
        this.playMode = playMode;
    }

    public int getEntrance() {
        return entrance;
    }

    public void setEntrance(int entrance) {
        this.entrance = entrance;
    }

}
