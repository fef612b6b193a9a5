/*
 * Holds a search keyword's title and entryStr in public fields.
 */
package com.zalnenia.library.bean.search;

public class KeywordEntity {
    /**
     * 搜索关键字
     */
    public String title;

    public String entryStr;
}
