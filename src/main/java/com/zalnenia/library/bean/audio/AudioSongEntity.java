/*
 * Carries one listenable item, which is audio, film or video as told by rssType, as a Serializable
 * bean whose fields are all primitives or Strings. Most accessors return fields as stored.
 * getAudioInfoId, getId and getTitle instead fall back to asId, siId and siName when their own
 * field is 0 or empty, so the fallback field must be filled for those getters to give a useful
 * value.
 */
package com.zalnenia.library.bean.audio;

import android.text.TextUtils;

import java.io.Serializable;

public class AudioSongEntity implements Serializable {

    /**
     * Fixed so serialized instances survive recompilation; changing it makes streams written
     * before the change fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -4586253216200738737L;

    /**
     * isFilm and isVideo compare rssType against these values with String.equals, so matching is
     * exact and case-sensitive; a value that differs only in case counts as neither.
     */
    public static final String RES_TYPE_AUDIO = "LISTEN_AD";
    public static final String RES_TYPE_FILM = "LISTEN_FILM";
    public static final String RES_TYPE_VIDEO = "LISTEN_VD";
    /**
     * Also used as the fallback for getAudioInfoId whenever audioInfoId is 0.
     */
    private int asId;
    private String audioCoverUrl;
    private String audioDescp;
    private int audioInfoId;
    private String audioTitle;//音频名称
    private String audioType;//音频类型ost:原声，songs:儿歌
    private String audioVid;
    private String descp;
    private int id;
    private int ipId;
    private String ipName;//IP来源
    private int isDownload;//是否已下载
    private int lang;//语言：(1中文，2粤语，3英文)
    private String lyricsText;
    private String lyricsUrl;//歌词文件url地址
    private int mediaId;
    private int paid;//是否付费
    private int rights;
    private String roundCoverUrl;//圆形封面图
    private String rssType;//资源类型，见 RES_TYPE_AUDIO / RES_TYPE_FILM / RES_TYPE_VIDEO
    private int seasonId;
    private String seasonName;
    /**
     * siId backs getId when id is 0, and siName backs getTitle when title is null or empty.
     */
    private int siId;
    private String siName;
    private int songLength;//时长
    private int songType;
    private int sortby;
    private int status;
    private String title;
    private String vipTag;//VIP标签（MCN,vip,free免费,sevip,new新，若多个，可以用  “,” 隔开）

    //视频专辑排序使用
    private String newBegin;
    private String newEnd;
    private int newType;

    //播放器老方法所需数据
    private boolean isPlaying = false;
    private boolean isCollect;
    private boolean selectCache;//是否标记过需要下载缓存
    private boolean showPop;//没有收藏UP=>3需展示弹框
    private boolean enable = true;//是否可以点击 视频加锁

    public int getAsId() {
        return asId;
    }

    public String getAudioCoverUrl() {
        return audioCoverUrl;
    }

    public String getAudioDescp() {
        return audioDescp;
    }

    /**
     * Returns audioInfoId, or asId when audioInfoId is 0, the int default for an unset field. With
     * audioInfoId 0 and asId 57 the result is 57; with audioInfoId 9 it is 9 whatever asId holds.
     * A real audioInfoId of 0 cannot be told apart from unset, and if both are 0 the result is 0.
     */
    public int getAudioInfoId() {
        return audioInfoId == 0 ? asId : audioInfoId;
    }

    public String getAudioTitle() {
        return audioTitle;
    }

    public String getAudioType() {
        return audioType;
    }

    public String getAudioVid() {
        return audioVid;
    }

    public String getDescp() {
        return descp;
    }

    /**
     * Same fallback as getAudioInfoId, using siId: id 0 with siId 12 returns 12. setId stores the
     * raw value, so setId(0) makes this getter return siId again.
     */
    public int getId() {
        return id == 0 ? siId : id;
    }

    public int getIpId() {
        return ipId;
    }

    public String getIpName() {
        return ipName;
    }

    public int getIsDownload() {
        return isDownload;
    }

    public int getLang() {
        return lang;
    }

    public String getLyricsText() {
        return lyricsText;
    }

    public String getLyricsUrl() {
        return lyricsUrl;
    }

    public int getMediaId() {
        return mediaId;
    }

    public String getNewBegin() {
        return newBegin;
    }

