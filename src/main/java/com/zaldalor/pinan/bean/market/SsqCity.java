/*
 * Models a region tree: a top entry with id, name and the string fields City and Area, holding
 * inner city objects that each hold inner District objects. Both nested classes are non-static, so
 * a District is built from an existing city, which in turn needs an SsqCity. toString descends
 * through the cities and their districts into one nested string.
 */
package com.zaldalor.pinan.bean.market;

import java.util.List;

/**
 * 功能： 区域实体类
 */
public class SsqCity {
    public int id;
    public String name;
    /**
     * The capitalised names City and Area must be matched exactly by anything that fills fields by
     * name.
     */
    public String City;
    public String Area;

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

        public class District {
            public int id;
            public String name;

            /**
             * The only constructor of District, so there is no no-argument form; creation looks
             * like c.new District(id, name) on a city instance c.
             */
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

    /**
     * List of inner city objects; null until set, and toString then prints null.
     */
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
}
