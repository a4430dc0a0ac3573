/*
 * Holds one consume record together with its merchant, which is nested as a MchBean, all as public
 * mutable fields with no checks. toString prints every field and hands mch to MchBean.toString, so
 * the merchant's fields appear nested inside the record's output.
 */
package com.zaldalor.pinan.bean.merchant;

public class ConsumeRecordBean {

    public long id;
    public String billNO;
    /**
     * amount is a double here, unlike the String amount in ConsumeDetailBean.
     */
    public double amount;
    public String createTime;
    public long cardId;
    public long mchId;
    /**
     * May be null, and toString then prints "null" in place of the nested merchant fields.
     */
    public MchBean mch;
    public double sum;

    @Override
    public String toString() {
        return "ConsumeRecordBean{" +
                "id=" + id +
                ", billNO='" + billNO + '\'' +
                ", amount=" + amount +
                ", createTime='" + createTime + '\'' +
                ", cardId=" + cardId +
                ", mchId=" + mchId +
                ", mch=" + mch +
                ", sum=" + sum +
                '}';
    }

    /**
     * Static nested class, so it can be created without a ConsumeRecordBean instance. It carries
     * most MerchantBean fields but keeps distance as a String and districtId as an int, where
     * MerchantBean uses a double and a long.
     */
    public static class MchBean {

        public String logo;
        public String phone;
        public String scope;
        public int isVip;
        public int type;
        public String contacts;
        public long id;
        public String distance;
        public int districtId;
        public String address;
        public String name;
        public String workTime;
        public double longitude;
        public double latitude;
        public String majorBusiness;

        @Override
        public String toString() {
            return "MchBean{" +
                    "logo='" + logo + '\'' +
                    ", phone='" + phone + '\'' +
                    ", scope='" + scope + '\'' +
                    ", isVip=" + isVip +
                    ", type=" + type +
                    ", contacts='" + contacts + '\'' +
                    ", id=" + id +
                    ", distance='" + distance + '\'' +
                    ", districtId=" + districtId +
                    ", address='" + address + '\'' +
                    ", name='" + name + '\'' +
                    ", workTime='" + workTime + '\'' +
                    ", longitude=" + longitude +
                    ", latitude=" + latitude +
                    ", majorBusiness='" + majorBusiness + '\'' +
                    '}';
        }
    }
}
