/*
 * Stand-in for the Aliyun player SDK (com.aliyun.player, not served by any registry), with only
 * the members the project calls; see AliPlayer for how it plays.
 */
package com.aliyun.player.nativeclass;

public class PlayerConfig {

    public int mNetworkTimeout = 15000;
}
