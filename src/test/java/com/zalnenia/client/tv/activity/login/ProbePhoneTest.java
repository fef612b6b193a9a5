package com.zalnenia.client.tv.activity.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;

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
public class ProbePhoneTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    AppDriver d = new AppDriver();

    void type(String digits) {
        View pad = d.current().findViewById(com.zalnenia.client.tv.R.id.number_btn_layout);
        for (char c : digits.toCharArray()) {
            int tag = c == '0' ? 10 : c - '1';
            View b = pad.findViewWithTag(tag);
            b.requestFocus();
            d.key("ENTER");
        }
    }

    @Test
    public void probe() throws Exception {
        AppHost.pointAt(server.baseUrl());
        Context app = ApplicationProvider.getApplicationContext();
        d.open(new Intent(app, PhoneLoginActivity.class));
        System.out.println(d.screen());
        type("13900001111");
        d.current().findViewById(com.zalnenia.client.tv.R.id.get_code_btn).requestFocus();
        d.key("ENTER");
        d.advance(1000);
        System.out.println(d.screen());
        String code = null;
        for (String l : server.log()) if (l.startsWith("SMS code for 13900001111")) code = l.substring(l.lastIndexOf(' ') + 1);
        System.out.println("CODE " + code);
        type("000000");
        d.current().findViewById(com.zalnenia.client.tv.R.id.verify_code_btn).requestFocus();
        d.key("ENTER");
        d.advance(1000);
        System.out.println(d.screen());
        type(code);
        d.advance(600);
        d.current().findViewById(com.zalnenia.client.tv.R.id.verify_code_btn).requestFocus();
        d.key("ENTER");
        for (int i = 0; i < 4; i++) d.advance(2500);
        System.out.println(d.screen());
        System.out.println("TOKEN=" + com.zalnenia.client.tv.utils.TokenPrefs.getInstance(app).getToken());
        for (String l : server.log()) System.out.println("LOG " + l);
    }
}
