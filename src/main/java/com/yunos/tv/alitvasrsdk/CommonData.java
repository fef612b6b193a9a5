/*
 * Shared constants for talking to the speech UI package: the service action, Bundle keys, and
 * integer message and type ids. ASR_UI_PACKAGE_NAME is not final, so code can reassign it at
 * runtime, and every later reader sees the new value.
 */
package com.yunos.tv.alitvasrsdk;

public class CommonData {

    public static String ASR_UI_PACKAGE_NAME = "com.yunos.tv.alitvasr";

    public static final String ASR_SERVER_ACTION = "com.yunos.tv.alitvasr.service";

    public final static String KEY_BIND = "is_need_bind";

    public final static String KEY_IS_FOREGROUND = "is_foreground";

    public final static String KEY_PACKAGENAME = "packageName";

    public final static String KEY_ARG1 = "arg1";

    public final static String KEY_DATA = "data";

    public final static String KEY_TYPE = "type";

    public final static String KEY_BIND_TYPE = "call_back_type";

    public final static int ID_IS_FOREGROUND = 10001;

    public final static int ID_ON_NLU_RESULT = 10002;

    public final static int ID_CHECK_USER_BIND = 10003;

    public final static int ID_GET_MEDIA_POLICY = 10004;

    public final static int ID_ON_FOCUS_CHANGE = 10005;

    public final static int ID_SET_WINDOW_TYPE = 10006;

    public final static int ID_ON_NOTIFY_EVENT = 10007;

    public final static int ID_SET_BACKGROUND_SERVICE = 10002;

    public final static int SHOW_QRCODE_TYPE = 100;

    public final static int BIND_USER_TYPE = 101;

    public final static int CID_ASSISTANT_RECEIVE = Integer.MAX_VALUE;

}
