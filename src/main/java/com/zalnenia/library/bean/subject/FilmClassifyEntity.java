/*
 * Genre tab whose type and typeName are read-only, while the selected flag starts false and can be
 * read and toggled.
 */
package com.zalnenia.library.bean.subject;

/**
 * A film genre tab.
 */
public class FilmClassifyEntity {
    private int type;
    private String typeName;
    private boolean selected;

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
