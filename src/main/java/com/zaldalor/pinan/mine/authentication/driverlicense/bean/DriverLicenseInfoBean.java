package com.zaldalor.pinan.mine.authentication.driverlicense.bean;

/**
 * Driver licence fields recognised from a photo.
 */
public class DriverLicenseInfoBean {
    public String name;//姓名
    public String num;//证号
    public String sex;//性别
    public String birthday;//生日
    public String startDate;//有效期起
    public String endDate;//有效期止
}
