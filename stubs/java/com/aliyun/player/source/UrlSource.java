/*
 * Stand-in for the Aliyun player SDK (com.aliyun.player, not served by any registry), with only
 * the members the project calls; see AliPlayer for how it plays.
 */
package com.aliyun.player.source;

public class UrlSource {

    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
