package com.zalnenia.client.tv.activity.collect;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.zalnenia.client.tv.host.AppHost;
import com.zalnenia.client.tv.start.AppDriver;
import com.zalnenia.client.tv.utils.CollectHelper;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class ProbeCollectTest {
    @Test
    public void probe() {
        StubServer server = StubServer.start(0);
        AppDriver d = new AppDriver();
        AppHost.pointAt(server.baseUrl());
        Application app = ApplicationProvider.getApplicationContext();
        RetrofitManager.getInstance().addCollByVds(5, 0, 301, new ZalneniaObserver<MsgInfo>() {}, null);
        CollectHelper.INSTANCE.addCollectByType(6, 7001, new ZalneniaObserver<MsgInfo>() {});
        d.settle();
        d.open(new Intent(app, CollectActivity.class));
        System.out.println(d.screen());
        for (String k : "DOWN,MENU,ENTER,ENTER,UP,RIGHT".split(",")) { d.key(k); System.out.println("KEY " + k); System.out.println(d.screen()); }
        for (String l : server.log()) System.out.println("SRV " + l);
    }
}
