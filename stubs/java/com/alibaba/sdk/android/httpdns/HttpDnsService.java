/*
 * Stand-in for the Aliyun HTTPDNS SDK (com.aliyun.ams:alicloud-android-httpdns, not served by a
 * registry): only the members the app calls. Names are resolved with the system resolver, so no
 * HTTPDNS server is asked.
 */
package com.alibaba.sdk.android.httpdns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HttpDnsService {
    private final Map<String, String[]> cache = new ConcurrentHashMap<>();

    /**
     * The hosts are resolved when first asked for.
     */
    public void setPreResolveHosts(ArrayList<String> hosts) {
    }

    /**
     * The addresses found before for the host, or null when it was not resolved yet.
     */
    public String[] getIpsByHostAsync(String host) {
        return cache.get(host);
    }

    public HTTPDNSResult getHttpDnsResultForHostSync(String host, RequestIpType type) {
        List<String> ips = new ArrayList<>();
        try {
            for (InetAddress a : InetAddress.getAllByName(host)) {
                if (type != RequestIpType.v4 || a.getAddress().length == 4) {
                    ips.add(a.getHostAddress());
                }
            }
        } catch (UnknownHostException ignored) {
        }
        String[] result = ips.toArray(new String[0]);
        if (result.length > 0) {
            cache.put(host, result);
        }
        return new HTTPDNSResult(host, result);
    }
}
