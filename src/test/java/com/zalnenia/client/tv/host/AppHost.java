package com.zalnenia.client.tv.host;

import com.tencent.bugly.crashreport.CrashReport;
import com.zalnenia.client.tv.url.UrlConfig;

import android.net.NetworkCapabilities;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The host's part, as a device's shell would do it before the app starts: writes the app's own domain
 * settings (SharedPreferences GLOBAL_CONFIG) into its data folder and sets its URL config (UrlConfig: the log
 * host and the fail-over lists) and Bugly's upload URL, so that the app talks to the stand-in server on this
 * machine and never to the fixed hosts and addresses in its code. It also tells the system's media player (Robolectric's,
 * which plays by a source's info and knows none) the media that the app hands it, and gives the active network the
 * INTERNET capability, as a TV that runs the app is on a network. Call it in a test marked @LazyApplication(LazyLoad.ON), before the application
 * is first touched.
 */
public final class AppHost {
    public static final String PACKAGE = "com.zalnenia.client.tv";

    private AppHost() {
    }

    public static void pointAt(String baseUrl) {
        File prefs = RuntimeEnvironment.getTempDirectory().createIfNotExists(PACKAGE + "-dataDir")
                .resolve("shared_prefs").toFile();
        prefs.mkdirs();
        String xml = "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n"
                + "    <string name=\"TYPE_DOMAIN1\">" + baseUrl + "</string>\n"
                + "    <string name=\"TYPE_DOMAIN2\">" + baseUrl + "</string>\n"
                + "    <string name=\"TYPE_DOMAIN3\">" + baseUrl + "</string>\n</map>\n";
        try {
            Files.write(new File(prefs, "GLOBAL_CONFIG.xml").toPath(), xml.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        UrlConfig.logUrl = baseUrl;
        UrlConfig.prodUrls.clear();
        UrlConfig.prodUrls.add(baseUrl);
        UrlConfig.backupUrls.clear();
        UrlConfig.backupUrls.add(baseUrl);
        CrashReport.setServerUrl(baseUrl + "rqd/async");
        // An address (the tree intro's video, streamed from its fixed host, which no run calls) plays as a 30 s
        // video; a file (the app's sound assets, short cues) as a second. Each prepares at once and plays by the clock.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(
                String.valueOf((Object) ReflectionHelpers.getField(source, "dataSource")).contains("://") ? 30000 : 1000, 0));
        // The network check screen's DNS, ping and HTTP checks go to this machine as well.
        com.zalnenia.client.phone.parent.family.utils.NetworkDiagnoser.targetServer = baseUrl;
        // The device's network: the connectivity shadow keeps it for every ConnectivityManager, the app's to come too.
        ShadowConnectivityManager device = new ShadowConnectivityManager();
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        device.setNetworkCapabilities(ReflectionHelpers.callInstanceMethod(device, "getActiveNetwork"), caps);
    }
}
