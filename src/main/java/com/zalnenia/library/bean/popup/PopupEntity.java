/*
 * Plain mutable holder for one popup's text, image and link strings, two int codes and a nested
 * superscript entry; it only stores and returns values. A second group of fields is declared after
 * the methods, which Java allows because field order does not affect the methods.
 */
package com.zalnenia.library.bean.popup;

public class PopupEntity {
    /**
     * begin and end are kept as plain strings; nothing here parses or compares them.
     */
    private String end;
    private String begin;
    private String coverUrl;
    private String superscript;
    private String link;
    /**
     * src and rule read as 0 until set.
     */
    private int src;
    private String name;
    private String subhead;
    private int rule;
    private String floatImg;

    public String getBegin() {
        return begin;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getEnd() {
        return end;
    }

    public String getFloatImg() {
        return floatImg;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public int getRule() {
        return rule;
    }

    public int getSrc() {
        return src;
    }

    public String getSubhead() {
        return subhead;
    }

    public String getSuperscript() {
        return superscript;
    }

    /**
     * superscriptVo is typed as PopupEntity itself, so entries can nest inside each other; a null
     * value ends the chain.
     */
    public PopupEntity getSuperscriptVo() {
        return superscriptVo;
    }

    public String getTalk() {
        return talk;
    }

    public String getToday() {
        return today;
    }

    public String getV() {
        return v;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setFloatImg(String floatImg) {
        this.floatImg = floatImg;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRule(int rule) {
        this.rule = rule;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public void setSubhead(String subhead) {
        this.subhead = subhead;
    }

    public void setSuperscript(String superscript) {
        this.superscript = superscript;
    }

    public void setSuperscriptVo(PopupEntity superscriptVo) {
        this.superscriptVo = superscriptVo;
    }

    public void setTalk(String talk) {
        this.talk = talk;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public void setV(String v) {
        this.v = v;
    }

    /**
     * These four fields are null until set, and setSuperscriptVo keeps the given object by
     * reference rather than copying it.
     */
    private PopupEntity superscriptVo;
    private String talk;
    private String today;
    private String v;
}
