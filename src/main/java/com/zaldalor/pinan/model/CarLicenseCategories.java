/*
 * Licence category name and code. The empty constructor lets instances be built blank and filled
 * field by field.
 */
package com.zaldalor.pinan.model;

public class CarLicenseCategories {

    public CarLicenseCategories() {
    }

    public String name;
    public String code;

    @Override
    public String toString() {
        return "CarLicenseCategories{" +
                "name='" + name + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
