/*
 * Marker type implemented by CollectModelImpl; it declares no methods itself.
 */
package com.zalnenia.client.tv.activity.collect.model;

public interface CollectModel {
}
