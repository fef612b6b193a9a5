/*
 * Signs in by QR and opens the user center. It checks that the phone text shows USER, and that the
 * wechat_layout entry requests a bind code and shows its QR image in the top window. It then
 * checks that a confirmed logout is logged by the server, empties the stored token and phone, and
 * finishes the activity.
 */
package com.zalnenia.client.tv.activity.user;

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
public class UserCenterTest {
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

    @Test
    public void showsTheAccountTheBindQrAndLogsOutWipingLocalData() throws Exception {
        signInByQr(d, server);
        Activity a = open(d, server, UserCenterActivity.class);
        assertEquals(USER, ((TextView) a.findViewById(R.id.user_phone_text)).getText().toString());
        press(d, a.findViewById(R.id.wechat_layout));
        // The bind code request goes out on the driver's clock, so time passes before the log is
        // read.
        d.advance(500);
        assertNotNull(lastLog(server, "GET /ucapp/ott/codeForBind"));
        // The QR shows in a window above the activity, so it is looked up from the top root and
        // not from a.
        assertNotNull(((ImageView) d.topRoot().findViewById(R.id.wechatLapp)).getDrawable());
        // BACK closes that window, so the next press lands on the activity's logout button.
        d.key("BACK");
        press(d, a.findViewById(R.id.logout_btn));
        // Logout first asks for confirmation, in another window on top.
        press(d, d.topRoot().findViewById(R.id.confirmBtn));
        d.advance(1000);
        assertTrue(lastLog(server, "device ").endsWith("logged out of " + USER));
        // After logout the token and phone read back as empty strings, not null.
        assertEquals("", TokenPrefs.getInstance(app()).getToken());
        assertEquals("", TokenPrefs.getInstance(app()).getPhone());
        assertTrue(a.isFinishing());
    }
}
