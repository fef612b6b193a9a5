/*
 * Phase tab whose id and name have both getters and setters, while its select flag can be set but
 * not read back in this class.
 */
package com.zalnenia.library.bean.subject;

/**
 * A left tab of a growth phase screen.
 */
public class PhaseLeftTabEntity {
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
