/*
 * Stand-in for the Aliyun HTTPDNS SDK (com.aliyun.ams:alicloud-android-httpdns, not served by a
 * registry): only the members the app calls. Names are resolved with the system resolver, so no
 * HTTPDNS server is asked.
 */
package com.alibaba.sdk.android.httpdns;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class HttpDns {
    private static final Map<String, HttpDnsService> SERVICES = new HashMap<>();

    public static synchronized void init(String accountId, InitConfig config) {
        SERVICES.put(accountId, new HttpDnsService());
    }

    public static synchronized HttpDnsService getService(Context context, String accountId) {
        HttpDnsService service = SERVICES.get(accountId);
        if (service == null) {
            service = new HttpDnsService();
            SERVICES.put(accountId, service);
        }
        return service;
    }
}
