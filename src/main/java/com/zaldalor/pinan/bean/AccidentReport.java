/*
 * Groups a new accident's level, position, owner uid and category ids with its scene photos and
 * wrecker entries, all as public fields with no methods. No class here overrides toString, so
 * printing any of them shows only the class name and hash code.
 */
package com.zaldalor.pinan.bean;

import java.util.List;

/**
 * 事故上报
 */
public class AccidentReport {
    public Accident accident;
    public List<Scenes> scenes;
    public List<Wreckers> wreckers;

    public static class Accident{
        public int type;
        public double latitude;
        public double longitude;
        public int uid;//车Id
        public int categoryId;
        public int dutyCategoryId;//责任Id
    }

    public static class Scenes{
        public int picType;
        public String pic;
    }
    
    public static class Wreckers{
    	public String licensePlate;
        public String phone;
        public int stance;
        public String name;//拖车姓名
        public String drivingLicense;//驾驶证
        public int insuranceCompanyId;//协议认证保险公司Id
    }
}
