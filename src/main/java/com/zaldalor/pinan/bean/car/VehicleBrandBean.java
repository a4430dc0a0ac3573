package com.zaldalor.pinan.bean.car;

/**
 * 车辆品牌 (GET vendor/brand, in BrandGroupBean).
 */
public class VehicleBrandBean {
}
