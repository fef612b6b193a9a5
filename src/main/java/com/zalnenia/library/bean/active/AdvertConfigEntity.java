/*
 * Holds advert configuration as plain mutable beans. The outer object groups three slot holders
 * (banner, popup and subscript), and each holder exposes named slots that all share the ConfigInfo
 * type. ConfigInfo carries the values for one slot, and a slot may list BannerImgBean entries
 * through bannerVOS. No method validates, copies or derives anything: each getter returns the
 * stored reference and each setter overwrites it. A field never set stays null for objects and 0
 * for ints, so callers must null-check every level (holder, slot, list) before reading deeper
 * values.
 */
package com.zalnenia.library.bean.active;

import java.util.List;

/**
 * There is no constructor, so a new instance has all three holders null until a setter or a
 * deserializer fills them.
 */
public class AdvertConfigEntity {


    /**
     * Despite the "Map" suffix, each of these three fields holds one bean with fixed slot fields,
     * not a key-value map.
     */
    private BannerAdBean bannerAdMap;

    private PopupAdBean popupAdMap;

    private SubscriptAdBean subscriptAdMap;

    public BannerAdBean getBannerAdMap() {
        return bannerAdMap;
    }

    public PopupAdBean getPopupAdMap() {
        return popupAdMap;
    }

    public SubscriptAdBean getSubscriptAdMap() {
        return subscriptAdMap;
    }

    public void setBannerAdMap(BannerAdBean bannerAdMap) {
        this.bannerAdMap = bannerAdMap;
    }

    public void setPopupAdMap(PopupAdBean popupAdMap) {
        this.popupAdMap = popupAdMap;
    }

    public void setSubscriptAdMap(SubscriptAdBean subscriptAdMap) {
        this.subscriptAdMap = subscriptAdMap;
    }

    /**
     * Five popup slots, each a separate ConfigInfo reference. Slots are set independently, and
     * reading one that was never set returns null rather than an empty ConfigInfo.
     */
    public static class PopupAdBean {

        private ConfigInfo adPopUpBottomBuoy;
        private ConfigInfo adPopUpFirstStart;
        private ConfigInfo adPopUpHome;
        private ConfigInfo adPopUpNewContent;
        private ConfigInfo adPopUpNotLoginStart;

        public ConfigInfo getAdPopUpBottomBuoy() {
            return adPopUpBottomBuoy;
        }

        public ConfigInfo getAdPopUpFirstStart() {
            return adPopUpFirstStart;
        }

        public ConfigInfo getAdPopUpHome() {
            return adPopUpHome;
        }

        public ConfigInfo getAdPopUpNewContent() {
            return adPopUpNewContent;
        }

        public ConfigInfo getAdPopUpNotLoginStart() {
            return adPopUpNotLoginStart;
        }

        public void setAdPopUpBottomBuoy(ConfigInfo adPopUpBottomBuoy) {
            this.adPopUpBottomBuoy = adPopUpBottomBuoy;
        }

        public void setAdPopUpFirstStart(ConfigInfo adPopUpFirstStart) {
            this.adPopUpFirstStart = adPopUpFirstStart;
        }

        public void setAdPopUpHome(ConfigInfo adPopUpHome) {
            this.adPopUpHome = adPopUpHome;
        }

        public void setAdPopUpNewContent(ConfigInfo adPopUpNewContent) {
            this.adPopUpNewContent = adPopUpNewContent;
        }

        public void setAdPopUpNotLoginStart(ConfigInfo adPopUpNotLoginStart) {
            this.adPopUpNotLoginStart = adPopUpNotLoginStart;
        }
    }

    /**
     * Holds a single slot. The wrapper keeps the same holder-then-slot shape as the other two
     * groups, so the path is always getSubscriptAdMap().getAdSubLogin().
     */
    public static class SubscriptAdBean {

        private ConfigInfo adSubLogin;

        public ConfigInfo getAdSubLogin() {
            return adSubLogin;
        }

        public void setAdSubLogin(ConfigInfo adSubLogin) {
            this.adSubLogin = adSubLogin;
        }
    }

    /**
     * Two banner slots, both ConfigInfo. The images for either slot are reached through that
     * slot's getBannerVOS, not through this holder.
     */
    public static class BannerAdBean {

        private ConfigInfo adBannerOttHome;
        private ConfigInfo adBannerPlayer;

        public ConfigInfo getAdBannerOttHome() {
            return adBannerOttHome;
        }

        public ConfigInfo getAdBannerPlayer() {
            return adBannerPlayer;
        }

        public void setAdBannerOttHome(ConfigInfo adBannerOttHome) {
            this.adBannerOttHome = adBannerOttHome;
        }

        public void setAdBannerPlayer(ConfigInfo adBannerPlayer) {
            this.adBannerPlayer = adBannerPlayer;
        }
    }

