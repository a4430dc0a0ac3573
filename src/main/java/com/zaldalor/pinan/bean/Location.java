/*
 * Holds one device location report: raw GPS latitude and longitude plus connection, insertion,
 * ignition, speed and timing fields. Coordinates are stored as received and converted to Baidu map
 * coordinates only on request, through the Baidu SDK CoordinateConverter; getPlanNode wraps that
 * result for route planning. Parceling carries only latitude and longitude, and isEqual compares
 * the status and time fields but not the position.
 */
package com.zaldalor.pinan.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.utils.CoordinateConverter;

/**
 * location消息
 */
public class Location implements Parcelable {
	public String deviceCode = "";// 设备IMEI
	public double longitude = 0;// 经度
	public double latitude = 0;// 纬度
	public String gpsTime = "";// GPS 时间
	/**
	 * "fuel_available":"0.0" //剩余油量(aty)
	 */
	public String fuelAvailable = "";
	public int connected;//u 0: 断开； 1: 连接 断开：317  ；连接：115 ; 未知状态：0
	public int pullout; //0: 未插入； 1: 已插入
	public int started; //断开类型：0: 关闭； 1: 点火；启动：0 ；熄火：503
	public int deviceType;// "stop_type":"2" //停车类型
	public String statusChangedTime = "";
	public String lastReportTime = "";
	public int speed;// 速度  km/h
	public int direction;// 车头朝向

	/**
	 * Defaults to false; the conversion methods below never read it and always convert from GPS.
	 */
	public boolean isBaiduLat = false;

	@Override
	public String toString() {
		return "Location{" +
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
				'}';
	}

	/**
	 * Leaves every field at its initialiser, so the Strings start as empty text rather than null.
	 */
	public Location() {
	}

	/**
	 * Takes latitude first, while the static getLatLng takes longitude first.
	 */
	public Location(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public int describeContents() {
		// Returns 0 because the parcel holds no file descriptors.
		return 0;
	}

	/**
	 * Writes only latitude and then longitude; every other field is lost across a parcel and comes
	 * back at its initialiser.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
	}

	/**
	 * Returns the stored coordinates unchanged, with no Baidu conversion.
	 */
	public LatLng getUnDealLatLng(){
		return new LatLng(latitude, longitude);
	}

	/**
	 * 获取百度坐标
	 * @return
	 */
	public LatLng getLatLng() {
		// A new converter is built for each call, set to treat the stored point as GPS, and
		// convert() returns it in Baidu coordinates.
		CoordinateConverter converter = new CoordinateConverter();
		converter.from(CoordinateConverter.CoordType.GPS);
		converter.coord(new LatLng(latitude, longitude));
		return converter.convert();
	}

    /**
     * Longitude comes first here, the reverse of the LatLng constructor order, so swapping the
     * arguments puts the point in the wrong place without any error.
     */
    public static LatLng getLatLng(double longitude, double latitude){
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(new LatLng(latitude, longitude));
        return converter.convert();
    }

	public PlanNode getPlanNode(){
		// Uses the converted coordinates, so route search gets Baidu positions.
		return PlanNode.withLocation(getLatLng());
	}
	
	public static final Creator<Location> CREATOR = new Creator<Location>() {
		@Override
		public Location[] newArray(int size) {
			return new Location[size];
		}

		@Override
		public Location createFromParcel(Parcel source) {
			// Must read latitude and then longitude, the same order writeToParcel uses; swapping
			// the reads would swap the coordinates.
			Location location = new Location();
			location.latitude = source.readDouble();
			location.longitude = source.readDouble();
			return location;
		}
	};
	
	 /**
	  * Latitude, longitude, speed and direction are not compared, so two reports with equal status
	  * and times count as equal even at different places.
	  */
	 public boolean isEqual(Location other) {
		 if (this == other) {
			 return true;
		 }
		 if (other == null) {
			 return false;
		 }
		 // The exact class must match, so a subclass instance never equals a plain Location.
		 if (getClass() != other.getClass()) {
			 return false;
		 }
		 if (connected != other.connected) {
			 return false;
		 }
		 if (pullout != other.pullout) {
			 return false;
		 }
		 if (started  != other.started) {
			 return false;
		 }
		 // equals is called on this object's time Strings, so they must be non-null; a null String
		 // on other just yields false.
		 if (!statusChangedTime.equals(other.statusChangedTime)) {
			 return false;
		 }
		 if (!gpsTime.equals(other.gpsTime)) {
			 return false;
		 }
		 if (!lastReportTime.equals(other.lastReportTime)) {
			 return false;
		 }
		 return true;
	 }
	 
}
