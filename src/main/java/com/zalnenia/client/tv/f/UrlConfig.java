/*
 * Holds the client's endpoint addresses as public static fields: primary API hosts, backup hosts
 * on port 8080, and logging, site, avatar and growth-game page URLs. Static blocks fill the host
 * lists when the class initializes. toUrlEntity labels one address by substring matching, and
 * buildUrlEntities applies it to apiHosts. All fields except allKnownHosts are non-final, so any
 * code may reassign them.
 */
package com.zalnenia.client.tv.f;

import com.zalnenia.playerkit.bean.UrlEntity;
import com.zalnenia.playerkit.utils.SysUtils;

import java.util.ArrayList;
import java.util.List;

public class UrlConfig {

    public static String clogUrl = "https://clog.tvclient.example/";
    public static String siteUrl = "https://www.tvclient.example/";
    public static String DEFAULT_AVATAR_URL = "https://static.tvclient.example/userphoto/avatarDefault@3x.png";
    public static List<String> apiHosts = new ArrayList<String>();

    static {
        apiHosts.add("https://prod.tvclient.example/");
        apiHosts.add("http://203.0.113.1/");
    }

    //游戏地址
    public static String GROWTH_TREE_ENTRY_TEST_OUT = "https://static.tvclient.example/h5/prod/GrowthGame/game/EntryTestH5/index.html?ver=" + 1;
    /**
     * Both game URLs append the int 1 by string concatenation, giving "...?ver=1" above and
     * "...?version=1" here.
     */
    public static String GROWTH_TREE_ENTRY_TEST_OUT_V2 = "https://static.tvclient.example/h5/prod/GrowthGame/game/EntryTest_type2/index.html?version=" + 1;
    /**
     * The growth-tree tip page that the tip screen shows as a QR code.
     */
    public static String tipUrl = "https://static.tvclient.example/h5/prod/GrowthGame/game/Tip/index.html";

    /**
     * Produces one UrlEntity per apiHosts entry in list order. With the two hosts set above, the
     * first gets "-DNSIP" and the second's label depends on SysUtils.isIp. An empty list yields an
     * empty result.
     */
    public static List<UrlEntity> buildUrlEntities() {
        List<UrlEntity> urlEntities = new ArrayList<>();
        for (String url : apiHosts) {
            urlEntities.add(toUrlEntity(url));
        }
        return urlEntities;
    }

    //按地址类型给出线路标记
    public static UrlEntity toUrlEntity(String url) {
        if (url.contains("fast")) {
            return new UrlEntity(url,"-fast");
        } else if (url.contains("cdnapi.tvclient.example")) {
            return new UrlEntity(url, "-cdn");
        } else if (url.contains("prod.tvclient.example") || url.contains("api.tvclient.example") || url.contains("test.api.tvclient.example")) {
            return new UrlEntity(url, "-DNSIP");
        } else if (SysUtils.isIp(url)) {
            return new UrlEntity(url, "-LocalIP");
        }else {
            return new UrlEntity(url, "-unknow");
        }
    }

    public static List<String> backupApiHosts = new ArrayList<String>();

    static {
        backupApiHosts.add("http://203.0.113.2:8080/");
        backupApiHosts.add("http://203.0.113.1:8080/");
    }

    /**
     * Lists four hosts, prod, api, fastapi and cdnapi, each in http and https form.
     */
    public static final String[] allKnownHosts = {
            "http://prod.tvclient.example/",
            "https://prod.tvclient.example/",
            "http://api.tvclient.example/",
            "https://api.tvclient.example/",
            "http://fastapi.tvclient.example/",
            "https://fastapi.tvclient.example/",
            "http://cdnapi.tvclient.example/",
            "https://cdnapi.tvclient.example/",
    };

    static {
        String[] testHosts = {
                "http://apitest.tvclient.example/",
                "https://apitest.tvclient.example/",
                "http://test.fastapi.tvclient.example/",
                "https://test.fastapi.tvclient.example/"
        };
    }

}
