/*
 * Data holder for one withdrawal record, with amount, status and two time strings, and a toString
 * that prints every field.
 */
package com.zaldalor.pinan.model.mine;

public class TakeMoneyRecord {
    public int id;
    public double amount;
    public String createTime;
    public int status;
    public String handleTime;//状态改变时间（提现到账时间）

    @Override
    public String toString() {
        return "TakeMoneyRecord{" +
                "id=" + id +
                ", amount=" + amount +
                ", createTime='" + createTime + '\'' +
                ", status=" + status +
                ", handleTime='" + handleTime + '\'' +
                '}';
    }
}
