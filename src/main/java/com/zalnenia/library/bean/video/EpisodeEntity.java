/*
 * Holds the data for one video episode as plain mutable fields, each read and written through its
 * own getter and setter with no checks, conversion or side effects. Primitive fields start at 0 or
 * false and object fields at null until a setter runs, so callers must treat the strings, the
 * highlight list and size as possibly null. Playback size figures live in the inner VideoSize
 * class, attached through setSize. toString joins most fields into one line for debugging.
 */
package com.zalnenia.library.bean.video;

import com.zalnenia.library.bean.growthtree.HighlightWordEntity;

import java.util.List;

/**
 * 单集集合实体类
 */

public class EpisodeEntity {
	private int id;
	/**
	 * enId, enVid, enTitle, enSeasonId, enSeasonName and enSeasonCoverUrl are separate fields from
	 * their unprefixed counterparts; setting one never updates the other.
	 */
	private int enId;
	private String title;
	private String vid;
	private String descp;
	private String coverUrl;//封面https
	private String contentTags;//标签
	private String knowlegePoints;//主题内容
	private int sortby;//集数
	private String seasonName;//季名
	private int ipId;
	private String ipName;
	private int seasonSortby;//季排序
	private int seasonId;
	private boolean bilingual;//双语
	private int videoLength;//时长
	private boolean download;//是否可以缓存
	private String enVid;
	private String enTitle;
	private int enSeasonId;
	private String enSeasonName;
	private int lang;
	private String seasonCoverUrl;
	private String enSeasonCoverUrl;
	/**
	 * titles and credits are long while the other counters are int; both are stored and printed
	 * exactly as given.
	 */
	private long titles;
	private long credits;//积分
	private int videoType;
	/**
	 * Null until setSize is called; VideoSize is a non-static inner class, so a value must be
	 * built from an existing EpisodeEntity, as in episode.new VideoSize().
	 */
	private VideoSize size;
	private String acousticUrl;//音频播放地址
	private int paid;//付费类型
	private String vipTag;//右上角icon地址
	private String listenImg;//听一听图片
	/**
	 * Read by isCollect() and written by setCollect(boolean); the field keeps the is prefix while
	 * the setter drops it, but both accessors name this same flag.
	 */
	private boolean isCollect;//是否收藏
	/**
	 * The explicit false matches the default, so a new episode starts unselected; setSelected
	 * changes only this instance and nothing here clears the flag on other episodes, so keeping a
	 * single selection is up to the caller.
	 */
	private boolean selected = false;//用于顶栏选集的单选集的选中判断
	private int tabVerType;//标签人群
	private String headImg;//听一听专辑头像
	private int ltId;//专辑id
	private int seasonNewType;//季标签
	private int newType;//单集标签

	/**
	 * Held by reference: setWordHighlightList stores the list it is given and getWordHighlightList
	 * hands back that same object, so edits through either side show up in this entity; it stays
	 * null until set.
	 */
	private List<HighlightWordEntity> wordHighlightList;//知识点集合
	private String tags;
	private String lessonId;
	private String daramId;

	/**
	 * Returns the selection flag for this instance only; false unless setSelected(true) was called
	 * on it.
	 */
	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public List<HighlightWordEntity> getWordHighlightList() {
		return wordHighlightList;
	}

	public void setWordHighlightList(List<HighlightWordEntity> wordHighlightList) {
		this.wordHighlightList = wordHighlightList;
	}

	public String getAcousticUrl() {
		return acousticUrl;
	}

