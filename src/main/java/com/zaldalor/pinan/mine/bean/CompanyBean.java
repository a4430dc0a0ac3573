/*
 * Holds a company's numeric id and name; toString prints both under the label InsuranceCompany.
 */
package com.zaldalor.pinan.mine.bean;

public class CompanyBean {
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
