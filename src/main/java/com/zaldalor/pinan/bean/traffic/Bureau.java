/*
 * Holds one city traffic police bureau with a region initial, a region and a name. Only name and
 * region have getters, though all three fields are public.
 */
package com.zaldalor.pinan.bean.traffic;

/**
 * desc : 城市交警局
 */

public class Bureau {

    public String regionInitial;
    public String region;
    public String name;

    public String getName() {
        return name;
    }

    public String getRegion() {
        return region;
    }

    @Override
    public String toString() {
        return "Bureau{" +
                "regionInitial='" + regionInitial + '\'' +
                ", region='" + region + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
