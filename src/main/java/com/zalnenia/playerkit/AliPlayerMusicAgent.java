/*
 * Adds no behaviour to AliPlayerAgent; its constructor only forwards the Context to the parent.
 */
package com.zalnenia.playerkit;

import android.content.Context;

public class AliPlayerMusicAgent extends AliPlayerAgent {

    public AliPlayerMusicAgent(Context baseContext) {
        super(baseContext);
    }
}
