/*
 * One car model with its id and name and a text form of both.
 */
package com.zaldalor.pinan.model;

/**
 * 车型对象类
 */

public class VehicleType {
    public long typeId;//车型id
    public String typeName;//车型名称


    @Override
    public String toString() {
        return "VehicleType [typeId=" + typeId + ", typeName=" + typeName + "]";
    }

}
