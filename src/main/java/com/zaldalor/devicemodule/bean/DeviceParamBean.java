package com.zaldalor.devicemodule.bean;

/**
 * 车机参数 (GET device/settings/{deviceCode}).
 */
public class DeviceParamBean {
}
