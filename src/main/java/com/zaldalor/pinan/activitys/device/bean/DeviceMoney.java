package com.zaldalor.pinan.activitys.device.bean;

/**
 *  软件是否已收费
 * 估计过程中的返回值，返回查询费用
 */
public class DeviceMoney {
    public double charge;//需要支付/已收费的金额
    /**
     * 支付状态 0：不需要支付 1：需要支付
     */
    public int require;

    /**
     * 1：支付成功 0：未支付
     */
    public int isPay;

    /**
     * Gives only the default class@hash string, not the field values.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
