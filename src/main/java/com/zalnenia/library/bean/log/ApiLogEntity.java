/*
 * Holds one API call record in fourteen fields, set once by the constructor. The class has no
 * getters or setters, so the constructor is the only place values enter in plain code. Field names
 * keep their snake_case and mixed forms as written.
 */
package com.zalnenia.library.bean.log;

/**
 * An API call as uploaded to the log server, built from a stored GreenApiLogEntity.
 */
public class ApiLogEntity {
    private String type;
    private String uuid;
    private String url;
    private String method;
    private String http_result;
    private String http_status;
    private String http_error;
    private String start_time;
    private long end_time;
    private String extra;
    private String xfrom;
    private String versionName;
    private String udid;
    private String uTag;

    /**
     * Arguments bind by position, and thirteen of the fourteen are String, so a swapped pair still
     * compiles; only end_time, ninth in order, is a long, while start_time stays text.
     */
    public ApiLogEntity(String type,
            String uuid,
            String url,
            String method,
            String http_result,
            String http_status,
            String http_error,
            String start_time,
            long end_time,
            String extra,
            String xfrom,
            String versionName,
            String udid,
            String uTag) {
        this.type = type;
        this.uuid = uuid;
        this.url = url;
        this.method = method;
        this.http_result = http_result;
        this.http_status = http_status;
        this.http_error = http_error;
        this.start_time = start_time;
        this.end_time = end_time;
        this.extra = extra;
        this.xfrom = xfrom;
        this.versionName = versionName;
        this.udid = udid;
        this.uTag = uTag;
    }
}
