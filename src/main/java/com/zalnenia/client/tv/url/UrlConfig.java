/*
 * Holds the client's base addresses: a log endpoint, production and backup lists filled once when
 * the class loads, and fixed API and test host arrays. getAllUrls wraps each production address
 * with toUrlEntity, which tags an address by substring match and checks for an IP only when no
 * host name matches.
 */
package com.zalnenia.client.tv.url;

import com.zalnenia.playerkit.bean.UrlEntity;
import com.zalnenia.playerkit.utils.SysUtils;

import java.util.ArrayList;
import java.util.List;

public class UrlConfig {

    public static String logUrl = "https://clog.tvclient.example/";

    /**
     * 线上正式地址
     */
    public static List<String> prodUrls = new ArrayList<>();

    /**
     * 线上备份地址
     */
    public static List<String> backupUrls = new ArrayList<>();

    /**
     * 所有api域名
     */
    public final static String[] apiHosts = new String[]{
            "http://prod.tvclient.example/"
            , "https://prod.tvclient.example/"
            , "http://api.tvclient.example/"
            , "https://api.tvclient.example/"
            , "http://fastapi.tvclient.example/"
            , "https://fastapi.tvclient.example/"
            , "http://cdnapi.tvclient.example/"
            , "https://cdnapi.tvclient.example/"
    };

    public final static String[] testHosts = new String[]{
            "http://test.api.tvclient.example/"
            , "https://test.api.tvclient.example/"
            , "http://test.fastapi.tvclient.example/"
            , "https://test.fastapi.tvclient.example/"
    };

    static {
        //线上环境
        prodUrls.add("https://prod.tvclient.example/");
        prodUrls.add("http://203.0.113.10/");

        //备份地址
        backupUrls.add("http://203.0.113.20:8080/");
        backupUrls.add("http://203.0.113.10:8080/");
    }

    /**
     * Only prodUrls are converted and backupUrls are left out, so with the default lists this
     * returns two entries in insertion order.
     */
    public static List<UrlEntity> getAllUrls() {
        List<UrlEntity> allUrls = new ArrayList<>();
        for (String u : prodUrls) {
            allUrls.add(toUrlEntity(u));
        }
        return allUrls;
    }

    public static UrlEntity toUrlEntity(String url) {
        if (url.contains("fast")) {
            return new UrlEntity(url, "-fast");
        }
        if (url.contains("cdnapi.tvclient.example")) {
            return new UrlEntity(url, "-cdn");
        }
        if (url.contains("prod.tvclient.example")
                || url.contains("api.tvclient.example")
                || url.contains("test.api.tvclient.example")) {
            return new UrlEntity(url, "-DNSIP");
        }
        // Reached only by addresses that name no known host, such as the numeric entries; anything
        // SysUtils.isIp rejects ends as "-unknow".
        if (SysUtils.isIp(url)) {
            return new UrlEntity(url, "-LocalIP");
        }
        return new UrlEntity(url, "-unknow");
    }
}
