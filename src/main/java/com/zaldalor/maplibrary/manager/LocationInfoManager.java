/*
 * Holds the latest location result in one process-wide object that the location handlers write and
 * other code reads. A successful fix fills every field through setLocationInfo and a failed one
 * calls clear, while each single setter changes one field. The fields are plain and unlocked.
 */
package com.zaldalor.maplibrary.manager;

import com.baidu.location.Address;
import com.baidu.mapapi.model.LatLng;

public class LocationInfoManager {
    private String mCity;//城市
    private String mAddress;//城市地址
    private String mAddressStr;//详细地址
    private LatLng mLatLng;
    private double mLatitude;
    private double mLongitude;
    /**
     * Created lazily by getInstance and never reset, so every caller shares the same instance.
     */
    private static LocationInfoManager sLocationInfoManager;
    private Address mAddressInfo;

    /**
     * Creates the instance on the first call, with no locking around the null check.
     */
    public static LocationInfoManager getInstance() {
        if (sLocationInfoManager == null) {
            sLocationInfoManager = new LocationInfoManager();
        }
        return sLocationInfoManager;
    }

    /**
     * Overwrites all seven fields from one fix; the location handlers build latLng from the same
     * latitude and longitude they pass alongside it.
     */
    public void setLocationInfo(String city, String address, String addressStr, LatLng latLng, double latitude,
            double longitude, Address addressInfo) {
        mCity = city;
        mAddress = address;
        mAddressStr = addressStr;
        mLatLng = latLng;
        mLatitude = latitude;
        mLongitude = longitude;
        mAddressInfo = addressInfo;
    }

    public Address getAddressInfo() {
        return mAddressInfo;
    }

    public void setAddressInfo(Address addressInfo) {
        this.mAddressInfo = addressInfo;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public String getAddressStr() {
        return mAddressStr;
    }

    public void setAddressStr(String addressStr) {
        mAddressStr = addressStr;
    }

    public LatLng getLatLng() {
        return mLatLng;
    }

    public void setLatLng(LatLng latLng) {
        mLatLng = latLng;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    /**
     * Text fields become empty strings, not null, so getCity and the other text getters return ""
     * after a failed fix, while LatLng and address info become null and coordinates 0.0.
     */
    public void clear() {
        mCity = "";
        mAddress = "";
        mAddressStr = "";
        mLatLng = null;
        mLatitude = 0;
        mLongitude = 0;
        mAddressInfo = null;
    }

    /**
     * Leaves out mAddressInfo.
     */
    @Override
    public String toString() {
        return "定位信息LocationInfoManager{" +
                "城市City='" + mCity + '\'' +
                ", 城市地址Address='" + mAddress + '\'' +
                ", 城市详细地址AddressStr='" + mAddressStr + '\'' +
                ", 城市经纬度LatLng=" + mLatLng +
                ", 城市纬度Latitude=" + mLatitude +
                ", 城市经度Longitude=" + mLongitude +
                '}';
    }
}
