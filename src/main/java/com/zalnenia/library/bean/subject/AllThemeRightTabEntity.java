/*
 * Exposes id, name, mainImg and newType through getters only; unset ints read 0 and unset strings
 * read null.
 */
package com.zalnenia.library.bean.subject;

/**
 * A card of the theme area.
 */
public class AllThemeRightTabEntity {
    private int id;
    private String name;
    private String mainImg;
    private int newType;

    public int getId() {
        return id;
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

}
