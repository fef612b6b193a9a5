/*
 * A song-list filter option with a key, name, image, value and selected flag. key and img have
 * setters but no getters here, so they can be set but not read back through this class.
 */
package com.zalnenia.library.bean.audio;

/**
 * A filter choice of the song list.
 */
public class AppSubConVO {
    private String key;
    private String name;
    private String img;
    private String value;
    /**
     * selected is the only boolean. It starts false and changes only through setSelected.
     */
    private boolean selected;

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
