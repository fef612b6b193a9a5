/*
 * Stand-in for the Aliyun player SDK (com.aliyun.player, not served by any registry), with only
 * the members the project calls; see AliPlayer for how it plays.
 */
package com.aliyun.player.source;

public class VidAuth {

    private String vid;
    private String playAuth;
    private String region;
    private String quality;

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setQuality(String quality, boolean forceQuality) {
        this.quality = quality;
    }
}
