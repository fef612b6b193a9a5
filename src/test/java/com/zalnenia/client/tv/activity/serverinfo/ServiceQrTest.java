package com.zalnenia.client.tv.activity.serverinfo;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.greendao.manager.SPUtils;
import com.zalnenia.client.tv.host.AppHost;
import com.zalnenia.client.tv.start.AppDriver;
import com.zalnenia.client.tv.utils.DeepLinkRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Calendar;

import stubserver.StubServer;

/**
 * The players' service QR (ServerActivity): 星星火车 is on the parents' block list of the stand-in server, so its
 * player shows the blocked view; in full screen its "联系客服" button opens the scan dialog with the server's QR.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class ServiceQrTest {
    @Test
    public void blockedPlayOffersTheServiceQr() {
        StubServer server = StubServer.start(0);
        try {
            Calendar noon = Calendar.getInstance();
            noon.set(Calendar.HOUR_OF_DAY, 12);
            StubServer.clockShift = noon.getTimeInMillis() - System.currentTimeMillis();
            AppHost.pointAt(server.baseUrl());
            ApplicationProvider.getApplicationContext();
            SPUtils.getInstance().setPlayerTypeParams(4);
            AppDriver d = new AppDriver();
            DeepLinkRouter.INSTANCE.handleDeepLink(AppDriver.DEEP_LINK_PREFIX + "?page=/activity/player&ipId=6");
            for (int i = 0; i < 10 && !d.screen().contains("该内容已被禁看"); i++) {
                d.settle();
            }
            assertTrue(d.screen(), d.screen().contains("该内容已被禁看"));
            // UP to the video, OK for full screen: the buttons; RIGHT to "联系客服", OK
            View video = d.current().findViewById(R.id.playView);
            for (int i = 0; i < 4 && !video.hasFocus(); i++) {
                d.key("UP");
            }
            d.key("ENTER");
            d.key("RIGHT");
            assertTrue(d.screen(), d.screen().contains("PlayErrorButton \"联系客服\"  <== focused"));
            d.key("ENTER");
            for (int i = 0; i < 10 && !(d.screen().contains("「stub-service」")
                    && server.log().contains("GET /cn/img/service_qr.png")); i++) {
                d.settle(); // the service info comes from the server, then the QR image
            }
            assertTrue(d.screen(), d.screen().contains("\"微信扫码联系专属客服「stub-service」\""));
            assertTrue(server.log().toString(), server.log().contains("GET /coreapp/feedBack")
                    && server.log().contains("GET /cn/img/service_qr.png"));
        } finally {
            server.stop();
        }
    }
}
