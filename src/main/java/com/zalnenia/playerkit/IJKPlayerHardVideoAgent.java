/*
 * IJKPlayerVideoAgent variant that answers true to isMediaCodecEnabled and returns IJKPlayerHard
 * as its play-speed log tag.
 */
package com.zalnenia.playerkit;

import android.content.Context;

public class IJKPlayerHardVideoAgent extends IJKPlayerVideoAgent{

    public IJKPlayerHardVideoAgent(Context context) {
        super(context);
    }

    @Override
    protected String getPlaySpeedLogTag() {
        return "IJKPlayerHard";
    }

    @Override
    protected boolean isMediaCodecEnabled() {
        return true;
    }
}
