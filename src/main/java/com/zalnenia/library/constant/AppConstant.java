/*
 * Groups the app's fixed values into nested classes and interfaces by topic: channel codes, route
 * paths, player, collection and history type codes, time-limit strings, error codes and animation
 * factors. No group has methods or mutable state. Every field is static final, either by
 * declaration or, in the interfaces, implicitly. Each field is a primitive or String set from a
 * literal, so it is a compile-time constant that javac copies into every class reading it, and a
 * changed value only reaches those classes once they are recompiled. Several groups reuse the same
 * small integers with different meanings, so an int is only meaningful together with the group it
 * came from.
 */
package com.zalnenia.library.constant;

/**
 * Declares no fields or methods of its own, so its values are always reached through a nested
 * group, as in AppConstant.Channel.QIPO.
 */
public class AppConstant {

    /**
     * Each value is "atv" followed by a number. The numbers do not follow declaration order
     * (DANG_BEI is "atv1" but is declared near the end), so find an entry by its value rather than
     * by its position. No two names share a value.
     */
    public static class Channel {
        public static final String QIPO = "atv2";
        public static final String SHA_FA = "atv3";
        public static final String HUAN = "atv4";
        public static final String LETV = "atv5";
        public static final String LENOVO = "atv6";
        public static final String COOCAA = "atv7";
        public static final String XIAO_MI = "atv8";
        public static final String HISENSE = "atv9";
        public static final String HUAWEI = "atv10";
        public static final String WHALEY = "atv11";
        public static final String TMAGIC = "atv12";
        public static final String MI_FENG = "atv13";
        public static final String SKYWORTH_BOX = "atv14";
        public static final String SHARP = "atv16";
        public static final String GI_MI = "atv18";
        public static final String YOU_SHI = "atv17";
        public static final String DANG_BEI = "atv1";
        public static final String DANG_BEI_SONY = "atv26";
        public static final String DANG_BEI_HONOR = "atv36";
        public static final String DANG_BEI_CUSTOM = "atv35";
        public static final String DANG_BEI_SAMSUNG = "atv28";
        public static final String DANG_BEI_OS = "atv34";
        public static final String PHILIPS = "atv27";
        public static final String HA_QI = "atv21";
        public static final String YI_JIA = "atv23";
        public static final String JMGO = "atv22";
        public static final String DA_MAI = "atv25";
        public static final String FUN_TV = "atv30";
        public static final String MEI_JIA = "atv31";
        public static final String LE_JIA = "atv32";
        public static final String HUO_GUANG = "atv33";
        public static final String HUAN_JD = "atv37";
        public static final String ROBOROCK = "atv29";
        public static final String BYD = "atv38";
        public static final String EPSON = "atv39";
    }

    /**
     * This is a non-static inner class, yet its fields are compile-time constants, which Java
     * allows there, so callers read AppConstant.Platform.PLATFORM without creating any instance.
     */
    public class Platform{
        public static final String PLATFORM_NAME = "APH";
        public static final int PLATFORM = 3;
    }

    /**
     * The IDs are digit strings, so they compare with equals rather than numerically. Each ID is
     * followed by a matching _NAME display string.
     */
    public class GroupId{
        public static final String COMMON = "20010";
        public static final String COMMON_NAME = "常规通知";
        public static final String OTHER = "20011";
        public static final String OTHER_NAME = "其他通知";
    }

    /**
     * The four IDs run from "10010" to "10013" and do not overlap the GroupId values "20010" and
     * "20011". Each has a _NAME text beside it, and the two are kept in step only by hand.
     */
    public class ChannelId{
        public static final String MUSIC = "10010";
        public static final String MUSIC_NAME = "听听";

        public static final String PLAY_LISTEN = "10011";
        public static final String PLAY_LISTEN_NAME = "只听模式";

        public static final String DOWNLOAD = "10012";
        public static final String DOWNLOAD_NAME = "下载安装包";

        public static final String DOWNLOAD_LRC = "10013";
        public static final String DOWNLOAD_LRC_NAME = "下载歌词";
    }

