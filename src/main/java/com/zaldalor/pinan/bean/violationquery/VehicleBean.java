package com.zaldalor.pinan.bean.violationquery;

/**
 * 违章车辆 (GET vendor/violation/vehicle).
 */
public class VehicleBean {
}
