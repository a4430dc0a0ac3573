/*
 * One money record with an amount held as a double, an int status code, and creation and handling
 * times kept as raw strings, all printed by toString.
 */
package com.zaldalor.pinan.bean.mine;

public class TakeMoneyRecord {
    public int id;
    public double amount;
    public String createTime;
    public int status;
    public String handleTime;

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
