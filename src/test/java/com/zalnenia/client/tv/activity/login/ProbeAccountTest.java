package com.zalnenia.client.tv.activity.login;

import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.zalnenia.client.tv.host.AppHost;
import com.zalnenia.client.tv.start.AppDriver;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class ProbeAccountTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static void post(String path, String body) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("udid", "OTHER-TV");
        c.setRequestProperty("udNameShow", "LivingRoomTV");
        c.getOutputStream().write(body.getBytes("UTF-8"));
        c.getInputStream().close();
    }

    @Test
    public void probe() throws Exception {
        AppDriver d = new AppDriver();
        AppHost.pointAt(server.baseUrl());
        Context app = ApplicationProvider.getApplicationContext();
        if (Boolean.getBoolean("probe.other")) {
            post("ucapp/sms", "{\"mobile\":\"13800000000\",\"type\":\"1\"}");
            String c = null;
            for (String l : server.log()) if (l.startsWith("SMS code for 13800000000")) c = l.substring(l.lastIndexOf(' ') + 1);
            post("ucapp/mobileLogin", "{\"mobile\":\"13800000000\",\"verifyCode\":\"" + c + "\"}");
        }
        if (Boolean.getBoolean("probe.login")) {
            d.open(new Intent(app, ScanLoginActivity.class));
            String qr = null;
            for (String l : server.log()) if (l.startsWith("login QR issued: ")) qr = l.substring(17);
            new java.net.URL(server.baseUrl() + "stub/scan?code=" + qr).openStream().close();
            for (int i = 0; i < 5; i++) d.advance(2500);
            System.out.println("TOKEN=" + com.zalnenia.client.tv.utils.TokenPrefs.getInstance(app).getToken());
        }
        int mark = server.log().size();
        d.open(new Intent(app, Class.forName(System.getProperty("probe.cls"))));
        d.advance(3000);
        System.out.println(d.screen());
        for (String k : System.getProperty("probe.keys", "").split(",")) {
            if (k.isEmpty()) continue;
            if (k.startsWith("W")) { d.advance(Long.parseLong(k.substring(1))); continue; }
            d.key(k);
            System.out.println(d.screen());
        }
        System.out.println("CHANNEL=" + com.zalnenia.client.tv.common.ZalneNiaApplication.channel);
        java.io.File dir = com.zalnenia.client.tv.utils.AppDirs.getLogDir(app);
        java.io.File[] fs = dir.listFiles();
        if (fs != null) for (java.io.File f : fs) for (String l : java.nio.file.Files.readAllLines(f.toPath())) if (l.contains("PAY") || l.contains("pay") || l.contains("Pay")) System.out.println("FB " + l);
        java.util.List<String> log = server.log();
        for (String l : log.subList(mark, log.size())) System.out.println("LOG " + l);
    }
}
