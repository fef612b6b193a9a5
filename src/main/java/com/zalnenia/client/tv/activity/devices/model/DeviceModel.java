package com.zalnenia.client.tv.activity.devices.model;

/**
 *
 * 当前设备
 */
public interface DeviceModel {
}