    /**
     * Mixes a store URI with time and duration values. MI_MARKET_URL ends in "package=", so a
     * package name is appended to it, for example "...details?package=" + "com.example.app".
     */
    public class MarketUrl {
        public static final String HISENSE_MARKET_URL = "6:00";
        //小米市场
        public static final String MI_MARKET_URL = "market://appstore.mitv.xiaomi.com/details?package=";
        public static final int WATCH_DURATION = 30;
        /**
         * Same names as in PlayLimitConfig but with different times ("23:00"/"6:00" here,
         * "22:30"/"07:00" there), so which class a caller imports decides the window. The hour
         * here has no leading zero, so any parser must accept both "6:00" and "07:00".
         */
        public static final String WEEKEND_START = "23:00";
        public static final String WEEKEND_END = "6:00";
    }

    /**
     * Holds only the one-letter suffix "s".
     */
    public class UNIT{
        public static final String SECOND_UNIT = "s";
    }

    /**
     * Factors are relative to DEFAULTNUM (1f). For example, a 200-pixel width multiplied by BIGNUM
     * (1.2f) gives 240, and by SETTING_ITEM (1.29f) gives 258. The three int durations are
     * separate from the factors.
     */
    public class Animator {
        public static final float DEFAULTNUM = 1f;
        public static final float SETTING_ITEM = 1.29f;
        public static final float BIGNUM = 1.2f;
        public static final float EPISODE_ITEM = 1.1f;
        public static final float ITEMBIG = 1.1f;
        public static final float DIALOG_BT_ITEM = 1.138f;
        public static final float PLAYER_SETTING_ITEM = 1.052f;
        public static final float HOME_RECOMMEND_FOCUS_ITEM = 1.103f;
        public static final int ANIMATOR_TIME = 300;
        public static final int HOME_RECOMMEND_ANIMATOR_TIME = 200;
        public static final int ALBUMLIST_BOTTOM_ANIMATION_TIME = 150;
    }

    /**
     * Interface fields are implicitly public static final. The two strings form a key ("reason")
     * and the value ("homekey") expected under it.
     */
    public interface HomeKeyValue{
        String SYS_KEY = "reason";
        String SYS_HOME_KEY = "homekey";
    }

    /**
     * These are simple names with no package, so they match a class's simple name but never a
     * fully qualified one.
     */
    public class ClassName {
        public static final String HOME = "HomeActivity";
        public static final String PLAYER = "PlayerActivity";
        public static final String GAME = "GameActivity";
        public static final String LOGIN = "LoginActivity";
    }

    /**
     * Values are plain ints and not all distinct.
     */
    public class Operate {
        public static final int SCROLL_UP = 0;
        public static final int SCROLL_DOWN = 1;
        public static final int FOUR_TAB_DOWN = 2;
        public static final int HISTORY = 3;
        public static final int REFRESH_TREE = 4;
        public static final int LOGIN_SUCCESS = 5;
        public static final int REFRESH_MY = 7;
        /**
         * Shares 1 with SCROLL_DOWN, so a receiver comparing against 1 cannot tell the two apart,
         * and a switch cannot list both as case labels.
         */
        public static final int REFRESH_VIDEO_RECORD = 1;
        public static final int REFRESH_AUDIO_RECORD = 8;
    }

    /**
     * Each name states its value, with NO_F_1 meaning -1. Changing a value here would leave its
     * name showing a different number.
     */
    public class MATH{
        public static final int NO_F_1 = -1;
        public static final int NO_0 = 0;
        public static final int NO_1 = 1;
        public static final int NO_2 = 2;
        public static final int NO_3 = 3;
        public static final int NO_4 = 4;
        public static final int NO_5 = 5;
        public static final int NO_6 = 6;
        public static final int NO_7 = 7;
        public static final int NO_8 = 8;
        public static final int NO_9 = 9;
        public static final int NO_10 = 10;
        public static final int NO_11 = 11;
        public static final int NO_12 = 12;
        public static final int NO_13 = 13;
        public static final int NO_14 = 14;
        public static final int NO_15 = 15;
        public static final int NO_16 = 16;
        public static final int NO_17 = 17;
        public static final int NO_18 = 18;
        public static final int NO_19 = 19;
        public static final int NO_20 = 20;
        public static final int NO_21 = 21;
        public static final int NO_22 = 22;
        public static final int NO_23 = 23;
        public static final int NO_24 = 24;
        /**
         * Holds the same number as MEDIA.MOVIE_IP_ID and BigMovieTag.IP_ID. Nothing links the
         * three, so editing one leaves the others unchanged.
         */
        public static final int NO_300000 = 300000;
    }

    /**
     * Both strings are lowercase, and String.equals is case-sensitive, so "M3U8" would not match.
     */
    public class VideoConfig {
        public static final String STREAM_TYPE_VIDEO = "video";
        public static final String VIDEO_FORMATS_M3U8 = "m3u8";
    }