    /**
     * Shared record used by every slot in the three holders, whatever the slot. Int fields read 0
     * and String and List fields read null when absent, so an explicit 0 cannot be told apart from
     * a missing value.
     */
    public static class ConfigInfo {

        private int adType; //广告类型
        /**
         * The list reference is stored and returned as is. It may be null, and a caller that
         * changes the returned list changes this record's contents.
         */
        private List<BannerImgBean> bannerVOS;
        /**
         * begin and end are kept as raw strings; nothing here parses or compares them, so any
         * ordering check is up to the caller.
         */
        private String begin;
        private String coverUrl;
        private String end;
        /**
         * everyMaxCount, todayFirstCount and todayFirstStep are plain ints with no range checks;
         * negative values are stored unchanged.
         */
        private int everyMaxCount;
        private int id;
        private String link;
        /**
         * linkType, openType, popupType and srcType are raw ints with no named constants in this
         * class; callers interpret their values.
         */
        private int linkType;
        private String mainButton;
        private String name;
        private int openType;
        private int popupType;
        private int src; //素材id
        private int srcType;
        /**
         * srcTypeString is stored independently of the int srcType, and nothing keeps the two
         * consistent.
         */
        private String srcTypeString;
        private String subhead;
        private String title;
        private int todayFirstCount;
        private int todayFirstStep;
        private String userType;
        /**
         * Held as a String with no processing or checks.
         */
        private String v;
        private String viceButton;

        public int getAdType() {
            return adType;
        }

        public List<BannerImgBean> getBannerVOS() {
            return bannerVOS;
        }

        public String getBegin() {
            return begin;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getEnd() {
            return end;
        }

        public int getEveryMaxCount() {
            return everyMaxCount;
        }

        public int getId() {
            return id;
        }

        public String getLink() {
            return link;
        }

        public int getLinkType() {
            return linkType;
        }

        public String getMainButton() {
            return mainButton;
        }

        public String getName() {
            return name;
        }

        public int getOpenType() {
            return openType;
        }

        public int getPopupType() {
            return popupType;
        }

        public int getSrc() {
            return src;
        }

        public int getSrcType() {
            return srcType;
        }

        public String getSrcTypeString() {
            return srcTypeString;
        }

        public String getSubhead() {
            return subhead;
        }

        public String getTitle() {
            return title;
        }

        public int getTodayFirstCount() {
            return todayFirstCount;
        }

        public int getTodayFirstStep() {
            return todayFirstStep;
        }

        public String getUserType() {
            return userType;
        }

        public String getV() {
            return v;
        }

        public String getViceButton() {
            return viceButton;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        /**
         * Keeps the caller's list instance rather than a copy, so later changes to that list show
         * through getBannerVOS.
         */
        public void setBannerVOS(List<BannerImgBean> bannerVOS) {
            this.bannerVOS = bannerVOS;
        }

        public void setBegin(String begin) {
            this.begin = begin;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public void setEveryMaxCount(int everyMaxCount) {
            this.everyMaxCount = everyMaxCount;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        public void setMainButton(String mainButton) {
            this.mainButton = mainButton;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOpenType(int openType) {
            this.openType = openType;
        }

        public void setPopupType(int popupType) {
            this.popupType = popupType;
        }

        public void setSrc(int src) {
            this.src = src;
        }

        public void setSrcType(int srcType) {
            this.srcType = srcType;
        }

        public void setSrcTypeString(String srcTypeString) {
            this.srcTypeString = srcTypeString;
        }

        public void setSubhead(String subhead) {
            this.subhead = subhead;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTodayFirstCount(int todayFirstCount) {
            this.todayFirstCount = todayFirstCount;
        }

        public void setTodayFirstStep(int todayFirstStep) {
            this.todayFirstStep = todayFirstStep;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public void setV(String v) {
            this.v = v;
        }

        public void setViceButton(String viceButton) {
            this.viceButton = viceButton;
        }
    }

    /**
     * One entry of a ConfigInfo bannerVOS list; its five fields are independent and unchecked.
     */
    public static class BannerImgBean{

        private int bannerLinkType;
        private String bigImg;
        private String img;
        private String link;
        private String padBannerQrCode;

        public int getBannerLinkType() {
            return bannerLinkType;
        }

        public String getBigImg() {
            return bigImg;
        }

        public String getImg() {
            return img;
        }

        public String getLink() {
            return link;
        }

        public String getPadBannerQrCode() {
            return padBannerQrCode;
        }

        public void setBannerLinkType(int bannerLinkType) {
            this.bannerLinkType = bannerLinkType;
        }

        public void setBigImg(String bigImg) {
            this.bigImg = bigImg;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setPadBannerQrCode(String padBannerQrCode) {
            this.padBannerQrCode = padBannerQrCode;
        }
    }
}
