package com.zalnenia.playerkit.bean;

import java.io.Serializable;

/**
 * A server address and its kind ("-fast", "-cdn", "-DNSIP", "-LocalIP", ...), the kind being
 * what the start log records for the step that used it.
 */
public class UrlEntity implements Serializable {

    private String url;
    private String type;

    public UrlEntity(String url, String type) {
        this.url = url;
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }
}
