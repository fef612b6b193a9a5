/*
 * Holds one configuration payload: a nested ConfMap of settings plus a string field named curtime.
 * Both classes are plain mutable beans with a default constructor and getter/setter pairs, so a
 * JSON mapper or any caller can fill them field by field. Neither class checks values, and neither
 * class fills in curtime.
 */
package com.zalnenia.library.bean.config;

/**
 * Outer wrapper. confMap stays null until setConfMap is called, and toString then prints
 * "confMap=null".
 */
public class SysConfigEntity2 {

	private ConfMap confMap;
	private String curtime;

	public String getCurtime() {
		return curtime;
	}

	public void setCurtime(String curtime) {
		this.curtime = curtime;
	}

	public ConfMap getConfMap() {
		return confMap;
	}

	public void setConfMap(ConfMap confMap) {
		this.confMap = confMap;
	}

	/**
	 * Static nested class, so it can be created without an outer SysConfigEntity2 instance.
	 * Reflection-based mappers need exactly that.
	 */
	public static class ConfMap {
		private String domain1;
		private String domain2;
		private int vdPlayer;
		private int adPlayer;
		/**
		 * Starts at -1 rather than the int default of 0. A caller can therefore tell a value that
		 * was never set from an explicit 0.
		 */
		private int imgFrame = -1;
		/**
		 * The next seven ints form the "lowBuff" group (Step, Num1, Num2, Dur0, Dur1, Dur2, Tip).
		 * They default to 0 and mirror the "highBuff" group that follows one for one.
		 */
		private int lowBuffStep;
		private int lowBuffNum1;
		private int lowBuffNum2;
		private int lowBuffDur0;
		private int lowBuffDur1;
		private int lowBuffDur2;
		private int lowBuffTip;
		/**
		 * The "highBuff" group: the same seven names and types as the "lowBuff" group, each
		 * defaulting to 0.
		 */
		private int highBuffStep;
		private int highBuffNum1;
		private int highBuffNum2;
		private int highBuffDur0;
		private int highBuffDur1;
		private int highBuffDur2;
		private int highBuffTip;
		/**
		 * The two float fields default to 0.0f when no value is set; no range is enforced here.
		 */
		private float comprsPctForNetImg;
		private float comprsPctForLolImg;
		/**
		 * As with imgFrame, the next three ints start at -1 so that an unset value differs from an
		 * explicit 0.
		 */
		private int showBgImg = -1;
		private int rowserKernel = -1;
		private int feedback = -1;
		/**
		 * The only String field besides domain1 and domain2; it stays null when not set.
		 */
		private String sssIps;

		public int getImgFrame() {
			return imgFrame;
		}

		public void setImgFrame(int imgFrame) {
			this.imgFrame = imgFrame;
		}

		public String getDomain1() {
			return domain1;
		}

		public void setDomain1(String domain1) {
			this.domain1 = domain1;
		}

		public String getDomain2() {
			return domain2;
		}

		public void setDomain2(String domain2) {
			this.domain2 = domain2;
		}

		public int getVdPlayer() {
			return vdPlayer;
		}

		public void setVdPlayer(int vdPlayer) {
			this.vdPlayer = vdPlayer;
		}

		public int getAdPlayer() {
			return adPlayer;
		}

		public void setAdPlayer(int adPlayer) {
			this.adPlayer = adPlayer;
		}

		public int getLowBuffStep() {
			return lowBuffStep;
		}

		public void setLowBuffStep(int lowBuffStep) {
			this.lowBuffStep = lowBuffStep;
		}

		public int getLowBuffNum1() {
			return lowBuffNum1;
		}

		public void setLowBuffNum1(int lowBuffNum1) {
			this.lowBuffNum1 = lowBuffNum1;
		}

		public int getLowBuffNum2() {
			return lowBuffNum2;
		}

		public void setLowBuffNum2(int lowBuffNum2) {
			this.lowBuffNum2 = lowBuffNum2;
		}

		public int getLowBuffDur0() {
			return lowBuffDur0;
		}

		public void setLowBuffDur0(int lowBuffDur0) {
			this.lowBuffDur0 = lowBuffDur0;
		}

		public int getLowBuffDur1() {
			return lowBuffDur1;
		}

		public void setLowBuffDur1(int lowBuffDur1) {
			this.lowBuffDur1 = lowBuffDur1;
		}

		public int getLowBuffDur2() {
			return lowBuffDur2;
		}

