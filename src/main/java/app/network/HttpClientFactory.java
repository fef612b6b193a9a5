package app.network;

import okhttp3.OkHttpClient;

public class HttpClientFactory {
    /**
     * Create a okhttp OkHttpClient.Builder object
     *
     * @return new OkHttpClient.Builder object
     */
    public OkHttpClient.Builder createBuilder() {
        // Builder construction failures are rethrown unchecked, so callers declare nothing.
        try {
            return new OkHttpClient.Builder();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
