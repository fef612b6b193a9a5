package com.zalnenia.client.tv.activity.search;

import com.zalnenia.client.tv.start.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class ProbeSearchTest {
    @Test
    public void probe() {
        StubServer server = StubServer.start(0);
        AppDriver d = new AppDriver();
        com.zalnenia.client.tv.host.AppHost.pointAt(server.baseUrl());
        android.app.Application app = androidx.test.core.app.ApplicationProvider.getApplicationContext();
        android.content.Intent in = new android.content.Intent(app, SearchActivity.class);
        d.open(in);
        System.out.println(d.screen());
        for (String k : "ENTER,RIGHT,RIGHT,RIGHT,RIGHT,ENTER,BACK,MENU".split(",")) { d.key(k); System.out.println("KEY " + k); System.out.println(d.screen()); }
        for (String l : server.log()) System.out.println("SRV " + l);
    }
}