		public void setLowBuffDur2(int lowBuffDur2) {
			this.lowBuffDur2 = lowBuffDur2;
		}

		public int getLowBuffTip() {
			return lowBuffTip;
		}

		public void setLowBuffTip(int lowBuffTip) {
			this.lowBuffTip = lowBuffTip;
		}

		public int getHighBuffStep() {
			return highBuffStep;
		}

		public void setHighBuffStep(int highBuffStep) {
			this.highBuffStep = highBuffStep;
		}

		public int getHighBuffNum1() {
			return highBuffNum1;
		}

		public void setHighBuffNum1(int highBuffNum1) {
			this.highBuffNum1 = highBuffNum1;
		}

		public int getHighBuffNum2() {
			return highBuffNum2;
		}

		public void setHighBuffNum2(int highBuffNum2) {
			this.highBuffNum2 = highBuffNum2;
		}

		public int getHighBuffDur0() {
			return highBuffDur0;
		}

		public void setHighBuffDur0(int highBuffDur0) {
			this.highBuffDur0 = highBuffDur0;
		}

		public int getHighBuffDur1() {
			return highBuffDur1;
		}

		public void setHighBuffDur1(int highBuffDur1) {
			this.highBuffDur1 = highBuffDur1;
		}

		public int getHighBuffDur2() {
			return highBuffDur2;
		}

		public void setHighBuffDur2(int highBuffDur2) {
			this.highBuffDur2 = highBuffDur2;
		}

		public int getHighBuffTip() {
			return highBuffTip;
		}

		public void setHighBuffTip(int highBuffTip) {
			this.highBuffTip = highBuffTip;
		}

		public float getComprsPctForNetImg() {
			return comprsPctForNetImg;
		}

		public void setComprsPctForNetImg(float comprsPctForNetImg) {
			this.comprsPctForNetImg = comprsPctForNetImg;
		}

		public float getComprsPctForLolImg() {
			return comprsPctForLolImg;
		}

		public void setComprsPctForLolImg(float comprsPctForLolImg) {
			this.comprsPctForLolImg = comprsPctForLolImg;
		}

		public int getShowBgImg() {
			return showBgImg;
		}

		public void setShowBgImg(int showBgImg) {
			this.showBgImg = showBgImg;
		}

		public int getRowserKernel() {
			return rowserKernel;
		}

		public void setRowserKernel(int rowserKernel) {
			this.rowserKernel = rowserKernel;
		}

		public int getFeedback() {
			return feedback;
		}

		public void setFeedback(int feedback) {
			this.feedback = feedback;
		}

		public String getSssIps() {
			return sssIps;
		}

		public void setSssIps(String sssIps) {
			this.sssIps = sssIps;
		}

		/**
		 * Builds a one-line debug string by concatenating every field except sssIps. The String
		 * fields are wrapped in single quotes, and a null one prints as 'null'.
		 */
		@Override
		public String toString() {
			return "ConfMap{" +
					"domain1='" + domain1 + '\'' +
					", domain2='" + domain2 + '\'' +
					", vdPlayer=" + vdPlayer +
					", adPlayer=" + adPlayer +
					", imgFrame=" + imgFrame +
					", lowBuffStep=" + lowBuffStep +
					", lowBuffNum1=" + lowBuffNum1 +
					", lowBuffNum2=" + lowBuffNum2 +
					", lowBuffDur0=" + lowBuffDur0 +
					", lowBuffDur1=" + lowBuffDur1 +
					", lowBuffDur2=" + lowBuffDur2 +
					", lowBuffTip=" + lowBuffTip +
					", highBuffStep=" + highBuffStep +
					", highBuffNum1=" + highBuffNum1 +
					", highBuffNum2=" + highBuffNum2 +
					", highBuffDur0=" + highBuffDur0 +
					", highBuffDur1=" + highBuffDur1 +
					", highBuffDur2=" + highBuffDur2 +
					", highBuffTip=" + highBuffTip +
					", comprsPctForNetImg=" + comprsPctForNetImg +
					", comprsPctForLolImg=" + comprsPctForLolImg +
					", showBgImg=" + showBgImg +
					", rowserKernel=" + rowserKernel +
					", feedback=" + feedback +
					'}';
		}
	}

	/**
	 * Nests ConfMap.toString() through string concatenation, and wraps curtime in single quotes.
	 */
	@Override
	public String toString() {
		return "SysConfigEntity2{" +
				"confMap=" + confMap +
				", curtime='" + curtime + '\'' +
				'}';
	}
}
