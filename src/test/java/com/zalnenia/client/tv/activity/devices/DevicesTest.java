/*
 * Exercises the device screens against one shared StubServer, using the account steps imported
 * from AccountSteps. Each test signs the user in on another TV and on this one by QR code, opens a
 * device screen, presses its buttons and then checks the lines the server logged. The SMS-code
 * flows, for changing the primary device and for unblocking, read the code from the server log and
 * type it on the verify dialog's keypad through enterCode. The driver is an instance field, so
 * JUnit's new instance for each test gives each test a fresh driver, while the server and its log
 * are shared.
 */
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
import com.zalnenia.client.tv.utils.DeepLinkRouter;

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

    /**
     * Types the code on the verify dialog's keypad, presses next, then advances one second for the
     * request to complete.
     */
    private void enterCode(String code) {
        View pad = d.topRoot().findViewById(R.id.dialog_verify_keypad);
        for (char c : code.toCharArray()) {
            // Digits 1 to 9 map to tags 0 to 8, and 0 maps to tag 10, so "305" presses tags 2, 10
            // and 4. The tag is an autoboxed Integer, which must equal the keypad's tag value.
            press(d, pad.findViewWithTag(c == '0' ? 10 : c - '1'));
        }
        press(d, d.topRoot().findViewById(R.id.dialog_verify_next));
        d.advance(1000);
    }

    @Test
    public void thisTvBecomesThePrimaryDeviceWithTheSmsCode() throws Exception {
        signInOtherTv(server);
        signInByQr(d, server);
        Activity a = open(d, server, DeviceManagerActivity.class);
        ViewGroup grid = a.findViewById(R.id.detail_panel_grid_view);
        assertEquals(4, grid.getChildCount());
        // The secondary button opens a dialog, its first button confirms, and after half a second
        // the server has logged the type 8 SMS code.
        press(d, a.findViewById(R.id.secondary_button));
        press(d, d.topRoot().findViewById(R.id.net_error_button1));
        d.advance(500);
        String code = lastLog(server, "SMS code for " + USER + " (type 8): ");
        assertNotNull(code);
        enterCode(code);
        assertNotNull(lastLog(server, "primary device of " + USER + " is now "));
        // The primary device must now be something other than the other TV.
        assertTrue(!lastLog(server, "primary device of " + USER + " is now ").equals("OTHER-TV"));
    }

    @Test
    public void theDeviceListShowsBothTvsAndThisOneConfirmsAsPrimary() throws Exception {
        signInByQr(d, server);
        signInOtherTv(server);
        Activity list = open(d, server, DeviceListActivity.class);
        // Both signed-in TVs appear in the paging grid as two rows.
        assertEquals(2, ((ViewGroup) list.findViewById(R.id.paging_grid_grid_view)).getChildCount());
        Activity pd = open(d, server, SetPrimaryDeviceActivity.class);
        press(d, pd.findViewById(R.id.first_button));
        d.advance(1000);
        assertNotNull(lastLog(server, "POST /ucapp/user/pd/confirm"));
        assertEquals("设置成功", ((android.widget.TextView) d.topRoot().findViewById(R.id.net_error_panel_panel_context)).getText().toString());
    }

    @Test
    public void anotherTvIsLoggedOutFromTheList() throws Exception {
        signInOtherTv(server);
        signInByQr(d, server);
        Activity a = open(d, server, DeviceManagerActivity.class);
        ViewGroup grid = a.findViewById(R.id.detail_panel_grid_view);
        // This keeps the last row whose retry button exists and is visible; rows without a visible
        // button are skipped, and if none qualifies, other stays null.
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

    @Test
    public void theDevicesRouteLogsAnotherTvOut() throws Exception {
        signInOtherTv(server);
        signInByQr(d, server);
        Activity a = open(d, server, DevicesManagerActivity.class);
        ViewGroup list = a.findViewById(R.id.devices_list);
        assertEquals(2, list.getChildCount());
        // The first row's logout is expected to log out the other TV, after which one row is left.
        press(d, list.getChildAt(0).findViewById(R.id.item_devices_logout));
        d.advance(1000);
        assertEquals("OTHER-TV logged out of " + USER, lastLog(server, "device "));
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void aSixthTvIsBlockedUntilUnblockedWithTheSmsCode() throws Exception {
        String mobile = "13900005555";
        // Five other TVs sign in on this number, and this TV becomes the sixth by QR code, which
        // shows the unblock text.
        for (int i = 1; i <= 5; i++) signInOtherTv(server, mobile, "TV-" + i);
        signInByQr(d, server, mobile);
        Activity a = open(d, server, DeviceManagerActivity.class);
        View unblock = a.findViewById(R.id.director_text);
        assertEquals(View.VISIBLE, unblock.getVisibility());
        press(d, unblock);
        d.advance(500);
        // The unblock code is the type 9 SMS code from the server log.
        enterCode(lastLog(server, "SMS code for " + mobile + " (type 9): "));
        assertEquals(mobile + " unblocked", lastLog(server, "devices of "));
    }

    @Test
    public void aTvOverTheAccountsLimitIsRefusedPlayAndShownTheDevices() throws Exception {
        String mobile = "13900006666";
        for (int i = 1; i <= 5; i++) signInOtherTv(server, mobile, "TV-" + i);
        signInByQr(d, server, mobile);
        // The deep link opens the player for ipId 1, and the server refuses play with code 201005.
        DeepLinkRouter.INSTANCE.handleDeepLink(AppDriver.DEEP_LINK_PREFIX + "?page=/activity/player&ipId=1");
        d.settle(3000);
        assertTrue(d.screen(), d.screen().contains("code:201005"));
        press(d, d.current().findViewById(R.id.playView)); // full screen shows the error's choices
        // ENTER on the error's choice must lead to the device list.
        d.key("ENTER");
        assertEquals(d.screen(), DeviceListActivity.class, d.current().getClass());
    }
}
