/*
 * Stores a single CDN key string in the "cdn_definfo" preferences file and returns "def" until
 * setCdnKey writes one.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 功能：保存 CDN 域名 key 信息
 */
public class CdnPrefs {
    private final SharedPreferences prefs;
    /**
     * volatile together with the second null check inside the lock keeps two threads from each
     * building an instance.
     */
    private static volatile CdnPrefs instance;

    private CdnPrefs(Context context) {
        // Uses the application context, so the singleton does not keep the caller's Context alive;
        // later callers' contexts are ignored.
        prefs = context.getApplicationContext().getSharedPreferences("cdn_definfo", Context.MODE_PRIVATE);
    }

    public static CdnPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (CdnPrefs.class) {
                if (instance == null) {
                    instance = new CdnPrefs(context);
                }
            }
        }
        return instance;
    }

    public String getCdnKey() {
        return prefs.getString("cdn_key", "def");
    }

    public void setCdnKey(String key) {
        prefs.edit().putString("cdn_key", key).commit();
    }
}
