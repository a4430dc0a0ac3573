package com.zaldalor.pinan.bean.car;

/**
 * 车系 (GET vendor/brand/{brandId}/series).
 */
public class VehicleSeriesBean {
}
