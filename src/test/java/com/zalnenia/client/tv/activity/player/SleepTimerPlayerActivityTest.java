package com.zalnenia.client.tv.activity.player;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.zalnenia.client.tv.start.AppDriver;
import com.zalnenia.client.tv.utils.MathQuestionGenerator;
import com.zalnenia.client.tv.widget.ArithmeticCheckView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The players' sleep timer (PlayerActivity's, the others share its widgets): it locks, and a parent's sum unlocks. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class SleepTimerPlayerActivityTest extends PlayerTestBase {
    private static ArithmeticCheckView check(View v) {
        if (v instanceof ArithmeticCheckView) {
            return (ArithmeticCheckView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ArithmeticCheckView c = check(((ViewGroup) v).getChildAt(i));
            if (c != null) {
                return c;
            }
        }
        return null;
    }

    /** Answers the parents' sum as a parent would, on the check's number keys. */
    private static void answer(AppDriver d, PlayerActivity player) {
        ArithmeticCheckView check = check(player.getWindow().getDecorView());
        assertTrue(d.screen(), check != null && check.isShown());
        for (char c : String.valueOf(MathQuestionGenerator.getProduct()).toCharArray()) {
            check.findViewWithTag(c - '0').performClick();
        }
        d.settle(1000);
    }

    @Test
    public void sleepTimerLocksAndASumUnlocks() {
        AppDriver d = start("?page=/activity/player&ipId=1");
        PlayerActivity player = (PlayerActivity) d.current();
        d.advance(3000);
        // the time-limit button: 10 minutes (the list's default), then its second end type: lock at once
        player.lockScreenBtn.requestFocus();
        d.key("ENTER");
        d.key("ENTER");
        d.key("DOWN");
        d.key("ENTER");
        for (int i = 0; i < 15 && !d.screen().contains("扫码解锁"); i++) {
            d.advance(60000);
        }
        long pos = player.playView.getCurrentPosition();
        d.advance(3000);
        assertTrue(d.screen(), d.screen().contains("设置宝贝的观看时长") && player.playView.getCurrentPosition() == pos);
        // the button asks the parents' sum first; then a new limit ("keep N minutes") plays on
        player.lockScreenBtn.requestFocus();
        d.key("ENTER");
        answer(d, player);
        d.key("UP");
        d.key("UP");
        d.key("ENTER");
        pos = player.playView.getCurrentPosition();
        d.advance(3000);
        assertTrue(player.playView.getCurrentPosition() > pos);
    }

    @Test
    public void aSumBegunAndLeftIsAnsweredWholeNextTime() {
        AppDriver d = start("?page=/activity/player&ipId=1");
        PlayerActivity player = (PlayerActivity) d.current();
        d.advance(3000);
        // a 10 minutes' timer runs; its button asks the parents' sum
        player.lockScreenBtn.requestFocus();
        d.key("ENTER");
        d.key("ENTER");
        d.key("DOWN");
        d.key("ENTER");
        player.lockScreenBtn.requestFocus();
        d.key("ENTER");
        ArithmeticCheckView check = check(player.getWindow().getDecorView());
        while (MathQuestionGenerator.getProduct() < 10) {
            check.setQuestion();
        }
        // a parent types the first digit, leaves with Back, then comes back and types the whole answer
        check.findViewWithTag(String.valueOf(MathQuestionGenerator.getProduct()).charAt(0) - '0').performClick();
        d.key("BACK");
        player.lockScreenBtn.requestFocus();
        d.key("ENTER");
        answer(d, player);
        assertFalse(d.screen(), check.isShown());
    }
}
