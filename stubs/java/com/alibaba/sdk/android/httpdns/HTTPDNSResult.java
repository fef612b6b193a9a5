/*
 * Stand-in for the Aliyun HTTPDNS SDK (com.aliyun.ams:alicloud-android-httpdns, not served by a
 * registry): only the members the app calls. Names are resolved with the system resolver, so no
 * HTTPDNS server is asked.
 */
package com.alibaba.sdk.android.httpdns;

public class HTTPDNSResult {
    private final String[] ips;

    public HTTPDNSResult(String host, String[] ips) {
        this.ips = ips;
    }

    public String[] getIps() {
        return ips;
    }
}
