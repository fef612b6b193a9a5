/*
 * Tab with an id and a name read and written through accessors, plus a select flag that can be set
 * but has no getter here.
 */
package com.zalnenia.library.bean.subject;

/**
 * A language tab of an area screen.
 */
public class AreaRightTopTabEntity {
    private int id;
    private String name;
    private boolean select;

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

    public void setSelect(boolean select) {
        this.select = select;
    }

}
