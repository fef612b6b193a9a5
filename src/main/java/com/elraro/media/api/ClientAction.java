/*
 * Holds a sky action decoded from JSON; actionType must name an actType constant to be used.
 */
package com.elraro.media.api;

public class ClientAction {
    public String actionType;
    public String actionTarget;
    public String actionParams;
    public String actionTargetParams;

    public enum actType {
        apk, command, http, playerActivity, playerBroadcast
    }
}
