/*
 * Holds an insurance company's id and name; toString prints both for logging.
 */
package com.zaldalor.pinan.bean;

public class InsuranceCompany {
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
