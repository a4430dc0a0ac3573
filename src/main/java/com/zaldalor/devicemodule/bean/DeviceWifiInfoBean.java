package com.zaldalor.devicemodule.bean;

/**
 * 车机热点 (GET v1/device/sync_hotspot.json).
 */
public class DeviceWifiInfoBean {
}
