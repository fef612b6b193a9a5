/*
 * Inherits all IJKPlayerSoftVideoAgent behaviour unchanged; the constructor only forwards the
 * context.
 */
package com.zalnenia.playerkit;

import android.content.Context;

public class IJKPlayerSoftMusicAgent extends IJKPlayerSoftVideoAgent {

    public IJKPlayerSoftMusicAgent(Context context) {
        super(context);
    }
}
