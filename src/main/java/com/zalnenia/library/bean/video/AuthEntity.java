/*
 * Pairs a play authorization string and a request id with a nested VideoMeta record for one video.
 * VideoMeta carries a cover address, duration, status, title and video id, and every value is kept
 * as given through plain accessors.
 */
package com.zalnenia.library.bean.video;

public class AuthEntity {

	private String playAuth;
	private String requestId;
	private VideoMeta videoMeta;

	public String getPlayAuth() {
		return playAuth;
	}

	public String getRequestId() {
		return requestId;
	}

	/**
	 * Returns null until setVideoMeta has been called.
	 */
	public VideoMeta getVideoMeta() {
		return videoMeta;
	}

	public void setPlayAuth(String playAuth) {
		this.playAuth = playAuth;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public void setVideoMeta(VideoMeta videoMeta) {
		this.videoMeta = videoMeta;
	}

	/**
	 * VideoMeta is a non-static inner class, so code outside AuthEntity must create one through an
	 * existing instance, as in auth.new VideoMeta().
	 */
	public class VideoMeta {

		private String coverURL;
		/**
		 * Unlike the string fields around it, duration is a float, and no unit is set here.
		 */
		private float duration;
		private String status;
		private String title;
		private String videoId;

		public String getCoverURL() {
			return coverURL;
		}

		public float getDuration() {
			return duration;
		}

		public String getStatus() {
			return status;
		}

		public String getTitle() {
			return title;
		}

		public String getVideoId() {
			return videoId;
		}

		public void setCoverURL(String coverURL) {
			this.coverURL = coverURL;
		}

		public void setDuration(float duration) {
			this.duration = duration;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setVideoId(String videoId) {
			this.videoId = videoId;
		}
	}
}
