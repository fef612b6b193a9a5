/*
 * Buys through the pay screen for different store channels. The channel is switched through the
 * static `ZalneNiaApplication.channel` field. Each purchase opens `ThirdPayActivity`, presses the
 * first card and reads the server's last pay order log line. The tests then check the channel's QR
 * or the order's cancelled line. The VIP state must stay 0 throughout.
 */
package com.zalnenia.client.tv.activity.pay;

import static com.zalnenia.client.tv.activity.login.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.start.AppDriver;
import com.zalnenia.client.tv.utils.TokenPrefs;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServer;

/** The TV-store pay channels: each vendor SDK stand-in answers unpaid, cancelled or failed. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class StorePayTest {
    private static StubServer server;
    private final AppDriver d = new AppDriver();

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Presses the first card in the list and then advances 1500, so the order reaches the server
     * before its log is read.
     */
    private String buyFirstCard() {
        Activity a = open(d, server, ThirdPayActivity.class);
        press(d, ((android.view.ViewGroup) a.findViewById(R.id.card_list)).getChildAt(0));
        d.advance(1500);
        return lastLog(server, "pay order ");
    }

    @Test
    public void xiaomiShowsTheStoreQrAndItsPollStaysUnpaid() throws Exception {
        signInByQr(d, server);
        // Before any switch, the app's channel must be `atv8`, so this test runs on that channel.
        assertEquals("atv8", ZalneNiaApplication.channel);
        assertNotNull(buyFirstCard());
        // Three advances of 2500 let the store's poll run several times while the order stays
        // unpaid.
        for (int i = 0; i < 3; i++) d.advance(2500);
        assertNotNull(((ImageView) d.topRoot().findViewById(R.id.scan_qr_img)).getDrawable());
        assertEquals(0, TokenPrefs.getInstance(app()).getVipState());
    }

    @Test
    public void coocaaLetvDangbeiAndHuanOrdersComeBackCancelled() throws Exception {
        signInByQr(d, server);
        for (String channel : new String[]{"atv7", "atv5", "atv1", "atv4"}) {
            // The static field is read by the next purchase, so each round buys on its own
            // channel.
            ZalneNiaApplication.channel = channel;
            String order = buyFirstCard();
            // For `atv4`, BACK and another 1000 are needed before that order's cancelled line
            // appears in the log.
            if (channel.equals("atv4")) {
                d.key("BACK");
                d.advance(1000);
            }
            // The order line's first word is taken as the order id. The last `order ` line must
            // then read the id followed by ` cancelled`.
            String id = order.substring(0, order.indexOf(' '));
            assertEquals(channel, id + " cancelled", lastLog(server, "order "));
            // Leaves the pay screen before the next channel's purchase.
            d.key("BACK");
        }
        assertEquals(0, TokenPrefs.getInstance(app()).getVipState());
    }
}
