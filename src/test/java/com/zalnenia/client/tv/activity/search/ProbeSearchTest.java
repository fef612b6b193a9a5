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
        d.launch(server.baseUrl(), "?page=/activity/search");
        System.out.println(d.screen());
        for (String k : "ENTER,ENTER".split(",")) { d.key(k); System.out.println("KEY " + k); System.out.println(d.screen()); }
    }
}
