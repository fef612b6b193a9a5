/*
 * Holds one entry's data as twenty-four independently settable fields, nineteen strings and five
 * ints, with a plain getter and setter for each. No method touches more than one field, so nothing
 * checks that related values agree. Every field keeps its Java default until its setter is called.
 */
package com.zalnenia.library.bean.subject;

public class AnimationListEntity{

    /**
     * String fields start as null, not empty, so callers that render them must handle null; the
     * setters store whatever reference they get, including null or an empty string.
     */
    private String ageImg;
    private String bColor;
    private String bottomImg;
    private String  descp;
    private String descpImg;
    private String descpTipImg;
    private String headImg;
    /**
     * initImg1/initImg2 and initbgColor1/initbgColor2 are two numbered pairs kept as separate
     * fields; setting one member of a pair leaves the other untouched, so a half-filled pair is
     * possible.
     */
    private String initImg1;
    private String initImg2;
    private String initbgColor1;
    private String initbgColor2;
    private String initiationType;
    private String ipBgImg;
    /**
     * ipId starts at 0, so this field alone cannot tell an entry whose id was never set from one
     * whose id really is 0.
     */
    private int ipId;
    private int limitImmunit;
    private String logoImg;
    private String mainImg;
    private String name;
    private String newImgUrl;
    private int newType;
    private String notes;
    private String padIpBgImg;
    private int seasonId;
    /**
     * sortby is only held here; this class does no ordering, so any sorting by it happens in the
     * code that reads these entries.
     */
    private int sortby;

    public String getAgeImg() {
        return ageImg;
    }

    /**
     * The accessors for bColor spell it with an upper-case B, getBColor and setBColor, while the
     * field keeps a lower-case b; code that finds accessors by name must use that spelling.
     */
    public String getBColor() {
        return bColor;
    }

    public String getBottomImg() {
        return bottomImg;
    }

    public String getDescp() {
        return descp;
    }

    public String getDescpImg() {
        return descpImg;
    }

    public String getDescpTipImg() {
        return descpTipImg;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getInitImg1() {
        return initImg1;
    }

    public String getInitImg2() {
        return initImg2;
    }

    public String getInitbgColor1() {
        return initbgColor1;
    }

    public String getInitbgColor2() {
        return initbgColor2;
    }

    public String getInitiationType() {
        return initiationType;
    }

    public String getIpBgImg() {
        return ipBgImg;
    }

    public int getIpId() {
        return ipId;
    }

    public int getLimitImmunit() {
        return limitImmunit;
    }

    public String getLogoImg() {
        return logoImg;
    }

    public String getMainImg() {
        return mainImg;
    }

    public String getName() {
        return name;
    }

    public String getNewImgUrl() {
        return newImgUrl;
    }

    public int getNewType() {
        return newType;
    }

    public String getNotes() {
        return notes;
    }

    public String getPadIpBgImg() {
        return padIpBgImg;
    }

    public int getSeasonId() {
        return seasonId;
    }

    public int getSortby() {
        return sortby;
    }

    /**
     * Setters only assign, with no checks, so setting a field twice keeps just the last value.
     */
    public void setAgeImg(String ageImg) {
        this.ageImg = ageImg;
    }

    public void setBColor(String bColor) {
        this.bColor = bColor;
    }

    public void setBottomImg(String bottomImg) {
        this.bottomImg = bottomImg;
    }

    public void setDescp(String descp) {
        this.descp = descp;
    }

    public void setDescpImg(String descpImg) {
        this.descpImg = descpImg;
    }

    public void setDescpTipImg(String descpTipImg) {
        this.descpTipImg = descpTipImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setInitImg1(String initImg1) {
        this.initImg1 = initImg1;
    }

    public void setInitImg2(String initImg2) {
        this.initImg2 = initImg2;
    }

    public void setInitbgColor1(String initbgColor1) {
        this.initbgColor1 = initbgColor1;
    }

    public void setInitbgColor2(String initbgColor2) {
        this.initbgColor2 = initbgColor2;
    }

    public void setInitiationType(String initiationType) {
        this.initiationType = initiationType;
    }

    public void setIpBgImg(String ipBgImg) {
        this.ipBgImg = ipBgImg;
    }

    public void setIpId(int ipId) {
        this.ipId = ipId;
    }

    public void setLimitImmunit(int limitImmunit) {
        this.limitImmunit = limitImmunit;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
    }

    public void setMainImg(String mainImg) {
        this.mainImg = mainImg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewImgUrl(String newImgUrl) {
        this.newImgUrl = newImgUrl;
    }

    public void setNewType(int newType) {
        this.newType = newType;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setPadIpBgImg(String padIpBgImg) {
        this.padIpBgImg = padIpBgImg;
    }

    public void setSeasonId(int seasonId) {
        this.seasonId = seasonId;
    }

    public void setSortby(int sortby) {
        this.sortby = sortby;
    }
}
