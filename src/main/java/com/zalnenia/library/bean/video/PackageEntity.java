package com.zalnenia.library.bean.video;

/**
 * A content package (theme) shown as a card.
 */
public class PackageEntity {
    private int id;
    private String name;
    private String mainImg;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMainImg() {
        return mainImg;
    }

}
