/*
 * Marker type with no members, implemented by BindRepository.
 */
package com.zalnenia.client.tv.activity.user.bind;

public interface BindContract{
}
