/*
 * Stand-in for the Aliyun HTTPDNS SDK (com.aliyun.ams:alicloud-android-httpdns, not served by a
 * registry): only the members the app calls. Names are resolved with the system resolver, so no
 * HTTPDNS server is asked.
 */
package com.alibaba.sdk.android.httpdns.ranking;

public class IPRankingBean {
    private final String hostName;
    private final int port;

    public IPRankingBean(String hostName, int port) {
        this.hostName = hostName;
        this.port = port;
    }
}
