package com.zaldalor.pinan.mine.authentication.drivinglicense.bean;

/**
 * Vehicle licence fields recognised from a photo.
 */
public class DrivingLicenseInfoBean {
    public String plateNum;//车牌号
    public String vin;//车架号
    public String engineNO;//发动机号

    public String getPlateNum() {
        return plateNum;
    }

    public String getVin() {
        return vin;
    }

    public String getEngineNO() {
        return engineNO;
    }
}
