/*
 * Pairs a times string with a words string for one highlighted word entry, the element type of
 * DramaListBean's word highlight list; both start null.
 */
package com.zalnenia.library.bean.growthtree;

/**
 * 高亮单词
 */

public class HighlightWordEntity {
    private String times;
    private String words;

    public String getTimes() {
        return times;
    }

    public String getWords() {
        return words;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public void setWords(String words) {
        this.words = words;
    }
}
