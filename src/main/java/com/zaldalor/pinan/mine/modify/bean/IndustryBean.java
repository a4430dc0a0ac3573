package com.zaldalor.pinan.mine.modify.bean;

/**
 * 行业 (GET vendor/industry/).
 */
public class IndustryBean {
}
