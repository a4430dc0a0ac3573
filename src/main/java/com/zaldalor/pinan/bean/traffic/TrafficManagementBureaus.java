package com.zaldalor.pinan.bean.traffic;

import java.util.List;

/**
 * A group of traffic bureaus under one initial.
 */
public class TrafficManagementBureaus {
    public String initial;
    public List<Bureau> bureaus;
}