    /**
     * ALL is 0 and the two single languages are 1 and 2.
     */
    public class Language {
        public static final int ALL = 0;
        public static final int CH = 1;
        public static final int EN = 2;
    }

    /**
     * All codes are distinct.
     */
    public class PlayErrorCode {
        public static final int AUTH_TIMEOUT = 6601;//鉴权时长
        public static final int AUTH_CONNECT_FAIL = 6602;
        public static final int AUTH_OLD_CONNECT_FAIL = 6603;//旧版鉴权请求失败
        public static final int AUTH_JSON_EXCEPTION = 6604;//鉴权数据解析异常
        public static final int AUTH_NET_ERROR_OTHER = 6606;//鉴权接口403等异常
        public static final int AUTH_200_OK_OTHER = 6607;//鉴权接口200达不到预期需求逻辑
        /**
         * The largest code here, still well below the int maximum of 2,147,483,647.
         */
        public static final int AUTH_HTTP_EXCEPTION = 660500000;//鉴权request异常错误
        public static final int PLAYER_LIST = 6002;//播放列表加载失败
        public static final int BUFFER_TIMEOUT = 6003;//缓冲
        public static final int START_TIMEOUT = 6004;//开始播放时长
    }

    public class PCDN_CONFIG {
        public static final String CLIENT_ID = "YOUR_PCDN_CLIENT_ID";
    }

    //记录上传时间单位、最长间隔时间
    public static class RecordPostConfig{
        /**
         * 10000 ms is 10 s and MAX_POST_LIMIT is 30 s, three times the first limit.
         */
        public static final int FIRST_POST_LIMIT = 10000; //毫秒
        public static final int MAX_POST_LIMIT = 30000;//毫秒
    }

    /**
     * Only 0 and 2 are defined; 1 has no name here.
     */
    public class LoginSource {
        public static final int OTHER = 0;
        public static final int TREE_TEST = 2; //视学测试登录
    }

    /**
     * Lowercase strings, so callers must compare case-sensitively with exactly these spellings.
     */
    public class PlanLearnMode {
        public static final String CUSTOMER = "customer";
        public static final String PHASE = "phase";
    }

    /**
     * Each START is later in the day than its END, and the UPDATE_ text marks END as 次日 (next
     * day), so each window crosses midnight. 22:30 to 07:00 covers 8.5 hours, and 22:00 to 08:00
     * covers 10.
     */
    public class PlayLimitConfig {
        /**
         * Equals MarketUrl.WATCH_DURATION (30), but it is a separate literal.
         */
        public static final int WATCH_DURATION = 30;
        public static final String WEEKEND_START = "22:30";
        public static final String WEEKEND_END = "07:00";
        public static final String WORKDAY_START = "22:00";
        public static final String WORKDAY_END = "08:00";
        /**
         * These repeat the times above as literal text rather than building on those constants, so
         * an edited time must be changed in both places.
         */
        public static final String UPDATE_WEEKEND_START = "今日22:30";
        public static final String UPDATE_WEEKEND_END = "次日07:00";
        public static final String UPDATE_WORKDAY_START = "今日22:00";
        public static final String UPDATE_WORKDAY_END = "次日08:00";
    }

    /**
     * The three sources are numbered 0 to 2.
     */
    public class PlayerSource {
        public static final int PLAYER_NORMAL_IP = 0;
        public static final int PLAYER_SSS = 1;
        public static final int PLAYER_PACKAGE = 2;
    }

    /**
     * Values mix camelCase and snake_case, and a name can differ from its value: ALL_VIDEO is
     * "all" and RECOMMEND is "rcmd". All sixteen values are distinct.
     */
    public static class GrowingTreeScn {
        public static final String HISTORY = "history";
        public static final String LIBRARY = "library";
        public static final String PARENT = "parent";
        public static final String PLAY_JUMP = "playJump";//跳转
        public static final String RECOMMEND = "rcmd";
        public static final String HISTORY_HP = "history_hp"; //首页入口
        public static final String RECOMMEND_HP = "rcmd_hp"; //首页入口
        public static final String REVIEW = "review";
        public static final String REVIEW_HP = "review_hp"; //首页入口
        public static final String ALL_TREE = "all_tree"; //所有大树
        public static final String ALL_VIDEO = "all"; //所有视频
        public static final String ALL_RCMD = "all_rcmd"; //所有合并大树
        public static final String ALL_REVIEW = "all_review"; //成长空间全部复习
        public static final String ALL_OTHER = "all_other"; //其它成长空间
        public static final String PLAY_COMPLETE = "playComplete";
        public static final String EXPAND = "expand"; //拓展
    }

