/*
 * Adds no behaviour to IJKPlayerHardVideoAgent; its constructor only forwards the Context to the
 * parent.
 */
package com.zalnenia.playerkit;

import android.content.Context;

public class IJKPlayerHardMusicAgent extends IJKPlayerHardVideoAgent {

    public IJKPlayerHardMusicAgent(Context context) {
        super(context);
    }
}
