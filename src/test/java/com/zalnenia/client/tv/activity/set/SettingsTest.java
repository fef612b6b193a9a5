/*
 * Drives the settings, feedback and subtitle screens of the TV app through AppDriver against one
 * StubServer that every test in the class shares, started before the first test and stopped after
 * the last. Each test signs in by QR or points the app at the server, then opens an activity,
 * presses views and advances the driver's clock. It then checks the server's log, the text of
 * views, the current activity or a stored pref. The server and its log outlive each test, so
 * checks look up the matching log line with lastLog.
 */
package com.zalnenia.client.tv.activity.set;

import static com.zalnenia.client.tv.activity.login.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.activity.feedback.FeedbackActivity;
import com.zalnenia.client.tv.activity.pay.OfficialPayActivity;
import com.zalnenia.client.tv.host.AppHost;
import com.zalnenia.client.tv.start.AppDriver;
import com.zalnenia.client.tv.utils.MathQuestionGenerator;

import app.prefs.SubtitlePrefs;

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
public class SettingsTest {
    private static StubServer server;
    /**
     * JUnit builds a new instance for each test method, so every test gets its own driver while
     * sharing the static server.
     */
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
    public void skipIntroIsSavedAndComesBackFromTheServer() throws Exception {
        signInByQr(d, server);
        Activity a = open(d, server, SetActivity.class);
        press(d, a.findViewById(R.id.jumpTitleSwitch));
        // The switch's save goes to the server on the driver's clock, so 500 ms must pass before
        // its log line can be read.
        d.advance(500);
        assertTrue(lastLog(server, "setting saved for user " + USER + ": ").contains("\"isSkipFilmHead\":true"));
        // Opening another settings screen in between means the SetActivity opened next is a new
        // one that loads the switch's state again.
        Activity time = open(d, server, SetTimeActivity.class);
        TextView each = time.findViewById(R.id.eachWatchTime).findViewById(R.id.set_button_defination_name);
        assertEquals("不限", each.getText().toString());
        Activity set = open(d, server, SetActivity.class);
        TextView state = set.findViewById(R.id.jumpTitleSwitch).findViewById(R.id.set_button_defination_name);
        // The new SetActivity shows the switch as on only if the saved value came back from the
        // server.
        assertEquals(set.getString(R.string.set_time_switch_on), state.getText().toString());
    }

    @Test
    public void theSubtitleSwitchPassesTheArithmeticGateButSendsANonVipToPay() throws Exception {
        signInByQr(d, server);
        Activity a = open(d, server, SetActivity.class);
        int before = SubtitlePrefs.getInstance(app()).getCanChangeSubtitle();
        press(d, a.findViewById(R.id.changeSubtitle));
        ViewGroup root = a.findViewById(R.id.baseLayout);
        // The arithmetic gate is added as the base layout's last child, so it is found by position
        // and not by id.
        ViewGroup gate = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        // Each digit of the expected product is pressed in turn; keypad keys are tagged with their
        // digit as an int, so c - '0' turns '4' into 4, and a product of 42 presses tag 4, then
        // tag 2.
        for (char c : String.valueOf(MathQuestionGenerator.getProduct()).toCharArray()) {
            press(d, gate.findViewWithTag(c - '0'));
        }
        d.advance(1000);
        assertTrue(d.current() instanceof OfficialPayActivity);
        // A non-VIP is sent to pay instead, so the subtitle permission must keep the value read
        // before the press.
        assertEquals(before, SubtitlePrefs.getInstance(app()).getCanChangeSubtitle());
    }

    @Test
    public void feedbackShowsTheServiceQr() {
        // This test does not sign in; it only points the app at the server before the activity
        // first touches the application.
        AppHost.pointAt(server.baseUrl());
        Activity a = d.open(new Intent(app(), FeedbackActivity.class).putExtra("title", "联系客服").putExtra("subtitle", "微信扫码"));
        assertEquals("联系客服", ((TextView) a.findViewById(R.id.feedback_left_title)).getText().toString());
        assertNotNull(((ImageView) a.findViewById(R.id.scan_qr_img)).getDrawable());
    }
}
