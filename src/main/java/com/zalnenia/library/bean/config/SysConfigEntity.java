/*
 * Models a configuration payload: a nested ConfMap of settings plus a long curtime and a needCfmPd
 * flag. ConfMap is a flat bag of strings, ints and floats with plain accessors and no validation,
 * so whatever a setter receives is what the matching getter returns. A few of its ints start at -1
 * instead of 0. Callers reach the settings through getConfMap, which is null until setConfMap is
 * called.
 */
package com.zalnenia.library.bean.config;

public class SysConfigEntity {

    private ConfMap confMap;
    /**
     * Stored and returned unchanged; it reads 0 when it was never set.
     */
    private long curtime;
    private boolean needCfmPd;

    /**
     * Null until setConfMap runs, so chaining getConfMap().getX() on a fresh instance throws
     * NullPointerException.
     */
    public ConfMap getConfMap() {
        return confMap;
    }

    public long getCurtime() {
        return curtime;
    }

    public boolean isNeedCfmPd() {
        return needCfmPd;
    }

    public void setConfMap(ConfMap confMap) {
        this.confMap = confMap;
    }

    public void setCurtime(long curtime) {
        this.curtime = curtime;
    }

    public void setNeedCfmPd(boolean needCfmPd) {
        this.needCfmPd = needCfmPd;
    }

    /**
     * Declared static nested, so it can be created on its own without an enclosing SysConfigEntity
     * and then attached with setConfMap.
     */
    public static class ConfMap {

        private String adPlayer;
        private int audioShareSwitch;
        private String avsp;
        private int classJpkBuy;//课培弹窗在书架挂件中什么情况下可以下单
        private int classJpkShow;//课培弹窗是否展示
        /**
         * Both compression fields are floats that read 0.0f when unset; no range is enforced on
         * either.
         */
        private float comprsPctForLolImg;//lol图片下载压缩比例
        private float comprsPctForNetImg;
        private String csUrl;//表示客服url
        private String domain1;
        private String domain2;
        private String entryTestOutUrl;//智能入学测试外链第一版
        private String entryTestOutV2Url;//智能入学测试外链第二版
        private String feedback;//意见报错
        /**
         * Stored as a String, not a number, so test for the noted "0" with
         * "0".equals(firstScreen): == compares references, and a null value must also be handled.
         */
        private String firstScreen;//配置版本控制字段,0代表屏蔽
        private String firstScreenUrl;//启动页非正式地址
        private String flightCabinUrl;
        private String growthPlanUrl;
        private String growthTreeUrl;
        private String helpUrl;
        /**
         * The high and low groups each have seven ints with matching names (Dur0 to Dur2, Num1,
         * Num2, Step and Tip), and each field reads 0 when unset; nothing in this class links one
         * group to the other.
         */
        private int highBuffDur0;
        private int highBuffDur1;
        private int highBuffDur2;
        private int highBuffNum1;
        private int highBuffNum2;
        private int highBuffStep;
        private int highBuffTip;
        /**
         * The -1 initialiser means an instance whose setter was never called reports -1, so 0 and
         * 1 remain explicit choices rather than what an unset field defaults to.
         */
        private int imgFrame = -1;//是否使用自己图片框架，－1为前端不修改，0使用glide，1使用自己开发框架lol
        /**
         * Kept as a String rather than a boolean, so its value is whatever text was supplied and
         * must be compared as text.
         */
        private String isX86;
        private String logOffUrl;
        private String logisticsUrl;
        /**
         * Low-side counterparts of the high-side ints above, declared in the same order.
         */
        private int lowBuffDur0;
        private int lowBuffDur1;
        private int lowBuffDur2;
        private int lowBuffNum1;
        private int lowBuffNum2;
        private int lowBuffStep;
        private int lowBuffTip;
        private String playGuidUrl;
        /**
         * Also a String, so the noted "0" must be matched with equals; a null value matches "0" no
         * more than any other text does.
         */
        private String policyLimit;//政策限制，0代表已解封
        private String previewModel;
        /**
         * Starts at -1 like imgFrame, so an unset value is the noted -1 case rather than 0.
         */
        private int rowserKernel = -1;//html控件选择，－1不在使用，由前端处理并使用LOL 1直接使用lol 0走逻辑处理
        private String sample;
        private String screenType;
        private String screenUrlType;
        private String shopNew;
        private String shopOrderUrl;
        private String shopUrl;
        /**
         * Reads -1 until setShowBgImg is called, which keeps an unset value apart from an explicit
         * 0.
         */
        private int showBgImg = -1;//启动页使用图片为主还是框架区域为主
        private String source;//来源
        /**
         * Held as one String exactly as given; nothing here splits it into separate entries.
         */
        private String sssIps;
        private String subtitle;
        private int svipSwitch;
        private String vdPlayer;
        private String vipCenter;
        private String vipVer;
        private String webView;

