/*
 * Pairs one PolicyBill element with a message string.
 */
package com.zaldalor.pinan.activitys.device.bean;

public class PolicyBillUpload {
    public PolicyBill element;
    public String message;

    @Override
    public String toString() {
        return super.toString();
    }
}
