package com.zaldalor.pinan.mine.modify.bean;

/**
 * 省份 (GET vendor/district/province).
 */
public class ProvinceBean {
}
