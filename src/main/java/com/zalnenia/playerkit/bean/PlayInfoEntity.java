/*
 * Serializable bean carrying what is needed to start playing one video: stream location (host,
 * endPoint, playUrl, subtitleUrl), a request header map, auth and audit values, duration and begin
 * point as strings, preview and paid flags, PDF sizes and a download flag, plus a list of
 * CDNEntity lines and an optional DramAttrEntity. Every accessor reads or writes its field
 * directly, with no validation or copying, so lists and maps handed in stay shared with the
 * caller. The player field starts at the VideoViewBuilder soft video type value; every other field
 * starts at its Java default (null, 0 or false).
 */
package com.zalnenia.playerkit.bean;

import com.zalnenia.playerkit.controller.VideoViewBuilder;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Description : 视频播放信息
 */
public class PlayInfoEntity implements Serializable {

    private int cloudType;
    private String playId;
    private String host;
    /**
     * Header name/value pairs for the stream request, in the same Map<String, String> shape that
     * AbsPlayerAgent.setDataSource(Context, String, Map) accepts.
     */
    private Map<String, String> headerHost;
    private String endPoint;
    /**
     * Kept as a string; nothing here parses it, so callers must convert it before doing
     * arithmetic.
     */
    private String duration;
    //播放引用的秘钥
    private String playAuth;
    //播放ID,这个是后台审核时候的ID
    private String auditId;
    //播放地址
    private String playUrl;
    //字幕播放地址
    private String subtitleUrl;
    private String beginPoint;
    //播放额外的信息
    private String playAddition;
    //指纹
    private String sign;
    private int size;
    /**
     * Holds the very list passed to setCdnList, and getCdnList hands back that same list, so edits
     * made through either reference are seen by both; null until set.
     */
    private List<CDNEntity> cdnList;
    //播放模式
    private int playType;
    private boolean pure;
    private String pureDesc;
    /**
     * Defaults to the int value of VideoViewBuilder.VideoType.Video_SOFT, so an entity whose
     * setPlayer is never called still carries that type; setPlayer accepts any int.
     */
    private int player = VideoViewBuilder.VideoType.Video_SOFT.getValue();
    private String videoId;
    /**
     * preview and previewDur are independent fields: nothing here requires previewDur to be set
     * when preview is true, and they start at false and 0.
     */
    private boolean preview;
    private int previewDur;
    private int paid;

    private String auditPid;
    private long pdfEnSize;
    private long pdfSize;
    //使用方法pdf是否可以下载
    private int pdfDownload;
    private long currentTime;

    //dramAttribute
    public DramAttrEntity getDramaAttr() {
        return dramaAttr;
    }

    public void setDramaAttr(DramAttrEntity dramaAttr) {
        this.dramaAttr = dramaAttr;
    }

    private DramAttrEntity dramaAttr;

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public int getCloudType() {
        return cloudType;
    }

    public String getPlayId() {
        return playId;
    }


    public String getHost() {
        return host;
    }

