package com.zaldalor.basemodule.bean.device;

import java.io.Serializable;

/**
 * 设备激活状态
 */
public class DeviceActivateStatus implements Serializable {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
