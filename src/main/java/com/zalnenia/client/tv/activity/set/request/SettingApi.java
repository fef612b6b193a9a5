/*
 * Empty marker interface that SettingRepository implements; it declares no request methods.
 */
package com.zalnenia.client.tv.activity.set.request;

public interface SettingApi {
}
