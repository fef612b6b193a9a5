/*
 * Holds the detail data for one film as plain mutable fields, each read and written only through
 * its own getter and setter, with no validation and no derived values. Four fields are ints (lang,
 * isAppointment, paid, isFeature) that start at 0. The rest are strings, plus one string array,
 * and they start as null until set. No method reads another field, so the setters may be called in
 * any order.
 */
package com.zalnenia.library.bean.film;

public class BigFilmDetailEntity {
    /**
     * Stored as an int, so an object that was never given a value reports 0 rather than a missing
     * value; the same holds for isAppointment, paid and isFeature.
     */
    private int lang;

    private int isAppointment;

    private int paid;

    private String rcmdReason;

    private int isFeature;

    private String cnName;

    private String footImg;

    private String historyImg;

    /**
     * The only array field: setLabels keeps the caller's array and getLabels hands back that same
     * array, so writing into the returned array changes this object's labels.
     */
    private String[] labels;

    /**
     * Kept as text rather than a number, so any parsing or unit handling happens outside this
     * class; featureTime and onlineTime are stored as strings in the same way.
     */
    private String duration;

    private String headImg;

    private String featureTime;

    private String onlineTime;

    private String expandTopic;

    private String posterImg;

    private String icon;

    private String noFeatureDescp;

    private String bgColor;

    private String enName;

    public void setLang(int lang){
        this.lang = lang;
    }
    public int getLang(){
        return this.lang;
    }
    public void setIsAppointment(int isAppointment){
        this.isAppointment = isAppointment;
    }
    public int getIsAppointment(){
        return this.isAppointment;
    }
    public void setPaid(int paid){
        this.paid = paid;
    }
    public int getPaid(){
        return this.paid;
    }
    public void setRcmdReason(String rcmdReason){
        this.rcmdReason = rcmdReason;
    }
    public String getRcmdReason(){
        return this.rcmdReason;
    }
    public void setIsFeature(int isFeature){
        this.isFeature = isFeature;
    }
    /**
     * Uses the getIsX form rather than isX because the field is an int, not a boolean.
     */
    public int getIsFeature(){
        return this.isFeature;
    }
    public void setCnName(String cnName){
        this.cnName = cnName;
    }
    public String getCnName(){
        return this.cnName;
    }
    public void setFootImg(String footImg){
        this.footImg = footImg;
    }
    public String getFootImg(){
        return this.footImg;
    }
    public void setHistoryImg(String historyImg){
        this.historyImg = historyImg;
    }
    public String getHistoryImg(){
        return this.historyImg;
    }
    public void setLabels(String[] labels){
        this.labels = labels;
    }
    public String[] getLabels(){
        return this.labels;
    }
    public void setDuration(String duration){
        this.duration = duration;
    }
    public String getDuration(){
        return this.duration;
    }
    public void setHeadImg(String headImg){
        this.headImg = headImg;
    }
    public String getHeadImg(){
        return this.headImg;
    }
    public void setFeatureTime(String featureTime){
        this.featureTime = featureTime;
    }
    public String getFeatureTime(){
        return this.featureTime;
    }
    public void setOnlineTime(String onlineTime){
        this.onlineTime = onlineTime;
    }
    public String getOnlineTime(){
        return this.onlineTime;
    }
    public void setExpandTopic(String expandTopic){
        this.expandTopic = expandTopic;
    }
    public String getExpandTopic(){
        return this.expandTopic;
    }
    public void setPosterImg(String posterImg){
        this.posterImg = posterImg;
    }
    public String getPosterImg(){
        return this.posterImg;
    }
    public void setIcon(String icon){
        this.icon = icon;
    }
    public String getIcon(){
        return this.icon;
    }
    public void setNoFeatureDescp(String noFeatureDescp){
        this.noFeatureDescp = noFeatureDescp;
    }
    public String getNoFeatureDescp(){
        return this.noFeatureDescp;
    }
    public void setBgColor(String bgColor){
        this.bgColor = bgColor;
    }
    public String getBgColor(){
        return this.bgColor;
    }
    public void setEnName(String enName){
        this.enName = enName;
    }
    public String getEnName(){
        return this.enName;
    }

}
