/*
 * Holds one cache record made of three int ids and a string id. The values are set together by the
 * four-argument constructor or one at a time through setters.
 */
package com.zalnenia.library.bean.video;

/**
 * 销毁播放器时, 记录播放器用作缓存的记录
 */
public class CacheRecordEntity {

	private int dmId;

	private int ipId;

	private int vdId;

	private String vid;

	/**
	 * Leaves dmId, ipId and vdId at 0 and vid at null until the setters are called.
	 */
	public CacheRecordEntity() {}

	public CacheRecordEntity(int dmId, int ipId, int vdId, String vid){
		this.dmId = dmId;
		this.ipId = ipId;
		this.vdId = vdId;
		this.vid = vid;
	}

	public int getDmId() {
		return dmId;
	}

	public int getIpId() {
		return ipId;
	}

	public int getVdId() {
		return vdId;
	}

	public String getVid() {
		return vid;
	}

	public void setDmId(int dmId) {
		this.dmId = dmId;
	}

	public void setIpId(int ipId) {
		this.ipId = ipId;
	}

	public void setVdId(int vdId) {
		this.vdId = vdId;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}
}
