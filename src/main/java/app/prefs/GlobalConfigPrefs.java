/*
 * Serves the app's four API host names from the "GLOBAL_CONFIG" preferences file, with fixed
 * defaults when nothing is stored. Domain 1 is also pushed into PlayerKit whenever it is set, and
 * getDomainUrl converts it through UrlConfig into a UrlEntity. Domains 1 to 3 can be overridden by
 * stored values, while domain 4 always returns its default.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnenia.playerkit.PlayerKit;
import com.zalnenia.playerkit.bean.UrlEntity;

import com.zalnenia.client.tv.url.UrlConfig;

/**
 * 功能：全局配置项
 */
public class GlobalConfigPrefs {
    private static GlobalConfigPrefs instance;

    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    /**
     * Public, static and mutable, so any class can read or reassign it; it is not stored in the
     * preferences file.
     */
    public static String platformCode =  "5";

    /**
     * Returned by getDomain1 whenever "TYPE_DOMAIN1" has never been written.
     */
    private static String domain1Default = "https://fastapi.media-app.example/";

    /**
     * domain2Default, domain3Default and domain4Default hold the same host, so domains 2 to 4
     * match until a stored value overrides 2 or 3.
     */
    private static String domain2Default = "https://prod.media-app.example/";
    private static String domain3Default = "https://prod.media-app.example/";
    private static String domain4Default = "https://prod.media-app.example/";

    private GlobalConfigPrefs() {
    }

    public static GlobalConfigPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new GlobalConfigPrefs();
        }

        prefs = context.getSharedPreferences("GLOBAL_CONFIG", Context.MODE_PRIVATE);
        editor = prefs.edit();

        return instance;
    }

    public String getDomain1() {
        // Falls back to domain1Default until setDomain1 stores a value.
        return prefs.getString("TYPE_DOMAIN1", domain1Default);
    }

    public void setDomain1(String domain) {
        // Updates PlayerKit's base URL first, so the player switches host even before the value is
        // committed to disk.
        PlayerKit.setNewBaseUrl(UrlConfig.toUrlEntity(domain));
        editor.putString("TYPE_DOMAIN1", domain).commit();
    }

    public String getDomain2() {
        return prefs.getString("TYPE_DOMAIN2", domain2Default);
    }

    public void setDomain2(String domain) {
        editor.putString("TYPE_DOMAIN2", domain).commit();
    }

    /**
     * The sysConf host: the stored TYPE_DOMAIN3, else the fixed default. Domain 4 is fixed.
     */
    public String getDomain3() {
        return prefs.getString("TYPE_DOMAIN3", domain3Default);
    }

    public String getDomain4() {
        return domain4Default;
    }

    /**
     * Built from the current getDomain1 result, so it follows the stored value or the default.
     */
    public UrlEntity getDomainUrl() {
        return UrlConfig.toUrlEntity(getDomain1());
    }

}
