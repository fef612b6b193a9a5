/*
 * Carries an okhttp3 Response together with an exception text and an integer exception type, as
 * three mutable fields with no checks, so an unset Response or text reads as null and an unset
 * type as 0.
 */
package com.zalnenia.library.bean.http;

import okhttp3.Response;

public class ResponseEntity {
    Response response;

    String exceptionStr;

    int exceptionType;


    public String getExceptionStr() {
        return exceptionStr;
    }

    public int getExceptionType() {
        return exceptionType;
    }

    public Response getResponse() {
        return response;
    }

    public void setExceptionStr(String exceptionStr) {
        this.exceptionStr = exceptionStr;
    }

    public void setExceptionType(int exceptionType) {
        this.exceptionType = exceptionType;
    }

    public void setResponse(Response response) {
        this.response = response;
    }
}
