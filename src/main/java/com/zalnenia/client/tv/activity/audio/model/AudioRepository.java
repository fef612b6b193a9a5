/*
 * Empty interface; AudioRepositoryImpl implements it but declares all its request methods itself.
 */
package com.zalnenia.client.tv.activity.audio.model;

public interface AudioRepository {
}
