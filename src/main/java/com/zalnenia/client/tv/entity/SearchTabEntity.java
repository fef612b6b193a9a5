/*
 * Holds one tab's title, type code, item count and selected flag as a mutable bean. Nothing here
 * keeps count in step with any list or limits selection to one tab; callers set these values
 * themselves.
 */
package com.zalnenia.client.tv.entity;

/**
 * A type tab of the search, history and collection screens, with its item count.
 */
public class SearchTabEntity {
    private String title;
    private int type;
    private int count;
    /**
     * Starts false, so a new tab is unselected until setSelect(true) is called.
     */
    private boolean select;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

}
