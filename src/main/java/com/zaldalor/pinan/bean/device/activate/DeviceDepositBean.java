/*
 * Combines a ChargeBean with two integer flags, isPay and require. The ints read as 0 and the
 * charge as null until they are set.
 */
package com.zaldalor.pinan.bean.device.activate;

public class DeviceDepositBean {
    public ChargeBean getCharge() {
        return charge;
    }

    public void setCharge(ChargeBean charge) {
        this.charge = charge;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public int getRequire() {
        return require;
    }

    public void setRequire(int require) {
        this.require = require;
    }

    /**
     * The fields sit below the accessors; the class behaves the same as if they were declared
     * first.
     */
    private ChargeBean charge;
    private int isPay;
    private int require;

    @Override
    public String toString() {
        return "DeviceDepositBean{" +
                "charge=" + charge +
                ", isPay=" + isPay +
                ", require=" + require +
                '}';
    }
}
