/*
 * Picks the stats server base URL and the upload path from the current configure. Global mode
 * builds a region host from the configured region and falls back to the system service_region
 * setting. It returns null when neither is set; otherwise the staging or production host is used.
 */
package app.stats;

import android.provider.Settings;
import android.text.TextUtils;

public class ServerUrls {

    public static String getServerUrl() {
        if (SelnoLia.getConfigure().isEnableGlobal()) {
            if (!TextUtils.isEmpty(SelnoLia.getConfigure().getRegion())) {
                return "https://" + SelnoLia.getConfigure().getRegion() + ".tv.global-stats.example/";
            }

            String codeName = Settings.Global.getString(SelnoLia.appContext.getContentResolver(), "service_region");
            if (TextUtils.isEmpty(codeName)) return null;
            return "https://" + codeName + ".tv.global-stats.example/";
        } else if (SelnoLia.getConfigure().isEnableStaging()) {
            return "http://pre.stats.example/";
        } else {
            return "https://gstat.stats.example/";
        }
    }

    static String getUploadPath() {
        // Global mode has its own upload path; staging and production share the other one.
        if (SelnoLia.getConfigure().isEnableGlobal()) {
            return "tvservice/log/upload";
        }
        return "lllidan/pw/log/upload";
    }
}