    /**
     * Returns the stored map itself, not a copy, so a caller that edits it changes this entity's
     * headers.
     */
    public Map<String, String> getHeaderHost() {
        return headerHost;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getDuration() {
        return duration;
    }

    public String getPlayAuth() {
        return playAuth;
    }

    public String getAuditId() {
        return auditId;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getBeginPoint() {
        return beginPoint;
    }

    public String getPlayAddition() {
        return playAddition;
    }

    public String getSign() {
        return sign;
    }

    public int getSize() {
        return size;
    }

    public List<CDNEntity> getCdnList() {
        return cdnList;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public void setPlayId(String playId) {
        this.playId = playId;
    }


    public void setHost(String host) {
        this.host = host;
    }

    public void setHeaderHost(Map<String, String> headerHost) {
        this.headerHost = headerHost;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }

    public void setAuditId(String auditId) {
        this.auditId = auditId;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setBeginPoint(String beginPoint) {
        this.beginPoint = beginPoint;
    }

    public void setPlayAddition(String playAddition) {
        this.playAddition = playAddition;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Stores the reference as given; passing null clears the list, and getCdnList then returns
     * null.
     */
    public void setCdnList(List<CDNEntity> cdnList) {
        this.cdnList = cdnList;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public boolean isPure() {
        return pure;
    }

    public void setPure(boolean pure) {
        this.pure = pure;
    }

    public String getPureDesc() {
        return pureDesc;
    }

    public void setPureDesc(String pureDesc) {
        this.pureDesc = pureDesc;
    }

    public int getPlayer() {
        return player;
    }

    public void setPlayer(int player) {
        this.player = player;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public boolean isPreview() {
        return preview;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public int getPreviewDur() {
        return previewDur;
    }

    public void setPreviewDur(int previewDur) {
        this.previewDur = previewDur;
    }

    public String getSubtitleUrl() {
        return subtitleUrl;
    }

    public void setSubtitleUrl(String subtitleUrl) {
        this.subtitleUrl = subtitleUrl;
    }

    public String getAuditPid() {
        return auditPid;
    }

    public void setAuditPid(String auditPid) {
        this.auditPid = auditPid;
    }

    public int getPaid() {
        return paid;
    }

    public void setPaid(int paid) {
        this.paid = paid;
    }

    public int getPdfDownload() {
        return pdfDownload;
    }

    public void setPdfDownload(int pdfDownload) {
        this.pdfDownload = pdfDownload;
    }

    public long getPdfEnSize() {
        return pdfEnSize;
    }

    public void setPdfEnSize(long pdfEnSize) {
        this.pdfEnSize = pdfEnSize;
    }

    public long getPdfSize() {
        return pdfSize;
    }

    public void setPdfSize(long pdfSize) {
        this.pdfSize = pdfSize;
    }


    /**
     * Static nested holder for drama attributes: ids, names, an image, a description, a lang int,
     * and credits and titles ints. It holds no outer-instance reference, so it can be built on its
     * own and passed to AbsPlayerAgent.setDramAttrEntity. Its fields are declared after all of its
     * accessors.
     */
    public static class DramAttrEntity {
        public String getEdifyImg() {
            return edifyImg;
        }

        public void setEdifyImg(String edifyImg) {
            this.edifyImg = edifyImg;
        }

        public String getDramaId() {
            return dramaId;
        }

        public void setDramaId(String dramaId) {
            this.dramaId = dramaId;
        }

        public String getIpId() {
            return ipId;
        }

        public void setIpId(String ipId) {
            this.ipId = ipId;
        }

        public String getDramaName() {
            return dramaName;
        }

        public void setDramaName(String dramaName) {
            this.dramaName = dramaName;
        }

        public String getIpName() {
            return ipName;
        }


        public void setIpName(String ipName) {
            this.ipName = ipName;
        }

        public int getLang() {
            return lang;
        }

        public void setLang(int lang) {
            this.lang = lang;
        }

        public String getDescp() {
            return descp;
        }

        public void setDescp(String descp) {
            this.descp = descp;
        }

        /**
         * The accessor names getsId and setsId keep the field name sId unchanged after the get and
         * set prefixes.
         */
        public String getsId() {
            return sId;
        }

        public void setsId(String sId) {
            this.sId = sId;
        }

        public int getCredits() {
            return credits;
        }

        public void setCredits(int credits) {
            this.credits = credits;
        }

        public int getTitles() {
            return titles;
        }

        public void setTitles(int titles) {
            this.titles = titles;
        }

        /**
         * The int fields credits, titles and lang start at 0, and the string fields start at null
         * until their setters run.
         */
        private int credits;
        private String edifyImg;
        private String dramaId;
        private String ipId;
        private String dramaName;

        private String ipName;

        private String descp;
        private int titles;
        private int lang;
        private String sId;

    }

}
