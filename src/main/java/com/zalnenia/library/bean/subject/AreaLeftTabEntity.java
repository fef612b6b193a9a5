/*
 * Mutable tab with an id, a name and a selected flag, each with a getter and a setter; selected
 * starts false.
 */
package com.zalnenia.library.bean.subject;

/**
 * A left tab of the video area screen.
 */
public class AreaLeftTabEntity {
    private int id;
    private String name;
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

    /**
     * The boolean getter is named getSelected rather than isSelected, unlike the one in
     * FilmClassifyEntity.
     */
    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