        public String getAdPlayer() {
            return adPlayer;
        }

        public int getAudioShareSwitch() {
            return audioShareSwitch;
        }

        public String getAvsp() {
            return avsp;
        }

        public int getClassJpkBuy() {
            return classJpkBuy;
        }

        public int getClassJpkShow() {
            return classJpkShow;
        }

        public float getComprsPctForLolImg() {
            return comprsPctForLolImg;
        }

        public float getComprsPctForNetImg() {
            return comprsPctForNetImg;
        }

        public String getCsUrl() {
            return csUrl;
        }

        public String getDomain1() {
            return domain1;
        }

        public String getDomain2() {
            return domain2;
        }

        public String getEntryTestOutUrl() {
            return entryTestOutUrl;
        }

        public String getEntryTestOutV2Url() {
            return entryTestOutV2Url;
        }

        public String getFeedback() {
            return feedback;
        }

        public String getFirstScreen() {
            return firstScreen;
        }

        public String getFirstScreenUrl() {
            return firstScreenUrl;
        }

        public String getFlightCabinUrl() {
            return flightCabinUrl;
        }

        public String getGrowthPlanUrl() {
            return growthPlanUrl;
        }

        public String getGrowthTreeUrl() {
            return growthTreeUrl;
        }

        public String getHelpUrl() {
            return helpUrl;
        }

        public int getHighBuffDur0() {
            return highBuffDur0;
        }

        public int getHighBuffDur1() {
            return highBuffDur1;
        }

        public int getHighBuffDur2() {
            return highBuffDur2;
        }

        public int getHighBuffNum1() {
            return highBuffNum1;
        }

        public int getHighBuffNum2() {
            return highBuffNum2;
        }

        public int getHighBuffStep() {
            return highBuffStep;
        }

        public int getHighBuffTip() {
            return highBuffTip;
        }

        /**
         * Returns -1 when setImgFrame was never called, so callers must handle that case
         * separately from 0 and 1.
         */
        public int getImgFrame() {
            return imgFrame;
        }

        public String getIsX86() {
            return isX86;
        }

        public String getLogOffUrl() {
            return logOffUrl;
        }

        public String getLogisticsUrl() {
            return logisticsUrl;
        }

        public int getLowBuffDur0() {
            return lowBuffDur0;
        }

        public int getLowBuffDur1() {
            return lowBuffDur1;
        }

        public int getLowBuffDur2() {
            return lowBuffDur2;
        }

        public int getLowBuffNum1() {
            return lowBuffNum1;
        }

        public int getLowBuffNum2() {
            return lowBuffNum2;
        }

        public int getLowBuffStep() {
            return lowBuffStep;
        }

        public int getLowBuffTip() {
            return lowBuffTip;
        }

        public String getPlayGuidUrl() {
            return playGuidUrl;
        }

        public String getPolicyLimit() {
            return policyLimit;
        }

