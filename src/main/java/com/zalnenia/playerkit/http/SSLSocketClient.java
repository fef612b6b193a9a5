/*
 * Supplies the TLS settings for the main client. getSSLSocketFactory builds a TLS SSLContext from
 * a new MyTrustManager and a fresh SecureRandom, and keeps that trust manager in a static field.
 * getTrustManager therefore returns null until the first call and the newest instance after each
 * later call. The hostname verifier is the platform default from HttpsURLConnection.
 */
package com.zalnenia.playerkit.http;

import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class SSLSocketClient {

    private static MyTrustManager mMyTrustManager;


    /**
     * 获取默认HostnameVerifier
     *
     * @return HostnameVerifier
     */
    public static HostnameVerifier getHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    public static SSLSocketFactory getSSLSocketFactory() {
        try {
            //创建一个证书校验管理器实例，然后在创建SSLContext的的调用其init方法初始化并将其添加进去。
            mMyTrustManager = new MyTrustManager();

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{mMyTrustManager}, new SecureRandom());
            //为OkHttpClient设置sslSocketFactory。
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            // Any failure to obtain or initialise the context surfaces as an unchecked
            // RuntimeException wrapping the cause.
            throw new RuntimeException(e);
        }
    }

    /**
     * 获取TrustManager
     *
     * @return TrustManager
     */
    public static MyTrustManager getTrustManager() {
        return mMyTrustManager;
    }
}
