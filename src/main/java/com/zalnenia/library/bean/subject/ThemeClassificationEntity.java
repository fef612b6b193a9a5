/*
 * Theme entry keyed by an int dictKey with text dictVal, both readable and writable; the selected
 * flag can only be set.
 */
package com.zalnenia.library.bean.subject;

/**
 * A theme of the theme area.
 */
public class ThemeClassificationEntity {
    private int dictKey;
    private String dictVal;
    /**
     * selected starts false and has no getter in this class.
     */
    private boolean selected;

    public int getDictKey() {
        return dictKey;
    }

    public void setDictKey(int dictKey) {
        this.dictKey = dictKey;
    }

    public String getDictVal() {
        return dictVal;
    }

    public void setDictVal(String dictVal) {
        this.dictVal = dictVal;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
