package com.zaldalor.basemodule.bean;

import java.io.Serializable;

/**
 * 行驶证识别结果
 */
public class VehicleLicenseInfo implements Serializable {

    private String plateNum;//车牌号
    private String vin;//车架号
    private String engineNum;//发动机号
    private String registerDate;//注册日期
    private String model;//品牌型号
    private String name;//所有人
    private String num;//行驶证号

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getEngineNum() {
        return engineNum;
    }

    public void setEngineNum(String engineNum) {
        this.engineNum = engineNum;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
