/*
 * Drives the two sign-in screens against one StubServer shared by the class: the QR screen, whose
 * code the test scans by calling the server's scan endpoint, and the phone screen, typed on
 * through its on-screen number pad. Each QR test reads the latest issued code from the server log
 * through lastLog, so earlier tests' entries do not interfere. Success is judged by TokenPrefs'
 * token and phone, by the follow-up requests found in the server log, and by the screen finishing.
 */
package com.zalnenia.client.tv.activity.login;

import static com.zalnenia.client.tv.activity.login.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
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
public class LoginTest {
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
    public void scanningTheQrSignsInAndRunsTheLoginChain() throws Exception {
        Activity a = open(d, server, ScanLoginActivity.class);
        assertNotNull(((ImageView) a.findViewById(R.id.qr_img)).getDrawable());
        // Before the scan no token is stored; afterwards the token must start with t and the phone
        // must equal USER.
        assertEquals("", TokenPrefs.getInstance(app()).getToken());
        get(server, "stub/scan?code=" + lastLog(server, "login QR issued: "));
        // Four advances of 2500 give the screen time to see the scan and send its follow-up
        // requests before the checks below.
        for (int i = 0; i < 4; i++) d.advance(2500);
        assertTrue(TokenPrefs.getInstance(app()).getToken().startsWith("t"));
        assertEquals(USER, TokenPrefs.getInstance(app()).getPhone());
        String log = String.join("\n", server.log());
        for (String call : new String[]{"GET /ucapp/children", "POST /ucapp/giveVip", "GET /ucapp/sync", "GET /ucapp/sysConfV2"}) {
            assertTrue(call, log.contains(call));
        }
        assertTrue(a.isFinishing());
    }

    @Test
    public void anUnscannedQrExpiresAndIsReplaced() {
        open(d, server, ScanLoginActivity.class);
        String first = lastLog(server, "login QR issued: ");
        // Advancing 121 000 must make the screen ask for a new code, which shows as a latest
        // issued code in the log that differs from the first.
        d.advance(121_000);
        assertNotNull(lastLog(server, "login QR issued: "));
        assertTrue(!first.equals(lastLog(server, "login QR issued: ")));
        assertEquals("", TokenPrefs.getInstance(app()).getToken());
    }

    @Test
    public void theReplacedQrStillSignsIn() throws Exception {
        open(d, server, ScanLoginActivity.class);
        d.advance(121_000);
        get(server, "stub/scan?code=" + lastLog(server, "login QR issued: "));
        for (int i = 0; i < 4; i++) d.advance(2500);
        assertEquals(USER, TokenPrefs.getInstance(app()).getPhone());
    }

    private void type(View pad, String digits) {
        for (char c : digits.toCharArray()) {
            // Pad keys are tagged 0 to 8 for the digits 1 to 9, and 10 for the digit 0: '1'
            // presses tag 0, '9' tag 8, '0' tag 10.
            press(d, pad.findViewWithTag(c == '0' ? 10 : c - '1'));
        }
    }

    @Test
    public void phoneLoginRefusesAShortNumberAnEmptyAndAWrongCodeThenSignsIn() {
        Activity a = open(d, server, PhoneLoginActivity.class);
        View pad = a.findViewById(R.id.number_btn_layout);
        TextView tip = a.findViewById(R.id.login_error_tip);
        // Seven digits first, to trip the 11-digit check; the next four complete 13900001111.
        type(pad, "1390000");
        press(d, a.findViewById(R.id.get_code_btn));
        assertEquals("请输入11位手机号", tip.getText().toString());
        assertNull(lastLog(server, "SMS code for"));

        type(pad, "1111");
        press(d, a.findViewById(R.id.get_code_btn));
        d.advance(500);
        String code = lastLog(server, "SMS code for 13900001111 (type 1): ");
        assertNotNull(code);
        // Pressing verify before any code is typed must send no mobileLogin request.
        press(d, a.findViewById(R.id.verify_code_btn));
        d.advance(1600);
        assertNull(lastLog(server, "POST /ucapp/mobileLogin"));
        // Always a six-digit code that differs from the real one.
        type(pad, code.equals("000000") ? "111111" : "000000");
        press(d, a.findViewById(R.id.verify_code_btn));
        d.advance(500);
        assertEquals("验证码错误", tip.getText().toString());
        assertEquals("", TokenPrefs.getInstance(app()).getToken());

        type(pad, code);
        press(d, a.findViewById(R.id.verify_code_btn));
        for (int i = 0; i < 4; i++) d.advance(2500);
        assertEquals("13900001111", TokenPrefs.getInstance(app()).getPhone());
        assertTrue(a.isFinishing());
    }
}
