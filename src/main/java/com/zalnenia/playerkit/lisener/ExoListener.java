package com.zalnenia.playerkit.lisener;

import com.google.android.exoplayer2.Player;

/**
 * The ExoPlayer events the Exo agent listens to; every method has Player.Listener's empty default.
 */
public interface ExoListener extends Player.Listener {
}
