/*
 * Holds a generic result and, when it is set, also parses it as JSON text into the protected data
 * object for subclasses to read. The profile and file getters return empty strings at this level,
 * and the three setters at the end forward to the superclass's own setters.
 */
package com.quadatec.accountauthsdk.transport;

import org.json.JSONObject;

public class BaseUserResponse<T> extends com.letv.b.b.a.a_2<T> {

    protected T result;
    
    protected JSONObject data;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
        try {
            // The cast expects T to be String at runtime. Any other type, or text that is not a
            // JSON object, goes to the catch and leaves data as it was (null on the first call).
            data = new JSONObject((String) result);
        } catch (Exception e) {
            com.google.a.a.a.a.a.a_2.a(e);
        }
    }

    public String getMobile() {
        return "";
    }
    
    public String getEmail() {
        return "";
    }
    
    public String getNickname() {
        return "";
    }
    
    public String getFile50(){
        return "";
    }
    
    public String getFile70(){
        return "";
    }
    
    public String getFile200(){
        return "";
    }
    
    public String getFile300(){
        return "";
    }
    
    public void setError_code(String error_code) {
        setErrorCode(error_code);
    }

    public void setStatus(int status) {
        setResultStatus(status);
    }

    public void setError(String error) {
        super.setMessage(error);
    }

}
