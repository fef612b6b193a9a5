/*
 * Describes one cloud media item as a type code, a duration, a play address and a byte size, all
 * exposed through plain accessors.
 */
package com.zalnenia.library.bean.video;

public class DlnaEntity {

	//云媒体类型：1=音频文件，2=视频文件
	private int cloudType;

	//时长
	private String duration;

	//播放地址
	private String playURL;

	//媒体大小（单位：字节）
	private int size;

	public int getCloudType() {
		return cloudType;
	}

	/**
	 * Duration is kept as a string and is not parsed to a number here.
	 */
	public String getDuration() {
		return duration;
	}

	public String getPlayURL() {
		return playURL;
	}

	/**
	 * Because size is an int, it cannot hold byte counts above Integer.MAX_VALUE, which is
	 * 2147483647.
	 */
	public int getSize() {
		return size;
	}

	public void setCloudType(int cloudType) {
		this.cloudType = cloudType;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setPlayURL(String playURL) {
		this.playURL = playURL;
	}

	public void setSize(int size) {
		this.size = size;
	}
}
