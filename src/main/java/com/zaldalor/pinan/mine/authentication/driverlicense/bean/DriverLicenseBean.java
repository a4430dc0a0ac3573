package com.zaldalor.pinan.mine.authentication.driverlicense.bean;

/**
 * The user's stored driver licence as the server returns it; certified is its review state.
 */
public class DriverLicenseBean {
    public int certified;
    public String name;
    public String licenseNO;
    public int sex;
    public String birthday;
    public String firstReceiveTime;
    public String licensePic;
}
