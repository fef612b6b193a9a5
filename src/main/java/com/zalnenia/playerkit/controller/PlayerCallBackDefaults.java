/*
 * Empty default for IPlayerCallBack.onFocusVolume; calling it does nothing.
 */
package com.zalnenia.playerkit.controller;

/**
 * IPlayerCallBack onFocusVolume 的默认实现，不做任何处理
 */
public final class PlayerCallBackDefaults {

    public static void $default$onFocusVolume(IPlayerCallBack $this) {

    }

}
