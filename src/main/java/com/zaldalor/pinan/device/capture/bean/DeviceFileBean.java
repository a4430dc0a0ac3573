package com.zaldalor.pinan.device.capture.bean;

/**
 * 车机文件 (GET device/file).
 */
public class DeviceFileBean {
}
