package com.zaldalor.pinan.bean.device.flow;

/**
 * 流量包分类 (GET device/flow/package).
 */
public class FlowPkgCategoryBean {
}
