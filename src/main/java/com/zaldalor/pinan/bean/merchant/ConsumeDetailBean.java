/*
 * Holds one consume detail record as public mutable fields, and toString prints every field,
 * quoting only billNO and amount.
 */
package com.zaldalor.pinan.bean.merchant;

public class ConsumeDetailBean {

    public long id;
    public String billNO;
    /**
     * amount is a String here, while ConsumeRecordBean keeps its amount as a double.
     */
    public String amount;
    public int cardId;
    public int mchId;
    public double sum;
    public double remain;

    @Override
    public String toString() {
        return "ConsumeDetailBean{" +
                "id=" + id +
                ", billNO='" + billNO + '\'' +
                ", amount='" + amount + '\'' +
                ", cardId=" + cardId +
                ", mchId=" + mchId +
                ", sum=" + sum +
                ", remain=" + remain +
                '}';
    }
}
