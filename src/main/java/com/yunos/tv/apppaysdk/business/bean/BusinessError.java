/*
 * Business error codes, each pairing a numeric code with a Chinese message; the codes fall in the
 * ranges 1000–1006, 2000–2001 and 3000–3003.
 */
package com.yunos.tv.apppaysdk.business.bean;

public enum BusinessError {

    PAY_SERVER_ERROR(1000, "支付服务器错误"),
    IN_PARAMETER_ERROR(1001, "传入参数错误"),       // 请求参数错误
    VERIFY_SIGN_ERROR(1002, "签名校验出错"),        // 验签出错
    PAY_PROGRESS_ERROR(1003, "支付异常"),           // 支付发生异常
    CP_ORDER_NUM_EXIST(1004, "订单号已存在"),       // 订单号重复
    YK_PAY_CENTER_ERROR(1005, "远程支付中心错误"),
    UNKNOWN_ERROR(1006, "未知错误原因"),             // 原因未知

    INVALID_SIGNATURE(2000, "签名无效"),             // 签名无效
    INVALID_APP_KEY(2001, "APP KEY无效"),           // APP KEY无效

    SDK_UN_INIT_ERROR(3000, "SDK未初始化"),          // SDK异常
    ORDER_NO_NOT_MATCH_ERROR(3001, "当前处理订单号与最后提交订单号不匹配"),
    JSON_PARSE_ERROR(3002, "Json数据解析异常"),
    UNKNOWN_NET_ERROR(3003, "未知网络错误");
    ;


    /**
     * The enum has no getters, so callers read errorCode and errorMsg directly from the constant.
     */
    public int errorCode;
    public String errorMsg;

    BusinessError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
