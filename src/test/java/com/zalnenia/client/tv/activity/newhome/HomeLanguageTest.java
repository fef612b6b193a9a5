/*
 * Signs a user in, opens the home and switches it to English through the language button, then
 * switches back and solves the arithmetic check the home shows before it leaves English. The
 * check's two factors are read from the screen dump as characters of DIGITS and multiplied. The
 * product's digits are then pressed on the check view, which is reached by reflection.
 */
package com.zalnenia.client.tv.activity.newhome;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import app.prefs.LanguagePrefs;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.activity.login.AccountSteps;
import com.zalnenia.client.tv.host.AppHost;
import com.zalnenia.client.tv.start.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/** Home's CN/EN switch for a VIP member: English at once, back to Chinese only after the parent's sum. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class HomeLanguageTest {
    /**
     * A character's position plus one is its digit value: index 0 is 1, index 8 is 9.
     */
    private static final String DIGITS = "壹贰叁肆伍陆柒捌玖";
    private final StubServer server = StubServer.start(0);
    private final AppDriver d = new AppDriver();

    @After
    public void close() {
        d.close();
        server.stop();
    }

    private boolean english() {
        return LanguagePrefs.getInstance(ApplicationProvider.getApplicationContext()).isEnglish();
    }

    @Test
    public void englishNeedsNoCheckButLeavingItNeedsTheParentsSum() throws Exception {
        AppHost.pointAt(server.baseUrl());
        AccountSteps.signInByQr(d, server, "13800000001");
        d.open(new Intent(ApplicationProvider.getApplicationContext(), NewHomeActivity.class));
        d.key("ENTER"); // the child tip that a signed-in user sees first
        AccountSteps.press(d, d.current().findViewById(R.id.home_btn_language));
        d.key("RIGHT");
        d.key("ENTER");
        assertTrue(d.screen(), english());

        AccountSteps.press(d, d.current().findViewById(R.id.home_btn_language)); // the row was built anew
        d.key("RIGHT");
        d.key("ENTER");
        String screen = d.screen();
        Matcher sum = Pattern.compile("([" + DIGITS + "])\\s+x\\s+([" + DIGITS + "])").matcher(screen);
        // The language must still be English while the check is on screen.
        assertTrue(screen, sum.find() && english());
        // Factors at index 2 and 3 give (2+1)×(3+1) = 12, so the keys tagged 1 and 2 are pressed
        // below.
        int product = (DIGITS.indexOf(sum.group(1)) + 1) * (DIGITS.indexOf(sum.group(2)) + 1);
        // The check view is read from the activity's arithmeticCheckView field; its keys are
        // tagged with their digit values.
        ViewGroup check = ReflectionHelpers.getField(d.current(), "arithmeticCheckView");
        for (char digit : String.valueOf(product).toCharArray()) {
            AccountSteps.press(d, check.findViewWithTag(digit - '0'));
        }
        // After the last digit, 1000 is advanced before the language must have turned back from
        // English.
        d.advance(1000);
        assertFalse(d.screen(), english());
    }
}
