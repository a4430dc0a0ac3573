/*
 * Pairs a numeric id with a name; toString labels it InsuranceCompany and prints the name
 * unquoted.
 */
package com.zaldalor.accident.bean;

/**
 * 保险公司
 */
public class AccidentInsuranceCompany {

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
