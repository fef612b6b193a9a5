/*
 * Checks the official pay screen for a signed-in user against a server started once for the class.
 * After sign-in, each test opens the screen and advances time so the order and polling requests
 * reach the server. It then checks the server's request log and the views. The user's VIP state
 * must stay 0, because the polls never report a payment.
 */
package com.zalnenia.client.tv.activity.pay;

import static com.zalnenia.client.tv.activity.login.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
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

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class PayTest {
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
     * Counts the server log lines that start with the given prefix.
     */
    private static int count(String prefix) {
        int n = 0;
        for (String l : server.log()) if (l.startsWith(prefix)) n++;
        return n;
    }

    @Test
    public void officialPayShowsTheQrAndPollingNeverSeesAPayment() throws Exception {
        signInByQr(d, server);
        Activity a = open(d, server, OfficialPayActivity.class);
        // Lets the order request and the QR image load.
        d.advance(1500);
        assertNotNull(lastLog(server, "pay order "));
        assertNotNull(((ImageView) a.findViewById(R.id.qr_img)).getDrawable());
        int polls = count("GET /ucapp/getUser");
        // Four advances of 2500 make 10 s of polling, which must add at least three `getUser`
        // requests.
        for (int i = 0; i < 4; i++) d.advance(2500);
        assertTrue(count("GET /ucapp/getUser") > polls + 2);
        assertEquals(0, TokenPrefs.getInstance(app()).getVipState());
        assertEquals("您还不是会员", ((TextView) a.findViewById(R.id.user_date)).getText().toString());
    }

    @Test
    public void theRedemptionCodeDialogShowsTheRedeemQr() throws Exception {
        signInByQr(d, server);
        Activity a = open(d, server, OfficialPayActivity.class);
        // The redemption dialog opens as the top window, so its QR image is looked up from
        // `topRoot`.
        press(d, a.findViewById(R.id.redemption_code_btn));
        assertNotNull(((ImageView) d.topRoot().findViewById(R.id.wechat_lapp)).getDrawable());
        assertNotNull(lastLog(server, "GET /ucapp/ott/codeForRedeem"));
    }
}
