/*
 * Wraps a list of PolicyBill records; toString keeps Object's default form.
 */
package com.zaldalor.pinan.activitys.device.bean;

import java.util.List;

public class PolicyBillList {
    public List<PolicyBill> mPolicyBills;

    @Override
    public String toString() {
        return super.toString();
    }
}
