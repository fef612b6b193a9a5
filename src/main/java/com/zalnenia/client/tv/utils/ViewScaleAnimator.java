/*
 * Scales views through ViewPropertyAnimator. scaleUp enlarges by 5% only in normal mode, the other
 * methods scale unconditionally, and resetScale returns to 1.0.
 */
package com.zalnenia.client.tv.utils;

import android.view.View;

import com.zalnenia.client.tv.greendao.manager.SPUtils;

public class ViewScaleAnimator {
    public static void scaleUp(View view) {
        if (SPUtils.getInstance().isNormalMode()) {
            view.animate().scaleX(1.05f).scaleY(1.05f).start();
        }
    }

    public static void scaleTo(View view, float targetScaleX, float targetScaleY) {
        view.animate().scaleX(targetScaleX).scaleY(targetScaleY).start();
    }

    public static void scaleToWithDuration(View view, float targetScaleX, float targetScaleY, long duration) {
        // duration is in milliseconds.
        view.animate().scaleX(targetScaleX).scaleY(targetScaleY).setDuration(duration).start();
    }

    public static void resetScale(View view) {
        view.animate().scaleX(1.0f).scaleY(1.0f).start();
    }
}
