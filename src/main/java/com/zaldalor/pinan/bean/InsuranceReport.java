/*
 * Pairs an insurance company's id and name with its creation time string; it has no behaviour.
 */
package com.zaldalor.pinan.bean;

/**
 * 保险公司
 */
public class InsuranceReport {
    public int id;
    public String name;
    public String createTime;
}
