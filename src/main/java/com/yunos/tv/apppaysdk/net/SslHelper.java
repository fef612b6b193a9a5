/*
 * Builds HTTPS settings that use the platform's default certificate checks. The socket factory
 * gets trust managers from the default TrustManagerFactory loaded with the system store, and the
 * hostname verifier is the JDK default.
 */
package com.yunos.tv.apppaysdk.net;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * 使用系统默认证书校验的HTTPS配置
 */
public class SslHelper {

    public static SSLSocketFactory createSocketFactory() {

        try {
            SSLContext sc = SSLContext.getInstance("SSL");
            // Null key managers mean no client certificate is presented.
            sc.init(null, createTrustManagers(), new SecureRandom());
            return sc.getSocketFactory();
        } catch (Exception e) {
            // Checked setup errors are rethrown unchecked, so callers need no try block, but the
            // failure surfaces at runtime.
            throw new RuntimeException(e);
        }
    }

    public static HostnameVerifier createHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }


    /**
     * 生成系统默认的证书信任管理器
     */
    private static TrustManager[] createTrustManagers() throws GeneralSecurityException {

        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory fall back to the system's default trusted CA
        // certificates.
        factory.init((KeyStore) null);
        return factory.getTrustManagers();
    }

}
