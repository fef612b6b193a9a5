package com.zalnenia.client.tv.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.zalnenia.client.tv.host.AppHost;
import com.zalnenia.client.tv.start.AppDriver;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import stubserver.StubServer;

/** Steps the account tests share: a user's actions on this TV, and a phone or second TV talking to the server. */
public final class AccountSteps {
    public static final String USER = "13800000000";

    private AccountSteps() {
    }

    public static Context app() {
        return ApplicationProvider.getApplicationContext();
    }

    /** Points the app at the server and opens one of its screens, as a routed link would. */
    public static Activity open(AppDriver d, StubServer server, Class<? extends Activity> screen) {
        AppHost.pointAt(server.baseUrl());
        return d.open(new Intent(app(), screen));
    }

    /** The last server log line that starts with the prefix, without the prefix; null if none. */
    public static String lastLog(StubServer server, String prefix) {
        List<String> log = server.log();
        for (int i = log.size() - 1; i >= 0; i--) {
            if (log.get(i).startsWith(prefix)) return log.get(i).substring(prefix.length());
        }
        return null;
    }

    /** Signs in on this TV by the QR: the phone scans the code that the screen shows. */
    public static void signInByQr(AppDriver d, StubServer server) throws Exception {
        signInByQr(d, server, USER);
    }

    public static void signInByQr(AppDriver d, StubServer server, String mobile) throws Exception {
        open(d, server, ScanLoginActivity.class);
        get(server, "stub/scan?code=" + lastLog(server, "login QR issued: ") + "&mobile=" + mobile);
        for (int i = 0; i < 4; i++) d.advance(2500);
    }

    /** Signs the user in on a second TV, straight against the server. */
    public static void signInOtherTv(StubServer server) throws Exception {
        signInOtherTv(server, USER, "OTHER-TV");
    }

    public static void signInOtherTv(StubServer server, String mobile, String udid) throws Exception {
        post(server, "ucapp/sms", "{\"mobile\":\"" + mobile + "\",\"type\":\"1\"}", udid);
        String code = lastLog(server, "SMS code for " + mobile + " (type 1): ");
        post(server, "ucapp/mobileLogin", "{\"mobile\":\"" + mobile + "\",\"verifyCode\":\"" + code + "\"}", udid);
    }

    /** Focuses a view and presses OK on the remote. */
    public static void press(AppDriver d, View v) {
        v.requestFocus();
        d.key("ENTER");
    }

    public static void get(StubServer server, String path) throws Exception {
        new URL(server.baseUrl() + path).openStream().close();
    }

    private static void post(StubServer server, String path, String json, String udid) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("udid", udid);
        c.setRequestProperty("udNameShow", "LivingRoomTV");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        c.getInputStream().close();
    }
}
