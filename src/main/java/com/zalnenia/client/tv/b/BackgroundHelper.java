package com.zalnenia.client.tv.b;

import android.view.View;

/**
 * Puts a screen's background picture on its root view.
 */
public class BackgroundHelper {

    public static void loadBackground(View view, int drawableRes) {
        view.setBackgroundResource(drawableRes);
    }
}
