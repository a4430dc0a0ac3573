/*
 * Pairs a plate category's name with its code string, and prints both.
 */
package com.zaldalor.pinan.bean;

/**
 * 车的车牌种类
 */
public class CarLicenseCategories {
    public String name;//车牌照
    public String code;//车牌首字母

    @Override
    public String toString() {
        return "CarLicenseCategories{" +
                "name='" + name + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
