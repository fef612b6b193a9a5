/*
 * Marker interface with no methods, implemented by the remote pay data source.
 */
package com.zalnenia.client.tv.activity.pay.data;

public interface PayDataSource {
}
