/*
 * Mutable holder that pairs a pay type string with a map of string parameters, exposed through
 * plain getters and setters.
 */
package com.zalnenia.library.bean;

import java.util.HashMap;

public class XiaoduRequestBody {
    private String payType;
    private HashMap<String, String> param;

    public HashMap<String, String> getParam() {
        return param;
    }

    /**
     * Stores a reference to the caller's map, so later changes the caller makes show through
     * getParam.
     */
    public void setParam(HashMap<String, String> param) {
        this.param = param;
    }


    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

}
