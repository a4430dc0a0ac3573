/*
 * Holds one charge record as plain fields: a sequence id, three channel ids, two integer levels, a
 * deposit amount and a start and end date. Setters store values unchecked, and unset numbers read
 * as zero.
 */
package com.zaldalor.pinan.bean.device.activate;

public class ChargeBean {
    private long seqId;
    /**
     * fiChannelId, seChannelId and thChannelId are separate long ids, each set and read on its
     * own. Nothing here ties them to channelLevel.
     */
    private long fiChannelId;
    private long seChannelId;
    private long thChannelId;
    private int channelLevel;
    /**
     * Being a double, the amount prints with a decimal part, so a deposit of 100 appears as
     * "moneyDeposit=100.0" in toString.
     */
    private double moneyDeposit;
    private int level;
    /**
     * Both dates are kept as raw strings; nothing here parses them or checks that startDate comes
     * before endDate.
     */
    private String startDate;
    private String endDate;

    public long getSeqId() {
        return seqId;
    }

    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }

    public long getFiChannelId() {
        return fiChannelId;
    }

    public void setFiChannelId(long fiChannelId) {
        this.fiChannelId = fiChannelId;
    }

    public long getSeChannelId() {
        return seChannelId;
    }

    public void setSeChannelId(long seChannelId) {
        this.seChannelId = seChannelId;
    }

    public long getThChannelId() {
        return thChannelId;
    }

    public void setThChannelId(long thChannelId) {
        this.thChannelId = thChannelId;
    }

    public int getChannelLevel() {
        return channelLevel;
    }

    public void setChannelLevel(int channelLevel) {
        this.channelLevel = channelLevel;
    }

    public double getMoneyDeposit() {
        return moneyDeposit;
    }

    public void setMoneyDeposit(double moneyDeposit) {
        this.moneyDeposit = moneyDeposit;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    @Override
    public String toString() {
        return "ChargeBean{" +
                "seqId=" + seqId +
                ", fiChannelId=" + fiChannelId +
                ", seChannelId=" + seChannelId +
                ", thChannelId=" + thChannelId +
                ", channelLevel=" + channelLevel +
                ", moneyDeposit=" + moneyDeposit +
                ", level=" + level +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                '}';
    }
}
