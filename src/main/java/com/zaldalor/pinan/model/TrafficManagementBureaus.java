/*
 * Groups vehicle management bureaus under one initial letter. Each Bureau carries its region, the
 * region's initial and its own name, all in public fields filled directly with no checks.
 */
package com.zaldalor.pinan.model;

import java.util.List;

/**
 * 车辆管理所对象
 */

public class TrafficManagementBureaus {
    public String initial;
    public List<Bureau> bureaus;

    @Override
    public String toString() {
        return "TrafficManagementBureaus{" +
                "initial='" + initial + '\'' +
                ", bureaus=" + bureaus +
                '}';
    }

    /**
     * Static nested, so a Bureau can be created without an outer TrafficManagementBureaus
     * instance.
     */
    public static class Bureau {
        public String regionInitial;
        public String region;
        public String name;

        @Override
        public String toString() {
            return "Bureau{" +
                    "regionInitial='" + regionInitial + '\'' +
                    ", region='" + region + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

}
