/*
 * Holds display and version details for one installed package. Equality and hash codes depend only
 * on pname, so two records for the same package with different versions compare equal.
 */
package com.elraro.media.app;

import android.graphics.drawable.Drawable;

public class SkyStartAppInfo {

    public String appName = "";

    public String pname = "";

    public String mainActivity = "";

    public String versionName = "";

    public int versionCode = 0;

    public String apkPath = "";

    public Drawable icon;

    public int minSdkVersion = 0;

    public int usedTimes = 0;

    public SkyStartAppInfo() {
    }

    public String toString() {
        return "SkyAppInfo: " + appName;
    }

    public boolean equals(Object o) {
        if (!(o instanceof SkyStartAppInfo)) {
            return false;
        }
        SkyStartAppInfo usedInfo = (SkyStartAppInfo) o;
        // Compares pname alone; hashCode hashes the same field to stay consistent with this.
        if (pname.equals(usedInfo.pname)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return pname == null ? 0 : pname.hashCode();
    }

}
