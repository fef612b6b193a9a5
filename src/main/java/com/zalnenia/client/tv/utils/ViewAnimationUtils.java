/*
 * Static helpers that animate a view's scale through its ViewPropertyAnimator. scaleUp enlarges to
 * 1.05 only when SPUtils reports normal mode, while the other three always apply. scaleToTimed
 * also sets a duration in milliseconds.
 */
package com.zalnenia.client.tv.utils;

import android.view.View;

import com.zalnenia.client.tv.greendao.manager.SPUtils;

public class ViewAnimationUtils {
    public static void scaleUp(View view) {
        if (SPUtils.getInstance().isNormalMode()) {
            view.animate().scaleX(1.05f).scaleY(1.05f).start();
        }
    }

    public static void resetScale(View view) {
        view.animate().scaleX(1f).scaleY(1f).start();
    }

    public static void scaleTo(View view, float scaleX, float scaleY) {
        view.animate().scaleX(scaleX).scaleY(scaleY).start();
    }

    public static void scaleToTimed(View view, float scaleX, float scaleY, long duration) {
        view.animate().scaleX(scaleX).scaleY(scaleY).setDuration(duration).start();
    }
}
