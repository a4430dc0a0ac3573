/*
 * Holds one device position report (raw GPS coordinates, heading, speed, ignition and connection
 * flags, and timestamps kept as strings) and passes it between Android components as a Parcelable.
 * The Parcel constructor reads the fields in exactly the order writeToParcel writes them, so the
 * two methods must change together. Coordinates are stored unconverted. getLatLng and its static
 * form turn them into Baidu map coordinates through CoordinateConverter, and getPlanNode wraps
 * that converted point for route search.
 */
package com.zaldalor.pinan.device.status.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.utils.CoordinateConverter;

public class LocationBean implements Parcelable {

    public int direction;
    /**
     * String fields start as "" so a bean built with either constructor never holds null text. A
     * null passed to a setter stays null, and it comes back as null after a Parcel round trip.
     */
    public String deviceCode = "";
    public double longitude = 0;
    public double latitude = 0;
    public String gpsTime = "";
    public String fuelAvailable = "";
    public int pullout;
    public int started;//点火状态 1：点火 0：熄火
    public int speed;
    public String statusChangedTime = "";
    public int connected;
    public String lastReportTime = "";
    public int deviceType;
    /**
     * The only private field, reachable just through getRouteId/setRouteId. It is still parceled,
     * as the last value written and read.
     */
    private long routeId;

    public LocationBean() {
    }

    /**
     * Takes latitude first and longitude second, which is the reverse of the static
     * getLatLng(longitude, latitude).
     */
    public LocationBean(double lat, double lon) {
        this.latitude = lat;
        this.longitude = lon;
    }

    /**
     * Reads must follow writeToParcel one for one. Longitude and latitude are both doubles, so
     * swapping their order in only one method would not fail but would silently exchange the
     * coordinates.
     */
    protected LocationBean(Parcel in) {
        direction = in.readInt();
        deviceCode = in.readString();
        longitude = in.readDouble();
        latitude = in.readDouble();
        gpsTime = in.readString();
        fuelAvailable = in.readString();
        pullout = in.readInt();
        started = in.readInt();
        speed = in.readInt();
        statusChangedTime = in.readString();
        connected = in.readInt();
        lastReportTime = in.readString();
        deviceType = in.readInt();
        routeId = in.readLong();
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getGpsTime() {
        return gpsTime;
    }

    public void setGpsTime(String gpsTime) {
        this.gpsTime = gpsTime;
    }

    public String getFuelAvailable() {
        return fuelAvailable;
    }

    public void setFuelAvailable(String fuelAvailable) {
        this.fuelAvailable = fuelAvailable;
    }

    public int getPullout() {
        return pullout;
    }

    public void setPullout(int pullout) {
        this.pullout = pullout;
    }

    public int getStarted() {
        return started;
    }

    public void setStarted(int started) {
        this.started = started;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public String getStatusChangedTime() {
        return statusChangedTime;
    }

    public void setStatusChangedTime(String statusChangedTime) {
        this.statusChangedTime = statusChangedTime;
    }

    public int getConnected() {
        return connected;
    }

    public void setConnected(int connected) {
        this.connected = connected;
    }

    public String getLastReportTime() {
        return lastReportTime;
    }

    public void setLastReportTime(String lastReportTime) {
        this.lastReportTime = lastReportTime;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public long getRouteId() {
        return routeId;
    }

    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }

    public static Creator<LocationBean> getCREATOR() {
        return CREATOR;
    }

    /**
     * 获取百度地图未转换过的LatLng
     */
    public LatLng getUnDealLatLng() {
        // Wraps the stored values with no conversion, so the point is still in GPS coordinates and
        // does not match positions from getLatLng.
        return new LatLng(latitude, longitude);
    }

    /**
     * 获取百度地图坐标，已经转换过的
     */
    public LatLng getLatLng() {
        // A new converter is built on each call. from(GPS) declares the source system, and
        // convert() returns a new LatLng in the map's coordinate system.
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(new LatLng(latitude, longitude));
        LatLng desLatLng = converter.convert();
        return desLatLng;
    }

    /**
     * Parameter order is longitude then latitude. For example, getLatLng(116.4, 39.9) builds
     * LatLng(39.9, 116.4) before converting it.
     */
    public static LatLng getLatLng(double longitude, double latitude) {
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(new LatLng(latitude, longitude));
        LatLng desLatLng = converter.convert();
        return desLatLng;
    }

    public PlanNode getPlanNode() {
        // Uses the converted point, so a route searched from this node starts at the same place
        // the map draws the device.
        PlanNode planNode = PlanNode.withLocation(getLatLng());
        return planNode;
    }


    @Override
    public int describeContents() {
        // The bean holds no file descriptors, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format that the Parcel constructor reads back. Keep both
        // lists in step when adding or moving a field.
        dest.writeInt(direction);
        dest.writeString(deviceCode);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeString(gpsTime);
        dest.writeString(fuelAvailable);
        dest.writeInt(pullout);
        dest.writeInt(started);
        dest.writeInt(speed);
        dest.writeString(statusChangedTime);
        dest.writeInt(connected);
        dest.writeString(lastReportTime);
        dest.writeInt(deviceType);
        dest.writeLong(routeId);
    }

    /**
     * Android uses this static CREATOR to rebuild beans from a Parcel, and newArray to allocate
     * typed arrays for parceled lists.
     */
    public static final Creator<LocationBean> CREATOR = new Creator<LocationBean>() {
        @Override
        public LocationBean createFromParcel(Parcel in) {
            return new LocationBean(in);
        }

        @Override
        public LocationBean[] newArray(int size) {
            return new LocationBean[size];
        }
    };

    @Override
    public String toString() {
        return "LocationBean{" +
                "direction=" + direction +
                ", deviceCode='" + deviceCode + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", gpsTime='" + gpsTime + '\'' +
                ", fuelAvailable='" + fuelAvailable + '\'' +
                ", pullout=" + pullout +
                ", started=" + started +
                ", speed=" + speed +
                ", statusChangedTime='" + statusChangedTime + '\'' +
                ", connected=" + connected +
                ", lastReportTime='" + lastReportTime + '\'' +
                ", deviceType=" + deviceType +
                ", routeId=" + routeId +
                '}';
    }

}
