// Stand-in for the Baidu Location SDK (closed, not served): one fix as LocationClient reports it,
// in the coordinate type its option asked for.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeCacheLocation = 65;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    int locType;
    String locTypeDescription;
    double latitude;
    double longitude;
    double altitude;
    boolean hasAltitude;
    float speed;
    float direction;
    float radius;
    int satelliteNumber;
    String time;
    Address address = new Address(null, null, null, null, null, null, null, null, null);
    List<Poi> poiList = new ArrayList<>();

    public int getLocType() {
        return locType;
    }

    public String getLocTypeDescription() {
        return locTypeDescription;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public boolean hasAltitude() {
        return hasAltitude;
    }

    /** km/h */
    public float getSpeed() {
        return speed;
    }

    public float getDirection() {
        return direction;
    }

    public float getRadius() {
        return radius;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    /** 1 good, 2 medium, 3 bad, 0 not a GPS fix */
    public int getGpsAccuracyStatus() {
        if (locType != TypeGpsLocation) return 0;
        return radius <= 20 ? 1 : radius <= 50 ? 2 : 3;
    }

    /** "yyyy-MM-dd HH:mm:ss" */
    public String getTime() {
        return time;
    }

    public Address getAddress() {
        return address;
    }

    public String getAddrStr() {
        return address.address;
    }

    public String getCountry() {
        return address.country;
    }

    public String getCountryCode() {
        return address.countryCode;
    }

    public String getProvince() {
        return address.province;
    }

    public String getCity() {
        return address.city;
    }

    public String getCityCode() {
        return address.cityCode;
    }

    public String getDistrict() {
        return address.district;
    }

    public String getStreet() {
        return address.street;
    }

    /** Baidu's place description ("在...附近"); it comes from Baidu's servers, so there is none here. */
    public String getLocationDescribe() {
        return null;
    }

    /** The places near the fix, nearest first, when the option asked for them. */
    public List<Poi> getPoiList() {
        return poiList;
    }

    /** The carrier is unknown (0) without Baidu's cell database. */
    public int getOperators() {
        return 0;
    }

    /** Indoor state unknown (-1). */
    public int getUserIndoorState() {
        return -1;
    }
}
