/*
 * Stand-in for the SensorsData analytics SDK (not served by any registry here): plain, only the
 * members the app calls. It sends nothing anywhere; each tracked event is written to the log.
 */
package com.sensorsdata.analytics.android.sdk;

import android.util.Log;

import org.json.JSONObject;

public class SensorsDataAPI {
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public void identify(String distinctId) {
        Log.i("SensorsDataAPI", "identify " + distinctId);
    }

    public void track(String eventName) {
        track(eventName, null);
    }

    public void track(String eventName, JSONObject properties) {
        Log.i("SensorsDataAPI", "track " + eventName + (properties == null ? "" : " " + properties));
    }
}
