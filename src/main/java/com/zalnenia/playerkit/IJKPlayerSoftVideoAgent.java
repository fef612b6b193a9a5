/*
 * IJKPlayerVideoAgent variant that answers false to isMediaCodecEnabled and returns IJKPlayerSoft
 * as its play-speed log tag.
 */
package com.zalnenia.playerkit;

import android.content.Context;

public class IJKPlayerSoftVideoAgent extends IJKPlayerVideoAgent{

    public IJKPlayerSoftVideoAgent(Context context) {
        super(context);
    }

    @Override
    protected String getPlaySpeedLogTag() {
        return "IJKPlayerSoft";
    }

    @Override
    protected boolean isMediaCodecEnabled() {
        return false;
    }
}
