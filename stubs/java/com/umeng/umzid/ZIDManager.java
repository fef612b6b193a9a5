// Stand-in for Umeng's device-id module (umeng-asms AAR, com.umeng.umzid; no registry serves it): the members that
// Umeng's common SDK (served, 9.5.2) looks up by reflection. Without this class UMConfigure.init stops early and never
// records the app's channel. There is no Umeng service here: init answers that no ZID was issued, and the ZID is empty.
package com.umeng.umzid;

import android.content.Context;

public class ZIDManager {
    private static final ZIDManager INSTANCE = new ZIDManager();

    public static ZIDManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appkey, IZIDCompletionCallback callback) {
        if (callback != null) {
            callback.onFailure("", "no ZID service");
        }
    }

    public String getZID(Context context) {
        return "";
    }

    public String getSDKVersion() {
        return "";
    }
}