    public String getNewEnd() {
        return newEnd;
    }

    public int getNewType() {
        return newType;
    }

    public int getPaid() {
        return paid;
    }

    public int getRights() {
        return rights;
    }

    public String getRoundCoverUrl() {
        return roundCoverUrl;
    }

    public String getRssType() {
        return rssType;
    }

    public int getSeasonId() {
        return seasonId;
    }

    public String getSeasonName() {
        return seasonName;
    }

    public int getSiId() {
        return siId;
    }

    public String getSiName() {
        return siName;
    }

    public int getSongLength() {
        return songLength;
    }

    public int getSongType() {
        return songType;
    }

    public int getSortby() {
        return sortby;
    }

    public int getStatus() {
        return status;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either one falls back to siName, which
     * may itself be null. A title of " " is not empty and is returned unchanged.
     */
    public String getTitle() {
        return TextUtils.isEmpty(title) ? siName : title;
    }

    public String getVipTag() {
        return vipTag;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * Calling equals on the constant keeps this null-safe: a null rssType returns false instead of
     * throwing.
     */
    public boolean isFilm() {
        return RES_TYPE_FILM.equals(rssType);
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isSelectCache() {
        return selectCache;
    }

    public boolean isShowPop() {
        return showPop;
    }

    /**
     * rssType holds a single value, so isVideo and isFilm are never both true; an audio item or an
     * unknown type makes both false.
     */
    public boolean isVideo() {
        return RES_TYPE_VIDEO.equals(rssType);
    }

    public void setAsId(int asId) {
        this.asId = asId;
    }

    public void setAudioCoverUrl(String audioCoverUrl) {
        this.audioCoverUrl = audioCoverUrl;
    }

    public void setAudioDescp(String audioDescp) {
        this.audioDescp = audioDescp;
    }

    public void setAudioInfoId(int audioInfoId) {
        this.audioInfoId = audioInfoId;
    }

    public void setAudioTitle(String audioTitle) {
        this.audioTitle = audioTitle;
    }

    public void setAudioType(String audioType) {
        this.audioType = audioType;
    }

    public void setAudioVid(String audioVid) {
        this.audioVid = audioVid;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public void setDescp(String descp) {
        this.descp = descp;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIpId(int ipId) {
        this.ipId = ipId;
    }

    public void setIpName(String ipName) {
        this.ipName = ipName;
    }

    public void setIsDownload(int isDownload) {
        this.isDownload = isDownload;
    }

    public void setLang(int lang) {
        this.lang = lang;
    }

    public void setLyricsText(String lyricsText) {
        this.lyricsText = lyricsText;
    }

    public void setLyricsUrl(String lyricsUrl) {
        this.lyricsUrl = lyricsUrl;
    }

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    public void setNewBegin(String newBegin) {
        this.newBegin = newBegin;
    }

    public void setNewEnd(String newEnd) {
        this.newEnd = newEnd;
    }

    public void setNewType(int newType) {
        this.newType = newType;
    }

    public void setPaid(int paid) {
        this.paid = paid;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setRights(int rights) {
        this.rights = rights;
    }

    public void setRoundCoverUrl(String roundCoverUrl) {
        this.roundCoverUrl = roundCoverUrl;
    }

    /**
     * Stored without checks; only isFilm and isVideo interpret it, so any string is accepted.
     */
    public void setRssType(String rssType) {
        this.rssType = rssType;
    }

    public void setSeasonId(int seasonId) {
        this.seasonId = seasonId;
    }

    public void setSeasonName(String seasonName) {
        this.seasonName = seasonName;
    }

    public void setSelectCache(boolean selectCache) {
        this.selectCache = selectCache;
    }

    public void setShowPop(boolean showPop) {
        this.showPop = showPop;
    }

    public void setSiId(int siId) {
        this.siId = siId;
    }

    public void setSiName(String siName) {
        this.siName = siName;
    }

    public void setSongLength(int songLength) {
        this.songLength = songLength;
    }

    public void setSongType(int songType) {
        this.songType = songType;
    }

    public void setSortby(int sortby) {
        this.sortby = sortby;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Passing null or "" here does not blank the displayed title, because getTitle then returns
     * siName.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setVipTag(String vipTag) {
        this.vipTag = vipTag;
    }
}
