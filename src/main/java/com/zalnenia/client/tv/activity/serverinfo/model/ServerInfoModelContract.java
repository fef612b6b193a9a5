/*
 * Empty marker interface with no methods, implemented by ServerInfoModel.
 */
package com.zalnenia.client.tv.activity.serverinfo.model;

public interface ServerInfoModelContract {
}
