/*
 * Same shape as AccidentInsuranceCompany: an id and name, printed under the label InsuranceCompany
 * with the name unquoted.
 */
package com.zaldalor.accident.bean;

/**
 * 保险公司
 */
public class InsuranceCompanyBean {

    public int id;
    public String name;

    @Override
    public String toString() {
        return "InsuranceCompany{" +
                "id=" + id +
                ", name=" + name +
                '}';
    }
}
