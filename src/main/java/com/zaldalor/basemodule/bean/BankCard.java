package com.zaldalor.basemodule.bean;

import java.io.Serializable;

/**
 * 银行卡信息
 */
public class BankCard implements Serializable {

    private String name;//持卡人
    private String bankCard;//卡号
    private String idCard;//身份证号

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
