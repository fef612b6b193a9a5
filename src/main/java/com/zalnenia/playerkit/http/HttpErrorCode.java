/*
 * Groups integer result codes as public constants with no state or behaviour, so callers compare a
 * returned code against these names. The six-digit codes cover login and token expiry, membership,
 * regional limits and removed content. The four-digit codes cover player, stutter, empty-entity
 * and network failures. Every value here is currently distinct, so a new code must avoid all of
 * them.
 */
package com.zalnenia.playerkit.http;

public class HttpErrorCode {

    public static final int REFRESH_TOKEN_ERROR = 102003;     //获取新token失败
    public static final int LOGIN_EXPIRED = 102004;       //登录信息过期
    public static final int LOGIN_OUT = 102005;       //登录过期，退出重新登录

    public static final int NOT_VIP = 201001;               //未开通vip
    public static final int VIP_EXPIRED = 201002;         //vip过期

    public static final int CHINA_ONLY = 100004;         //海外受限，暂不支持
    
    public static final int TOKEN_ERROR = 401;               //tokenId 错误 或者 失效
    public static final int CARTOON_SOLD_OUT = 103003;      // 动画已下架
    public static final int ALBUM_SOLD_OUT = 103004;         // 专辑已下架
    public static final int AUDIO_SOLD_OUT = 103005;      // 音频已下架
    public static final int NEW_TV_QUERY_FAIL = 103011;
    public static final int VIDEO_LIMIT = 103012;
    /**
     * The only negative value, so it cannot clash with any other code here.
     */
    public static final int REQUEST_CANCEL = -1; //请求被取消

    /**
     * 6706 and 6707 continue the 6701 to 6705 AUTH network range below, so 6701 to 6707 are all in
     * use.
     */
    public static final int PLAYER_ILLEGAL_STATE_ERROR = 6707;
    public static final int NET_ERROR = 6706;//服务器请求失败
    public static final int STUTTER_TIME_OUT = 7001;
    public static final int EMPTY_ENTITY = 7000;


    //网络异常
    public static final int AUTH_SDK_CANCEL = 6609;             //sdk主动取消链接
    public static final int AUTH_CONNECT_CANCEL = 6608;       //connect canceled
    public static final int AUTH_CONNECT_TIMEOUT = 6701;  //网络 ConnectTimeoutException
    public static final int AUTH_SOCKET_TIMEOUT = 6702; //网络 SocketTimeoutException
    public static final int AUTH_UNKNOWN_HOST = 6703;      //没有网络 UnknownHostException
    public static final int AUTH_JSON = 6704;        //JSONException
    public static final int AUTH_UNKNOWN = 6705; //其它网络异常异常

}
