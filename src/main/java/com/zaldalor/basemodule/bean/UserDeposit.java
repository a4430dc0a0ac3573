package com.zaldalor.basemodule.bean;

import java.io.Serializable;

/**
 * 押金信息
 */
public class UserDeposit implements Serializable {

    private int payStatus;//支付状态 1已支付

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }
}
