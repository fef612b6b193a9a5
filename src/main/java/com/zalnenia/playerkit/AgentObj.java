package com.zalnenia.playerkit;

/**
 * What a player agent hands to its listeners with an event: the position (as text) at which it
 * happened.
 */
public class AgentObj {

    private String currentPosition;

    public String getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(String currentPosition) {
        this.currentPosition = currentPosition;
    }
}
