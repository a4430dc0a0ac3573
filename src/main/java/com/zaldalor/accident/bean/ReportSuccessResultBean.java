/*
 * Wraps a single url string; toString quotes it and prints 'null' when unset.
 */
package com.zaldalor.accident.bean;

public class ReportSuccessResultBean {

    public String url ;

    @Override
    public String toString() {
        return "ReportSuccessResultBean{" +
                "url='" + url + '\'' +
                '}';
    }
}
