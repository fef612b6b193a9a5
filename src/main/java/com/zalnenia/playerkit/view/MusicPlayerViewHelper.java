package com.zalnenia.playerkit.view;

import android.util.Log;
import android.view.View;

/**
 * What the music player views do on the loading countdown and on a short loss of audio focus:
 * both are only noted in the log (the countdown ends in onLoadingTimeout, the agent keeps playing
 * through a focus duck).
 */
public final class MusicPlayerViewHelper {

    private static final String TAG = "MusicPlayerView";

    private MusicPlayerViewHelper() {
    }

    public static void showLoadingCountDown(View view, int time) {
        Log.i(TAG, view.getClass().getSimpleName() + " loading countdown: " + time + "s");
    }

    public static void showFocusVolume(View view) {
        Log.i(TAG, view.getClass().getSimpleName() + " audio focus lost for a moment, can duck");
    }
}