    /**
     * Each value is a distinct path starting with "/activity/". GROWTH_PHASE_AREA adds a second
     * segment ("/activity/growth/phase_area"), and FEED_BACK maps to "feedback" with no
     * underscore.
     */
    public class ARouterTable {
        public static final String AUDIO_AREA = "/activity/audio_area";
        public static final String VIDEO_AREA = "/activity/video_area";
        public static final String PAY_OFFICIAL = "/activity/pay_official";
        public static final String PAY_THIRD = "/activity/pay_third";
        public static final String DEVICE_LIST = "/activity/device_list";
        public static final String MUSIC_PLAYER = "/activity/music_player";
        public static final String HOME = "/activity/home";
        public static final String FILM_PLAYER = "/activity/film_player";
        public static final String COLLECT = "/activity/collect";
        public static final String PHASE_AREA = "/activity/phase_area";
        public static final String GROWTH_PHASE_AREA = "/activity/growth/phase_area";
        public static final String NEW_PHASE_PLAYER = "/activity/new_phase_player";
        public static final String PLAYER = "/activity/player";
        public static final String FILM_AREA = "/activity/film_area";
        public static final String TREE_GAME = "/activity/tree_game";
        public static final String SPLASH = "/activity/splash";
        public static final String HUAN_PAY = "/activity/huan_pay";
        public static final String USER_CENTER = "/activity/user_center";
        public static final String SET = "/activity/set";
        public static final String ALL_THEME_AREA = "/activity/all_theme_area";
        public static final String HISTORY = "/activity/history";
        public static final String XT_MUSIC_PLAYER = "/activity/xt_music_player";
        public static final String ENGLISH_AREA = "/activity/english_area";
        public static final String SEARCH = "/activity/search";
        public static final String SEARCH_RESULT = "/activity/search_result";
        public static final String SET_TIME = "/activity/set_time";
        public static final String SCAN_LOGIN = "/activity/scan_login";
        public static final String FEED_BACK = "/activity/feedback";
        public static final String HELP = "/activity/help";
        public static final String TREE_TIP = "/activity/tree_tip";
        public static final String SET_PRIMARY_DEVICE = "/activity/set_primary_device";
        public static final String DEVICE_MANAGER = "/activity/device_manager";
        public static final String REPORT = "/activity/report";
        public static final String PHONE_LOGIN = "/activity/phone_login";
        public static final String PHASE_PLAYER = "/activity/phase_player";
        public static final String PHASE_MUSIC_PLAYER = "/activity/phase_music_player";
        public static final String DEBUG = "/activity/debug";
        public static final String WEB = "/activity/web";
        public static final String NETWORK_TESTING = "/activity/network_testing";
        public static final String SSS_AREA = "/activity/sss_area";
        public static final String WEB_SYS = "/activity/web_sys";
    }

    /**
     * Pairs with SrcReplace by name: COLOR goes with COLOR_TYPE ("**"), and FONT goes with
     * FONT_TYPE ("##").
     */
    public class SrcOrigin {
        public static final String COLOR = "color";
        public static final String FONT = "font";
    }

    public class SrcReplace {
        public static final String COLOR_TYPE = "**";
        public static final String FONT_TYPE = "##";
    }

    /**
     * PlayerTypeEnum类型
     */
    public class PlayerConfigType {
        /**
         * All fifteen values are distinct, so they can serve as switch labels. Declaration order
         * does not follow value (SONG 4 comes after CLASSROOM 5).
         */
        public static final int EPISODE = 1;
        public static final int CLUB = 2;
        public static final int CLASSROOM = 5;
        public static final int SONG = 4;
        public static final int CLASSROOM_CH = 7;
        public static final int CLASSROOM_EN = 8;
        public static final int CLASSROOM_BOX = 21;
        public static final int BOX_VIDEO = 22;
        public static final int BOX_SONG = 23;
        public static final int PACKAGE = 14;
        public static final int IP = 11;
        public static final int SEASON = 12;
        public static final int ALBUM = 15;
        public static final int MOVIE_TRAILER = 50;
        public static final int BIG_MOVIE = 51;
    }

