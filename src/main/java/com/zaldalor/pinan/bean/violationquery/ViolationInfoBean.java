package com.zaldalor.pinan.bean.violationquery;

/**
 * 一条违章记录 (GET vendor/violation, in VehicleViolationBean).
 */
public class ViolationInfoBean {
}
