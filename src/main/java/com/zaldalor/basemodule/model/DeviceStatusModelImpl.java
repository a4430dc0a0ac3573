/*
 * Holds one no-argument getDeviceStatus method whose body is empty.
 */
package com.zaldalor.basemodule.model;

public class DeviceStatusModelImpl {

    public void getDeviceStatus() {

    }
}
