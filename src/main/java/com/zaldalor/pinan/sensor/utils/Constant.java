/*
 * Holds compile-time constants for the sensor code: a debug flag, timing values and point-count
 * thresholds, car status codes, preference key names, a database version and server endpoint
 * strings. Every member is public static final, so other classes read the values directly, and
 * nothing here holds state or needs calls in any order.
 */
package com.zaldalor.pinan.sensor.utils;

public class Constant {
	/**
	 * 是否是调试App的状态
	 */
	public static final boolean DEBUG = true;
	/**
	 * 网络连接超时时间
	 */
	public static final int timeout = 5000;
	/**
	 * 百度定位频率
	 */
	public static final int BAIDU_POSITION_FREQUENCY = 3000;
	/**
	 * 接收的点数
	 */
	public static final int POINT = 6;

	public static final int POINT_MORE = 3;
	/**
	 * Key string that goes with the three status codes below. The codes are distinct (1, 2, 3), so
	 * a stored or passed value can be compared against each one.
	 */
	public static final String DRIVER_CAR_STATUS = "car_status";
	public static final int DRIVER_CAR_STATUS_STARTING = 1;
	public static final int DRIVER_CAR_STATUS_STOPING = 2;
	public static final int DRIVER_CAR_STATUS_ENDDING = 3;

	/**
	 * 车辆开始的时间判定点数20s
	 */
	public static final int START_CGQ_TIME_COUNT = 20;
	public static final long NO_DRIVIER_CAR_SPEED = 7 ;
	public static final int TRIGGER_NO_DRIVER_CAR_COUNT = 8;
	public static final int NO_LOCATION_DATA_COUNT_END = 100;//没有位置的数据，中断事件
	public static final long DRIVER_TYPE_CAR = 15;

	// sharedPreferenc commonKey
	public static final String PREFERENCE_FILE = "instantsentence_preference";
	//数据库的版本
	public static final int DB_VERSION = 1;

	/**
	 * Names of the last known position fields. They are plain strings, so the code that writes a
	 * value and the code that reads it must use the same constant.
	 */
	public static final String LAST_LATITUDE = "last_latitude";
	public static final String LAST_LONGITUDE = "last_longitude";
	public static final String LAST_ALTITUDE = "last_altitude";
	public static final String LAST_SPEED = "last_speed";
	public static final String LAST_DIRECTION = "last_direction";
	public static final String LAST_MILEAGE = "last_mileage";

	//服务器地址
	public static final String URL_BASE = "http://api.vendor.example/";

	/**
	 * Built by joining URL_BASE and the path when the class is initialised, so changing the base
	 * also moves this endpoint.
	 */
	public static final String URL_ACCOUNT_INFO = URL_BASE + "account/info.json";
}