        public String getPreviewModel() {
            return previewModel;
        }

        /**
         * Returns -1 until setRowserKernel stores something else, in line with the field's
         * initialiser.
         */
        public int getRowserKernel() {
            return rowserKernel;
        }

        public String getSample() {
            return sample;
        }

        public String getScreenType() {
            return screenType;
        }

        public String getScreenUrlType() {
            return screenUrlType;
        }

        public String getShopNew() {
            return shopNew;
        }

        public String getShopOrderUrl() {
            return shopOrderUrl;
        }

        public String getShopUrl() {
            return shopUrl;
        }

        /**
         * Returns -1 until setShowBgImg stores something else.
         */
        public int getShowBgImg() {
            return showBgImg;
        }

        public String getSource() {
            return source;
        }

        public String getSssIps() {
            return sssIps;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public int getSvipSwitch() {
            return svipSwitch;
        }

        public String getVdPlayer() {
            return vdPlayer;
        }

        public String getVipCenter() {
            return vipCenter;
        }

        public String getVipVer() {
            return vipVer;
        }

        public String getWebView() {
            return webView;
        }

        public void setAdPlayer(String adPlayer) {
            this.adPlayer = adPlayer;
        }

        public void setAudioShareSwitch(int audioShareSwitch) {
            this.audioShareSwitch = audioShareSwitch;
        }

        public void setAvsp(String avsp) {
            this.avsp = avsp;
        }

        public void setClassJpkBuy(int classJpkBuy) {
            this.classJpkBuy = classJpkBuy;
        }

        public void setClassJpkShow(int classJpkShow) {
            this.classJpkShow = classJpkShow;
        }

        public void setComprsPctForLolImg(float comprsPctForLolImg) {
            this.comprsPctForLolImg = comprsPctForLolImg;
        }

        public void setComprsPctForNetImg(float comprsPctForNetImg) {
            this.comprsPctForNetImg = comprsPctForNetImg;
        }

        public void setCsUrl(String csUrl) {
            this.csUrl = csUrl;
        }

        public void setDomain1(String domain1) {
            this.domain1 = domain1;
        }

        public void setDomain2(String domain2) {
            this.domain2 = domain2;
        }

        public void setEntryTestOutUrl(String entryTestOutUrl) {
            this.entryTestOutUrl = entryTestOutUrl;
        }

        public void setEntryTestOutV2Url(String entryTestOutV2Url) {
            this.entryTestOutV2Url = entryTestOutV2Url;
        }

        public void setFeedback(String feedback) {
            this.feedback = feedback;
        }

        /**
         * Accepts null or any text without trimming or normalising, so " 0" would not equal "0".
         */
        public void setFirstScreen(String firstScreen) {
            this.firstScreen = firstScreen;
        }

        public void setFirstScreenUrl(String firstScreenUrl) {
            this.firstScreenUrl = firstScreenUrl;
        }

        public void setFlightCabinUrl(String flightCabinUrl) {
            this.flightCabinUrl = flightCabinUrl;
        }

        public void setGrowthPlanUrl(String growthPlanUrl) {
            this.growthPlanUrl = growthPlanUrl;
        }

        public void setGrowthTreeUrl(String growthTreeUrl) {
            this.growthTreeUrl = growthTreeUrl;
        }

        public void setHelpUrl(String helpUrl) {
            this.helpUrl = helpUrl;
        }

        public void setHighBuffDur0(int highBuffDur0) {
            this.highBuffDur0 = highBuffDur0;
        }

        public void setHighBuffDur1(int highBuffDur1) {
            this.highBuffDur1 = highBuffDur1;
        }

        public void setHighBuffDur2(int highBuffDur2) {
            this.highBuffDur2 = highBuffDur2;
        }

        public void setHighBuffNum1(int highBuffNum1) {
            this.highBuffNum1 = highBuffNum1;
        }

        public void setHighBuffNum2(int highBuffNum2) {
            this.highBuffNum2 = highBuffNum2;
        }

        public void setHighBuffStep(int highBuffStep) {
            this.highBuffStep = highBuffStep;
        }

        public void setHighBuffTip(int highBuffTip) {
            this.highBuffTip = highBuffTip;
        }

        /**
         * No range check: values other than -1, 0 and 1 are stored as given, and passing -1
         * returns the field to its unset reading.
         */
        public void setImgFrame(int imgFrame) {
            this.imgFrame = imgFrame;
        }

        public void setIsX86(String isX86) {
            this.isX86 = isX86;
        }

        public void setLogOffUrl(String logOffUrl) {
            this.logOffUrl = logOffUrl;
        }

        public void setLogisticsUrl(String logisticsUrl) {
            this.logisticsUrl = logisticsUrl;
        }

        public void setLowBuffDur0(int lowBuffDur0) {
            this.lowBuffDur0 = lowBuffDur0;
        }

        public void setLowBuffDur1(int lowBuffDur1) {
            this.lowBuffDur1 = lowBuffDur1;
        }

        public void setLowBuffDur2(int lowBuffDur2) {
            this.lowBuffDur2 = lowBuffDur2;
        }

        public void setLowBuffNum1(int lowBuffNum1) {
            this.lowBuffNum1 = lowBuffNum1;
        }

        public void setLowBuffNum2(int lowBuffNum2) {
            this.lowBuffNum2 = lowBuffNum2;
        }

        public void setLowBuffStep(int lowBuffStep) {
            this.lowBuffStep = lowBuffStep;
        }

        public void setLowBuffTip(int lowBuffTip) {
            this.lowBuffTip = lowBuffTip;
        }

        public void setPlayGuidUrl(String playGuidUrl) {
            this.playGuidUrl = playGuidUrl;
        }

        /**
         * Stored verbatim; the "0" meaning in the field's note is only applied by code that reads
         * it.
         */
        public void setPolicyLimit(String policyLimit) {
            this.policyLimit = policyLimit;
        }

        public void setPreviewModel(String previewModel) {
            this.previewModel = previewModel;
        }

        /**
         * Like setImgFrame, stores any int, and passing -1 puts it back to its initial state.
         */
        public void setRowserKernel(int rowserKernel) {
            this.rowserKernel = rowserKernel;
        }

        public void setSample(String sample) {
            this.sample = sample;
        }

        public void setScreenType(String screenType) {
            this.screenType = screenType;
        }

        public void setScreenUrlType(String screenUrlType) {
            this.screenUrlType = screenUrlType;
        }

        public void setShopNew(String shopNew) {
            this.shopNew = shopNew;
        }

        public void setShopOrderUrl(String shopOrderUrl) {
            this.shopOrderUrl = shopOrderUrl;
        }

        public void setShopUrl(String shopUrl) {
            this.shopUrl = shopUrl;
        }

        /**
         * Any int is stored; passing -1 matches the initial value.
         */
        public void setShowBgImg(int showBgImg) {
            this.showBgImg = showBgImg;
        }

        public void setSource(String source) {
            this.source = source;
        }

        /**
         * Stores the whole String as given, without parsing it.
         */
        public void setSssIps(String sssIps) {
            this.sssIps = sssIps;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setSvipSwitch(int svipSwitch) {
            this.svipSwitch = svipSwitch;
        }

        public void setVdPlayer(String vdPlayer) {
            this.vdPlayer = vdPlayer;
        }

        public void setVipCenter(String vipCenter) {
            this.vipCenter = vipCenter;
        }

        public void setVipVer(String vipVer) {
            this.vipVer = vipVer;
        }

        /**
         * Like every ConfMap setter, this does no checks, so passing null makes getWebView return
         * null.
         */
        public void setWebView(String webView) {
            this.webView = webView;
        }
    }
}
