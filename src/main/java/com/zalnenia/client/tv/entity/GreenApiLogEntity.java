package com.zalnenia.client.tv.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 接口日志，发送失败时留在本地等下次上传
 */
@Entity
public class GreenApiLogEntity {

    @Id(autoincrement = true)
    private Long id;
    private String logVersion;
    private String uuid;
    private String method;
    private String url;
    private String http_status;
    private String http_error;
    private String extra;
    private String type;
    private String http_result;
    private String start_time;
    private long end_time;
    private String xfrom;
    private String versionName;
    private String udid;
    private String uTag;

    @Generated
    public GreenApiLogEntity(Long id, String logVersion, String uuid, String method, String url, String http_status, String http_error, String extra, String type, String http_result, String start_time, long end_time, String xfrom, String versionName, String udid, String uTag) {
        this.id = id;
        this.logVersion = logVersion;
        this.uuid = uuid;
        this.method = method;
        this.url = url;
        this.http_status = http_status;
        this.http_error = http_error;
        this.extra = extra;
        this.type = type;
        this.http_result = http_result;
        this.start_time = start_time;
        this.end_time = end_time;
        this.xfrom = xfrom;
        this.versionName = versionName;
        this.udid = udid;
        this.uTag = uTag;
    }

    @Generated
    public GreenApiLogEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLogVersion() {
        return logVersion;
    }

    public void setLogVersion(String logVersion) {
        this.logVersion = logVersion;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHttp_status() {
        return http_status;
    }

    public void setHttp_status(String http_status) {
        this.http_status = http_status;
    }

    public String getHttp_error() {
        return http_error;
    }

    public void setHttp_error(String http_error) {
        this.http_error = http_error;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHttp_result() {
        return http_result;
    }

    public void setHttp_result(String http_result) {
        this.http_result = http_result;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getXfrom() {
        return xfrom;
    }

    public void setXfrom(String xfrom) {
        this.xfrom = xfrom;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getUTag() {
        return uTag;
    }

    public void setUTag(String uTag) {
        this.uTag = uTag;
    }
}
