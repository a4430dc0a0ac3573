package com.zaldalor.pinan.device.bean;

/**
 * The answer of binding a device by its IMEI (GET v3/device/bindByIMEI.json): its callers read only the result code.
 */
public class BindResultBean {
}
