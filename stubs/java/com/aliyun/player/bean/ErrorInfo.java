/*
 * Stand-in for the Aliyun player SDK (com.aliyun.player, not served by any registry), with only
 * the members the project calls; see AliPlayer for how it plays.
 */
package com.aliyun.player.bean;

public class ErrorInfo {

    public enum ErrorCode {
        ERROR_LOADING_TIMEOUT(0x20010001),
        ERROR_SERVER_VOD_UNKNOWN(0x20020001);

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final ErrorCode code;
    private final String msg;
    private final String extra;

    public ErrorInfo(ErrorCode code, String msg, String extra) {
        this.code = code;
        this.msg = msg;
        this.extra = extra;
    }

    public ErrorCode getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getExtra() {
        return extra;
    }
}
