/*
 * Stand-in for RetrofitUrlManager (me.jessyan:retrofit-url-manager, not served by a registry):
 * only the members the app calls. It does the real work: an interceptor on the client sends a
 * request that carries a "Domain-Name: <name>" header to the base URL registered under that name,
 * and every other request to the global domain when one is set.
 */
package me.jessyan.retrofiturlmanager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RetrofitUrlManager {
    public static final String DOMAIN_NAME_HEADER = "Domain-Name";
    private static final String GLOBAL = "me.jessyan.retrofiturlmanager.globalDomainName";
    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private final Map<String, HttpUrl> domains = new ConcurrentHashMap<>();

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(chain -> chain.proceed(rewrite(chain.request())));
    }

    public void putDomain(String domainName, String domainUrl) {
        HttpUrl url = domainUrl == null ? null : HttpUrl.parse(domainUrl);
        if (url != null) {
            domains.put(domainName, url);
        }
    }

    public void removeDomain(String domainName) {
        domains.remove(domainName);
    }

    public void setGlobalDomain(String globalDomain) {
        putDomain(GLOBAL, globalDomain);
    }

    public void removeGlobalDomain() {
        domains.remove(GLOBAL);
    }

    private Request rewrite(Request request) {
        String name = request.header(DOMAIN_NAME_HEADER);
        HttpUrl domain = domains.get(name != null ? name : GLOBAL);
        Request.Builder builder = request.newBuilder().removeHeader(DOMAIN_NAME_HEADER);
        if (domain != null) {
            HttpUrl.Builder url = request.url().newBuilder()
                    .scheme(domain.scheme()).host(domain.host()).port(domain.port());
            // A domain with a path (http://host/api/) puts that path before the request's own.
            if (!domain.encodedPath().equals("/")) {
                url.encodedPath(domain.encodedPath().replaceAll("/$", "") + request.url().encodedPath());
            }
            builder.url(url.build());
        }
        return builder.build();
    }
}
