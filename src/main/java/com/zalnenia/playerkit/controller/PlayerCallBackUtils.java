/*
 * Holds a static attachCallBack entry point that takes an IPlayerCallBack.
 */
package com.zalnenia.playerkit.controller;

public final class PlayerCallBackUtils {
    public static void attachCallBack(IPlayerCallBack callback){
    }
}
