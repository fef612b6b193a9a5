/*
 * Holds the two server domains, domain1 and domain2, in the GLOBAL_CONFIG preferences, each with a
 * fixed default used until a value is stored. The fallback and backup domains are fixed values
 * that are set on every getInstance call and never persisted. setDomain1 also hands the new base
 * URL to PlayerKit, so the player and the stored domain change together. getUrlEntity converts the
 * current domain1 through UrlConfig.
 */
package com.zalnenia.client.tv.utils.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnenia.client.tv.f.UrlConfig;
import com.zalnenia.playerkit.PlayerKit;
import com.zalnenia.playerkit.bean.UrlEntity;

public class GlobalConfig {
    public static String version = "5";

    private static GlobalConfig instance = null;
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    private static String defaultDomain1;
    private static String defaultDomain2;

    private static String fallbackDomain;
    private static String backupDomain;

    private GlobalConfig() {

    }

    public static GlobalConfig getInstance(Context context) {
        if (instance == null) {
            instance = new GlobalConfig();
        }
        prefs = context.getSharedPreferences("GLOBAL_CONFIG", Context.MODE_PRIVATE);
        editor = prefs.edit();
        // Defaults are reassigned on each getInstance call, so they hold values only after the
        // first call.
        defaultDomain1 = "https://fastapi.service.example/";
        defaultDomain2 = "https://prod.service.example/";

        fallbackDomain = "https://prod.service.example/";
        backupDomain = "https://prod.service.example/";

        return instance;
    }

    public UrlEntity getUrlEntity() {
        // Uses the stored domain1, or its default when none has been saved.
        return UrlConfig.toUrlEntity(getDomain1());
    }

    public String getDomain2() {
        return prefs.getString("TYPE_DOMAIN2", defaultDomain2);
    }

    public String getFallbackDomain() {
        return fallbackDomain;
    }

    public String getBackupDomain() {
        return backupDomain;
    }

    public void setDomain2(String value) {
        editor.putString("TYPE_DOMAIN2", value);
        editor.commit();
    }

    public void setDomain1(String value) {
        // PlayerKit gets the new base URL before the value is written, so a later getDomain1
        // returns the same domain the player was given.
        PlayerKit.setNewBaseUrl(UrlConfig.toUrlEntity(value));
        editor.putString("TYPE_DOMAIN1", value);
        editor.commit();
    }

    public String getDomain1() {
        return prefs.getString("TYPE_DOMAIN1", defaultDomain1);
    }
}