	public String getContentTags() {
		return contentTags;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public long getCredits() {
		return credits;
	}

	public String getDaramId() {
		return daramId;
	}

	public String getDescp() {
		return descp;
	}

	public int getEnId() {
		return enId;
	}

	public String getEnSeasonCoverUrl() {
		return enSeasonCoverUrl;
	}

	public int getEnSeasonId() {
		return enSeasonId;
	}

	public String getEnSeasonName() {
		return enSeasonName;
	}

	public String getEnTitle() {
		return enTitle;
	}

	public String getEnVid() {
		return enVid;
	}

	public String getHeadImg() {
		return headImg;
	}

	public int getId() {
		return id;
	}

	public int getIpId() {
		return ipId;
	}

	public String getIpName() {
		return ipName;
	}

	public String getKnowlegePoints() {
		return knowlegePoints;
	}

	public int getLang() {
		return lang;
	}

	public String getLessonId() {
		return lessonId;
	}

	public String getListenImg() {
		return listenImg;
	}

	public int getLtId() {
		return ltId;
	}

	public int getNewType() {
		return newType;
	}

	public int getPaid() {
		return paid;
	}

	public String getSeasonCoverUrl() {
		return seasonCoverUrl;
	}

	public int getSeasonId() {
		return seasonId;
	}

	public String getSeasonName() {
		return seasonName;
	}

	public int getSeasonNewType() {
		return seasonNewType;
	}

	public int getSeasonSortby() {
		return seasonSortby;
	}

	public VideoSize getSize() {
		return size;
	}

	public int getSortby() {
		return sortby;
	}

	public int getTabVerType() {
		return tabVerType;
	}

	public String getTitle() {
		return title;
	}

	public long getTitles() {
		return titles;
	}

	public String getVid() {
		return vid;
	}

	public int getVideoLength() {
		return videoLength;
	}

	public int getVideoType() {
		return videoType;
	}

	public String getVipTag() {
		return vipTag;
	}

	public boolean isBilingual() {
		return bilingual;
	}

	/**
	 * Reports the collected flag stored in the field isCollect; false for a new episode.
	 */
	public boolean isCollect() {
		return isCollect;
	}

	public boolean isDownload() {
		return download;
	}

	public void setAcousticUrl(String acousticUrl) {
		this.acousticUrl = acousticUrl;
	}

	public void setBilingual(boolean bilingual) {
		this.bilingual = bilingual;
	}

	/**
	 * Overwrites the collected flag with the given value; no other field changes.
	 */
	public void setCollect(boolean collect) {
		isCollect = collect;
	}

	public void setContentTags(String contentTags) {
		this.contentTags = contentTags;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public void setCredits(long credits) {
		this.credits = credits;
	}

	public void setDaramId(String daramId) {
		this.daramId = daramId;
	}

	public void setDescp(String descp) {
		this.descp = descp;
	}

	public void setDownload(boolean download) {
		this.download = download;
	}

	public void setEnId(int enId) {
		this.enId = enId;
	}

	public void setEnSeasonCoverUrl(String enSeasonCoverUrl) {
		this.enSeasonCoverUrl = enSeasonCoverUrl;
	}

	public void setEnSeasonId(int enSeasonId) {
		this.enSeasonId = enSeasonId;
	}

	public void setEnSeasonName(String enSeasonName) {
		this.enSeasonName = enSeasonName;
	}

	public void setEnTitle(String enTitle) {
		this.enTitle = enTitle;
	}

	public void setEnVid(String enVid) {
		this.enVid = enVid;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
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

	public void setKnowlegePoints(String knowlegePoints) {
		this.knowlegePoints = knowlegePoints;
	}

	public void setLang(int lang) {
		this.lang = lang;
	}

	public void setLessonId(String lessonId) {
		this.lessonId = lessonId;
	}

	public void setListenImg(String listenImg) {
		this.listenImg = listenImg;
	}

	public void setLtId(int ltId) {
		this.ltId = ltId;
	}

	public void setNewType(int newType) {
		this.newType = newType;
	}

	public void setPaid(int paid) {
		this.paid = paid;
	}

	public void setSeasonCoverUrl(String seasonCoverUrl) {
		this.seasonCoverUrl = seasonCoverUrl;
	}

	public void setSeasonId(int seasonId) {
		this.seasonId = seasonId;
	}

	public void setSeasonName(String seasonName) {
		this.seasonName = seasonName;
	}

	public void setSeasonNewType(int seasonNewType) {
		this.seasonNewType = seasonNewType;
	}

	public void setSeasonSortby(int seasonSortby) {
		this.seasonSortby = seasonSortby;
	}

	public void setSize(VideoSize size) {
		this.size = size;
	}

	public void setSortby(int sortby) {
		this.sortby = sortby;
	}

	public void setTabVerType(int tabVerType) {
		this.tabVerType = tabVerType;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitles(long titles) {
		this.titles = titles;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public void setVideoLength(int videoLength) {
		this.videoLength = videoLength;
	}

	public void setVideoType(int videoType) {
		this.videoType = videoType;
	}

	public void setVipTag(String vipTag) {
		this.vipTag = vipTag;
	}

	/**
	 * Holds four int figures, one per quality key; each instance is bound to an enclosing
	 * EpisodeEntity, and a new one has every figure at 0 until its setters run.
	 */
	public class VideoSize {
		private int fd;
		private int hd;
		private int ld;
		private int sd;

		/**
		 * Each getter and setter in this class only reads or writes its own field with no range
		 * check, so a negative value is kept as given.
		 */
		public int getFd() {
			return fd;
		}

		public int getHd() {
			return hd;
		}

		public int getLd() {
			return ld;
		}

		public int getSd() {
			return sd;
		}

		public void setFd(int fd) {
			this.fd = fd;
		}

		public void setHd(int hd) {
			this.hd = hd;
		}

		public void setLd(int ld) {
			this.ld = ld;
		}

		public void setSd(int sd) {
			this.sd = sd;
		}
	}


	/**
	 * Builds one line of name=value pairs, wrapping string values in single quotes and printing
	 * unset references as null.
	 */
	@Override
	public String toString() {
		// selected, listenImg, seasonNewType, tags, lessonId, daramId and wordHighlightList are
		// not part of the text, so episodes that differ only in those print alike; VideoSize
		// declares no toString of its own, so size prints as a class name and hash, or null when
		// unset.
		return "EpisodeEntity{" +
				"id=" + id +
				", enId=" + enId +
				", title='" + title + '\'' +
				", vid='" + vid + '\'' +
				", descp='" + descp + '\'' +
				", coverUrl='" + coverUrl + '\'' +
				", contentTags='" + contentTags + '\'' +
				", knowlegePoints='" + knowlegePoints + '\'' +
				", sortby=" + sortby +
				", seasonName='" + seasonName + '\'' +
				", ipId=" + ipId +
				", ipName='" + ipName + '\'' +
				", seasonSortby=" + seasonSortby +
				", seasonId=" + seasonId +
				", bilingual=" + bilingual +
				", videoLength=" + videoLength +
				", download=" + download +
				", enVid='" + enVid + '\'' +
				", enTitle='" + enTitle + '\'' +
				", enSeasonId=" + enSeasonId +
				", enSeasonName='" + enSeasonName + '\'' +
				", lang=" + lang +
				", seasonCoverUrl='" + seasonCoverUrl + '\'' +
				", enSeasonCoverUrl='" + enSeasonCoverUrl + '\'' +
				", titles=" + titles +
				", credits=" + credits +
				", videoType=" + videoType +
				", acousticUrl='" + acousticUrl + '\'' +
				", newType=" + newType +
				", size=" + size +
				", headImg='" + headImg + '\'' +
				", paid=" + paid +
				", vipTag='" + vipTag + '\'' +
				", isCollect=" + isCollect +
				", tabVerType=" + tabVerType +
				", ltId=" + ltId +
				'}';
	}
}
