/*
 * Packs an error report into a map of strings and one flag, turns it into JSON and hands it to the
 * event manager for sending.
 */
package com.zalnenia.client.tv.utils;

import android.util.Log;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.eventlog.ZalneniaEventManager;
import com.zalnenia.library.utils.GsonUtils;

import java.util.HashMap;

import app.prefs.SysConfigPrefs;

public class ExceptionReporter {
    private static ExceptionReporter instance;

    public static ExceptionReporter getInstance() {
        if (instance == null) {
            synchronized (ExceptionReporter.class) {
                instance = new ExceptionReporter();
            }
        }
        return instance;
    }

    private void sendExceptionMap(HashMap<String, Object> map) {
        String json = GsonUtils.mapToJson(map);
        Log.i("MYM", "sendExceptionMapInfo --> json = " + json);
        ZalneniaEventManager.addExceptionEvent(json);
    }

    public void reportError(String code, String errCode, String msg) {
        HashMap<String, Object> map = new HashMap<>();
        // exc_time is the epoch time in milliseconds as text; scn is fixed.
        map.put("exc_time", String.valueOf(System.currentTimeMillis()));
        map.put("scn", "OTT");
        map.put("code", code);
        // A null or empty error code is sent as "none". code and msg are sent as given.
        map.put("err_code", StringUtils.isNullOrEmpty(errCode) ? "none" : errCode);
        map.put("msg", msg);
        // A boolean rather than a string, so Gson writes it as true or false.
        map.put("audit_switch", SysConfigPrefs.getInstance(ZalneNiaApplication.getInstance()).isNewTvSdk());
        sendExceptionMap(map);
    }
}
