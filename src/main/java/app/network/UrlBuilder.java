/*
 * Builds a URL by joining a base address with a relative path, then appending UTF-8 encoded query
 * parameters in insertion order. build adds a fixed codever parameter and logs the result, while
 * buildUrl only joins what has been added.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;

import app.selnolia.StatsLog;
import app.stats.ServerUrls;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Construct the url for backend server.
 */
public class UrlBuilder {

    private String baseUrl;
    /**
     * LinkedHashMap keeps insertion order; adding a key again replaces its value but leaves its
     * position unchanged.
     */
    private Map<String, String> params;

    public UrlBuilder(Context context, String relativePath) {
        this(context, ServerUrls.getServerUrl(), relativePath);
    }

    public UrlBuilder(Context context, String baseUrl, String relativePath) {
        // The two parts are joined as given, with no slash added or removed, so they must already
        // fit together.
        this.baseUrl = baseUrl + relativePath;
        this.params = new LinkedHashMap();
    }

    private void appendEncoded(StringBuilder urlStr, String k, String v) {
        try {
            urlStr.append(URLEncoder.encode(k, "UTF-8"));
            urlStr.append("=");
            urlStr.append(URLEncoder.encode(v, "UTF-8"));
        } catch (Exception e) {
            // The exception is logged and swallowed, so building the URL continues.
            e.printStackTrace();
            StatsLog.logWarn("meet exception when encode k/v, maybe not support UTF-8 encoding, details: " + e.getMessage());
        }

    }

    public String build() {
        // Added on every build call, overwriting any earlier codever value.
        params.put("codever", "146");
        String finalUrl = this.buildUrl();
        StatsLog.logDebug("final url " + finalUrl);
        return finalUrl;
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public String buildUrl() {
        // With an empty base or no params, the base is returned unchanged. Example: base
        // "base/api" with q="a b", then codever, gives "base/api?q=a+b&codever=146", because
        // URLEncoder turns a space into a plus. The first pair gets "?" even if the base already
        // contains one.
        if (!TextUtils.isEmpty(this.baseUrl) && this.params.size() != 0) {
            StringBuilder url = new StringBuilder(this.baseUrl);
            int idx = 0;

            String v;
            for(Iterator keys = this.params.keySet().iterator(); keys.hasNext(); ++idx) {
                String k = (String)keys.next();
                url.append(idx == 0 ? "?" : "&");
                // A null value becomes the text "null".
                v = "" + this.params.get(k);
                this.appendEncoded(url, k, v);
            }

            return url.toString();
        } else {
            return this.baseUrl;
        }
    }
}
