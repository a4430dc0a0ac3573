/*
 * Maps a region with an id and a name to its list of cities, where each CitiesBean carries only an
 * id and a name. CitiesBean is a static nested class, so it can be created without an outer
 * DistrictCities instance, unlike the inner classes of SsqCity.
 */
package com.zaldalor.pinan.bean.service;

import java.util.List;

public class DistrictCities {
    /**
     * id : 310000
     * name : 上海市
     * cities : [{"id":310000,"name":"上海市"}]
     */

    public int id;
    public String name;
    public List<CitiesBean> cities;

    @Override
    public String toString() {
        return "DistrictCities = { id = " + id + " ,name = " + name + " cities = " + cities + "}";
    }

    public static class CitiesBean {
        /**
         * id : 310000
         * name : 上海市
         */

        public int id;
        public String name;

        @Override
        public String toString() {
            return "CitiesBean = { id =" + id +", name = " + name +"}";
        }
    }
}
