package com.zaldalor.basemodule.bean;

import java.io.Serializable;

/**
 * 驾驶证识别结果
 */
public class DriverLicenseInfo implements Serializable {

    private String name;//姓名
    private String num;//证号
    private String sex;//性别 "男"/"女"
    private String birthday;//生日
    private String startDate;//有效期起
    private String endDate;//有效期止
    private String plateNum;//车牌号
    private String type;//准驾车型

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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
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

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
