package com.zalnenia.library.bean.subject;

/**
 * A left tab of the English area screen.
 */
public class EnglishLeftTabEntity {
    private int id;
    private String name;
    private boolean select;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

}
