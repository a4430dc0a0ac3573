package com.zaldalor.car.bean;

import java.util.List;

/**
 * One service category of a merchant's detail, with the service items listed under it.
 */
public class MchServiceCategory {

    private String name;
    private List<MchServiceItem> serviceList;

    public String getName() {
        return name;
    }

    public List<MchServiceItem> getServiceList() {
        return serviceList;
    }

    public static class MchServiceItem {
        private String name;
        private String desc;

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }
    }
}
