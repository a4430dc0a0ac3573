package com.zaldalor.car.bean;

import java.util.List;

/**
 * A merchant as merchant/mch and merchant/mch/{id} answer it. distance is in km; serviceTypeValue
 * joins the service names with "/"; serviceTypeList is filled by the detail answer only.
 */
public class MchDetail {

    private long id;
    private String name;
    private String address;
    private double distance;
    private String logo;
    private String serviceTypeValue;
    private String phone;
    private String businessHours;
    private double latitude;
    private double longitude;
    private List<MchServiceCategory> serviceTypeList;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public double getDistance() {
        return distance;
    }

    public String getLogo() {
        return logo;
    }

    public String getServiceTypeValue() {
        return serviceTypeValue;
    }

    public String getPhone() {
        return phone;
    }

    public String getBusinessHours() {
        return businessHours;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public List<MchServiceCategory> getServiceTypeList() {
        return serviceTypeList;
    }
}
