package com.zalnenia.client.tv.activity.history;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.zalnenia.client.tv.host.AppHost;
import com.zalnenia.client.tv.start.AppDriver;
import com.zalnenia.client.tv.utils.PlayRecordHelper;
import com.zalnenia.library.bean.video.PlayRecordEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class ProbeHistoryTest {
    @Test
    public void probe() {
        StubServer server = StubServer.start(0);
        AppDriver d = new AppDriver();
        AppHost.pointAt(server.baseUrl());
        Application app = ApplicationProvider.getApplicationContext();
        PlayRecordEntity r = new PlayRecordEntity();
        r.setEntrance(0); r.setIpId(3); r.setIpName("Tiny Robots"); r.setVdId(301); r.setVdName("Season 1"); r.setDmId(30101); r.setDmName("Ep 1");
        PlayRecordHelper.INSTANCE.uploadVideoRecord(r);
        d.settle();
        d.open(new Intent(app, HistoryActivity.class));
        System.out.println(d.screen());
        for (String k : "DOWN,MENU,ENTER,ENTER".split(",")) { d.key(k); System.out.println("KEY " + k); System.out.println(d.screen()); }
        for (String l : server.log()) System.out.println("SRV " + l);
    }
}
