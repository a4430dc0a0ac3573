/*
 * Models the area tree returned by ShopApi.getAreaList. Each top-level entry holds a list of city
 * entries, and each city holds a list of District entries with an id and a name. toString descends
 * through the nested lists via their own toString.
 */
package com.zaldalor.shopmodule.bean;

import java.util.List;

public class SsqCity {
    public int id;
    public String name;
    public String City;
    public String Area;
    public List<city> cities;

    @Override
    public String toString() {
        return "SsqCity{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", City='" + City + '\'' +
                ", Area='" + Area + '\'' +
                ", cities=" + cities +
                '}';
    }

    public class city {
        public int id;
        public String name;
        public List<District> districts;

        @Override
        public String toString() {
            return "city{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", districts=" + districts +
                    '}';
        }

        /**
         * Its only constructor takes id and name. Because it is an inner class of the inner class
         * city, building one needs a city instance.
         */
        public class District {
            public int id;
            public String name;

            public District(int id, String name) {
                this.id = id;
                this.name = name;
            }

            @Override
            public String toString() {
                return "District{" +
                        "id=" + id +
                        ", name='" + name + '\'' +
                        '}';
            }
        }
    }
}