    /**
     * Interface fields are implicitly public static final.
     */
    public interface ExecutorServiceValues {
        int THREAD_MAX_NUMBER = 15;
    }

    /**
     * Lowercase snake_case codes compared as exact strings.
     */
    public static class AppExceptionCode {
        public static final String OTT_SRT_ERROR = "ott_srt_error";
        public static final String OTT_SWITCH_PLAYER = "ott_switch_player";
        public static final String OTT_PLAYER_FILM = "ott_player_film";
        public static final String OTT_PLAYER_AUDIO = "ott_player_audio";
        public static final String OTT_PLAYER_VIDEO = "ott_player_video";
        public static final String AUTH_ERROR = "auth_error";
        public static final String INIT_ERROR = "init_error";
    }

    /**
     * The two values differ in case ("OTT" is uppercase and "native" is lowercase), so matching
     * must use these exact spellings.
     */
    public static class AppExceptionScn {
        public static final String OTT = "OTT";
        public static final String NATIVE = "native";
    }

    public static class PayType {
        public static final int VIP = 0;
        public static final int SVIP = 1;
    }

    /**
     * Several names share a value: 5 (UN_COLLECT_EPISODE, COLLECT_VIDEO_SEASON), 6 (COLLECT_VIDEO,
     * COLLECT_AUDIO_ALBUM) and 10. A received int therefore cannot say which name was meant, and a
     * switch cannot list both names of a pair as case labels.
     */
    public static class CollectState {
        public static final int COLLECTED_SEASON = 1;
        public static final int UN_COLLECT_SEASON = 3;
        public static final int UN_COLLECT_EPISODE = 5;
        public static final int COLLECT_VIDEO_SEASON = 5;
        public static final int COLLECT_VIDEO = 6;
        public static final int COLLECT_AUDIO_ALBUM = 6;
        public static final int LIKE_VIDEO = 7;
        public static final int COLLECT_TYPE_FILM = 10;
        public static final int COLLECT_FILM = 10;
        public static final int COLLECT_TYPE_ORIGINAL_SONG = 13; //原地播放的歌曲
        public static final int COLLECT_TYPE_MOVIE_ORIGINAL_SONG = 14; //电影原地播放的歌曲
    }

    /**
     * Uses the same three numbers as MEDIA but swaps the first two: here VIDEO is 0 and AUDIO is
     * 1, while MEDIA has AUDIO 0 and VIDEO 1. A value from one group cannot be passed to the other
     * without mapping.
     */
    public class CollectChannel {
        public static final int VIDEO = 0;
        public static final int AUDIO = 1;
        public static final int MOVIE = 2;
    }

    public interface ShapeParams {
        int STOKE_WIDTH = 5;
    }

    public static class MEDIA {
        public static final int AUDIO = 0; // 歌曲
        public static final int VIDEO = 1;
        public static final int MOVIE = 2;
        /**
         * Same number as BigMovieTag.IP_ID and MATH.NO_300000.
         */
        public static final int MOVIE_IP_ID = 300000;
    }

    public static class VIP_STATE {
        public static final int NO = 0; // 无
        public static final int YES = 1; // 有
        public static final int EXPIRED = 2; // 过期的vip
    }

    /**
     * Duplicates MEDIA.MOVIE_IP_ID as a separate literal.
     */
    public static class BigMovieTag {
        public static final int IP_ID = 300000; // 大电影
    }

    /**
     * The values are distinct but not consecutive (0, 3, 4, 7, 10, 12), so they cannot serve as
     * array indexes without a lookup.
     */
    public static class HistoryEntranceType {
        public static final int VIDEO = 0;
        public static final int AUDIO = 3;
        public static final int EN_CLASS = 4; // 英语课
        public static final int OLD_BIG_MOVE = 7;
        public static final int BIG_MOVE = 10; // 大电影
        public static final int GROWING_TREE = 12; // 成长空间
    }

    /**
     * Values run consecutively from 1 to 5, with no 0.
     */
    public static class SearchResultType {
        public static final int TYPE_ADAPTER_VIDEO = 1;//视频，相关专辑
        public static final int TYPE_ADAPTER_SEASON = 2;//所有专辑，相关视频
        public static final int TYPE_ADAPTER_SONG = 3;//歌曲
        public static final int TYPE_ADAPTER_ALBUM = 4;//专辑
        public static final int TYPE_ADAPTER_MOVIE = 5;//电影
    }

}
