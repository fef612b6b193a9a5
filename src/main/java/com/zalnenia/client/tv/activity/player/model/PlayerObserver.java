/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package com.zalnenia.client.tv.activity.player.model;

public interface PlayerObserver {
}
