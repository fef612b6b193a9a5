/*
 * Empty interface that declares no types or methods.
 */
package com.zalnenia.client.tv.activity.audio.xt;

public interface XTMusicContract {
}
