// Stand-in for the Baidu Location SDK (closed, not served): the address parts of a fix.
package com.baidu.location;

public class Address {
    public final String address;
    public final String country;
    public final String countryCode;
    public final String province;
    public final String city;
    public final String cityCode;
    public final String district;
    public final String street;
    public final String streetNumber;

    public Address(String address, String country, String countryCode, String province, String city, String cityCode,
            String district, String street, String streetNumber) {
        this.address = address;
        this.country = country;
        this.countryCode = countryCode;
        this.province = province;
        this.city = city;
        this.cityCode = cityCode;
        this.district = district;
        this.street = street;
        this.streetNumber = streetNumber;
    }
}
