/*
 * Holds the server base URLs, endpoint paths, URL type codes and a list of fallback server
 * addresses.
 */
package com.zalnenia.playerkit.http;

import com.zalnenia.playerkit.bean.UrlEntity;

import java.util.ArrayList;
import java.util.List;

public class URLConstant {

    public static final String BASE_URL = "http://api.example/";
    /**
     * Each log kind has a single-record path and a batch path.
     */
    public static final String PLAY_START_LOG = "log/startPlayLog";
    public static final String PLAY_START_LOG_LIST = "log/batchStartPlayLog";
    public static final String PLAY_STUTTER_LOG = "log/buffLogV2";
    public static final String PLAY_STUTTER_LOG_LIST = "log/batchBuffLogV2";
    public static final String PLAY_START_API_LOG = "log/apilog";
    public static final String PLAY_START_API_LOG_LIST = "log/batchapilog";

    public static final String LOG_BASE_URL = "https://log.example/";


    public static final String REFRESH_TOKEN = "ucapp/refreshToken";

    /**
     * Play-auth paths are static but not final, so any code can reassign them at runtime.
     */
    public static String VIDEO_PLAY_AUTH = "coreapp/playAuthV6";//播放鉴权V6
    public static String OTHER_PLAY_AUTH = "coreapp/play/other/mp4";
    public static String AUDIO_PLAY_AUTH = "coreapp/playAdV5";
    public static String CACHE_VIDEO_PLAY_AUTH = "coreapp/playCacheV6";
    public static String CACHE_AUDIO_PLAY_AUTH = "coreapp/playAdCacheV5";

    /**
     * Type codes distinguishing video from audio URLs.
     */
    public static final int URL_TYPE_VIDEO = 0;
    public static final int URL_TYPE_AUDIO = 1;


    /**
     * Public mutable list filled once by the static block in insertion order; each entry pairs a
     * base URL with a tag string.
     */
    public static List<UrlEntity> backupAddress = new ArrayList<>();
    static {
        backupAddress.add(new UrlEntity("https://prod.example/","-DNSIP"));
        backupAddress.add(new UrlEntity("http://203.0.113.10/","-LocalIP"));
        backupAddress.add(new UrlEntity("http://203.0.113.11/","-LocalIP"));
    }

}
