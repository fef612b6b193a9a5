package com.zalnenia.client.tv.host;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import app.stats.ServerUrls;

/**
 * The host's part for the stats SDK, whose servers are fixed in app.stats.ServerUrls with no setting:
 * its requests go to the stand-in server that AppHost.pointAt wrote into the app's domain settings
 * (GLOBAL_CONFIG TYPE_DOMAIN2); the server answers the stats paths at its root, like every other host.
 */
@Implements(ServerUrls.class)
public class ShadowStatsServerUrls {

    @Implementation
    public static String getServerUrl() {
        String base = RuntimeEnvironment.getApplication()
                .getSharedPreferences("GLOBAL_CONFIG", 0).getString("TYPE_DOMAIN2", "");
        return base.endsWith("/") ? base : base + "/";
    }
}
