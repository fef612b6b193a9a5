package com.zalnenia.client.tv.activity.devices;

import static com.zalnenia.client.tv.activity.login.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.start.AppDriver;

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
public class DevicesTest {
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
    public void thisTvBecomesThePrimaryDeviceWithTheSmsCode() throws Exception {
        signInOtherTv(server);
        signInByQr(d, server);
        Activity a = open(d, server, DeviceManagerActivity.class);
        ViewGroup grid = a.findViewById(R.id.detail_panel_grid_view);
        assertEquals(4, grid.getChildCount());
        press(d, a.findViewById(R.id.secondary_button));
        press(d, d.topRoot().findViewById(R.id.net_error_button1));
        d.advance(500);
        String code = lastLog(server, "SMS code for " + USER + " (type 8): ");
        assertNotNull(code);
        View pad = d.topRoot().findViewById(R.id.dialog_verify_keypad);
        for (char c : code.toCharArray()) {
            press(d, pad.findViewWithTag(c == '0' ? 10 : c - '1'));
        }
        press(d, d.topRoot().findViewById(R.id.dialog_verify_next));
        d.advance(1000);
        assertNotNull(lastLog(server, "primary device of " + USER + " is now "));
        assertTrue(!lastLog(server, "primary device of " + USER + " is now ").equals("OTHER-TV"));
    }

    @Test
    public void anotherTvIsLoggedOutFromTheList() throws Exception {
        signInOtherTv(server);
        signInByQr(d, server);
        Activity a = open(d, server, DeviceManagerActivity.class);
        ViewGroup grid = a.findViewById(R.id.detail_panel_grid_view);
        View other = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i).findViewById(R.id.net_error_item_retry_button);
            if (row != null && row.getVisibility() == View.VISIBLE) other = row;
        }
        press(d, other);
        press(d, d.topRoot().findViewById(R.id.net_error_button1));
        d.advance(1000);
        assertEquals("OTHER-TV logged out of " + USER, lastLog(server, "device "));
    }
}
