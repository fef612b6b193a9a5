/*
 * Empty interface that DeletePlayRecordModel implements; it declares no methods.
 */
package com.zalnenia.client.tv.activity.history.delete;

public interface RecordModel {
}
