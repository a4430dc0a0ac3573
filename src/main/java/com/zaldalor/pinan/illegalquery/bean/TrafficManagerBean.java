/*
 * Groups entries of type Bureaus under an initial string, with a getter that never returns null
 * for the list.
 */
package com.zaldalor.pinan.illegalquery.bean;

import java.util.ArrayList;
import java.util.List;

public class TrafficManagerBean {

    public String initial;
    public List<Bureaus> bureaus;

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public List<Bureaus> getBureaus() {

        // A missing list yields a new empty ArrayList on each call, so items added to that result
        // are not stored in the bean.
        return bureaus == null ? new ArrayList<>() : bureaus;
    }

    public void setBureaus(List<Bureaus> bureaus) {
        this.bureaus = bureaus;
    }

    @Override
    public String toString() {
        return "TrafficManagerBean{" +
                "initial='" + initial + '\'' +
                ", bureaus=" + bureaus +
                '}';
    }
}
