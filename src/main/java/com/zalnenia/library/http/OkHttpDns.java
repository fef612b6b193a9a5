/*
 * Resolves host names for OkHttp through the HTTPDNS SDK and falls back to the system resolver
 * when the SDK yields no address. The singleton's constructor sets up the SDK with re-resolution
 * after network changes, HTTPS access to the service, expired-IP results and a port-80 IP ranking
 * list. It then asks the SDK to pre-resolve a fixed host list. lookup queries IPv4 synchronously
 * and converts each returned literal into an InetAddress.
 */
package com.zalnenia.library.http;

import android.content.Context;

import com.alibaba.sdk.android.httpdns.HTTPDNSResult;
import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.alibaba.sdk.android.httpdns.InitConfig;
import com.alibaba.sdk.android.httpdns.RequestIpType;
import com.alibaba.sdk.android.httpdns.ranking.IPRankingBean;
import com.zalnenia.library.utils.TinyLog;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public class OkHttpDns implements Dns {
    /**
     * Created by the first getInstance call; later calls return it and ignore their context.
     */
    private static OkHttpDns instance;
    HttpDnsService httpDns;

    private OkHttpDns(Context context) {
        ArrayList<String> hostList = new ArrayList<>(Arrays.asList(
                "prod.streamapp.example",
                "test.api.streamapp.example",
                "dev.streamapp.example",
                "vd.streamapp.example",
                "api.streamapp.example",
                "video.streamapp.example",
                "static.streamapp.example",
                "fastapi.streamapp.example",
                "test.fastapi.streamapp.example",
                "cdnapi.streamapp.example",
                "clog.streamapp.example",
                "file.streamapp.example"
        ));
        // Hosts paired with port 80 for the SDK's IP ranking. Only part of the pre-resolve list is
        // included.
        ArrayList<IPRankingBean> ipRankingBeanList = new ArrayList<>();

        ipRankingBeanList.add(new IPRankingBean("prod.streamapp.example", 80));
        ipRankingBeanList.add(new IPRankingBean("api.streamapp.example", 80));
        ipRankingBeanList.add(new IPRankingBean("fastapi.streamapp.example", 80));
        ipRankingBeanList.add(new IPRankingBean("static.streamapp.example", 80));
        ipRankingBeanList.add(new IPRankingBean("file.streamapp.example", 80));
        ipRankingBeanList.add(new IPRankingBean("vd.streamapp.example", 80));
        ipRankingBeanList.add(new IPRankingBean("video.streamapp.example", 80));
        String AccountId = "YOUR_HTTPDNS_ACCOUNT_ID";
        HttpDns.init(AccountId, new InitConfig.Builder()
                // 网络切换后重新预解析，优化域名解析速度
                .setPreResolveAfterNetworkChanged(true) // 网络状态改变后会自动重新预解析
                .setEnableHttps(true)  //通过HTTPS访问HTTPDNS服务
                .setEnableExpiredIp(true)  //允许返回过期IP
                .setIPRankingList(ipRankingBeanList)
                .build());
        httpDns = HttpDns.getService(context, AccountId);
        TinyLog.i("lookup 初始化");
        // Pre-resolving fills the SDK's results for these hosts ahead of their first lookup.
        httpDns.setPreResolveHosts(hostList);
    }

    public static OkHttpDns getInstance(Context context) {
        if (instance == null) {
            instance = new OkHttpDns(context);
        }
        return instance;
    }

    /**
     * Non-blocking query with no system DNS fallback; OkHttp itself only goes through lookup.
     */
    public String[] getIps(String domain) {
        return httpDns.getIpsByHostAsync(domain);
    }

    /**
     * OkHttp calls this for each connection's host. It must return a non-empty list or throw
     * UnknownHostException, and the system fallback keeps that contract.
     */
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<InetAddress> inetAddressList = new ArrayList<>();
        TinyLog.i("lookup 域名："+hostname);
        String[] ips;
        // 通过同步解析接口获取ip
        HTTPDNSResult hTTPDNSResult = httpDns.getHttpDnsResultForHostSync(hostname, RequestIpType.v4);
        try {
            if (hTTPDNSResult.getIps() != null) {
                TinyLog.i("lookup 处理IPv4地址 start");
                ips = hTTPDNSResult.getIps();
                for (String ip : ips) {
                    // The values are IP literals, so getByName parses them without another DNS
                    // query. If one fails, the catch ends the loop and the addresses already added
                    // are kept.
                    inetAddressList.add(InetAddress.getByName(ip));
                }
                TinyLog.i("lookup 处理IPv4地址 end 解析到"+inetAddressList.size()+"个IP");
            }
        }catch (UnknownHostException uhe){
            TinyLog.i("lookup 未知服务异常"+uhe.getMessage());
        }
        // An empty list, from no IPs or from a failed first conversion, goes to Dns.SYSTEM, which
        // throws UnknownHostException if it also finds nothing.
        if (!inetAddressList.isEmpty()) {
            return inetAddressList;
        } else {
            // 解析不到时交给系统DNS
            return Dns.SYSTEM.lookup(hostname);
        }
    }
}
