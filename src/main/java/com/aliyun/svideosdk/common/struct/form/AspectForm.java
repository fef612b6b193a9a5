/*
 * Deprecated mutable bean holding an integer aspect plus download, md5 and path strings, each with
 * a plain getter and setter. Fields start at 0 or null, and nothing checks that the strings agree
 * with one another.
 */
package com.aliyun.svideosdk.common.struct.form;

import com.aliyun.Visible;

/**
 * 录制分辨率
 */
@Deprecated
@Visible
public class AspectForm {

    private int aspect;
    private String download;
    private String md5;
    private String path;

    public int getAspect() {
        return aspect;
    }

    public String getDownload() {
        return download;
    }

    public String getMd5() {
        return md5;
    }

    public String getPath() {
        return path;
    }

    public void setAspect(int aspect) {
        this.aspect = aspect;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
