/*
 * Stand-in for the Aliyun player SDK (com.aliyun.player, not served by any registry), with only
 * the members the project calls; see AliPlayer for how it plays.
 */
package com.aliyun.player.nativeclass;

public class TrackInfo {

    private int index;
    private String vodDefinition;

    public int getIndex() {
        return index;
    }

    public String getVodDefinition() {
        return vodDefinition;
    }
}
