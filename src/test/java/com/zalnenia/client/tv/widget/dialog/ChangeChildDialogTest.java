/*
 * Drives the home screen through AppDriver to switch the child it shows. The test signs in by QR,
 * opens NewHomeActivity, presses the child button, picks the second entry in the dialog that opens
 * and checks the name on the button. One StubServer serves the whole class and is started before
 * and stopped after all tests, while each test gets a new driver.
 */
package com.zalnenia.client.tv.widget.dialog;

import static com.zalnenia.client.tv.activity.login.AccountSteps.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.activity.newhome.NewHomeActivity;
import com.zalnenia.client.tv.start.AppDriver;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServer;

/**
 * The Config qualifiers give a 1920 by 1080 dp landscape television screen at mdpi, so resources
 * resolve as they do on a TV.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class ChangeChildDialogTest {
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

    /** HomeChildButton holds the avatar, the switch badge, then the name. */
    private static String childName(View button) {
        // The name is read from child index 2 of the button, so this cast depends on that child
        // order.
        return ((TextView) ((android.view.ViewGroup) button).getChildAt(2)).getText().toString();
    }

    @Test
    public void theSecondChildIsPickedOnTheHomeScreen() throws Exception {
        signInByQr(d, server);
        Activity home = open(d, server, NewHomeActivity.class);
        // If some other window is on top when home opens, ENTER is sent to it first so the button
        // press reaches home.
        if (d.topRoot() != home.getWindow().getDecorView()) d.key("ENTER");
        press(d, home.findViewById(R.id.home_btn_child));
        View dialog = d.topRoot();
        assertEquals("切换宝贝", ((TextView) dialog.findViewById(R.id.top_id)).getText().toString());
        press(d, dialog.findViewById(R.id.child_info_2_id));
        // 1500 ms of driver time lets the switch finish before the button's name is read.
        d.advance(1500);
        assertEquals("小贝", childName(home.findViewById(R.id.home_btn_child)));
    }
}
