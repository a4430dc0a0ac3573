/*
 * Names the tables, columns and content URIs of the local data store. Each nested interface
 * describes one table and gets the _ID column from BaseColumns. Each CONTENT_URI is the authority
 * prefix followed by the table name. OBDDBHelper builds its CREATE TABLE statements from these
 * constants, so renaming one changes the schema of new installs. Like columns are spelled
 * differently across tables, camelCase in some and snake_case in others, so a column name has to
 * come from its own table's interface.
 */
package com.zaldalor.pinan.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class OBDContract {

    /**
     * Every CONTENT_URI below is built from this value, so it must match the authority the
     * provider is registered under.
     */
    public static final String AUTHORITY = "com.zaldalor.pinan.provider";

    /**
     * Ends with a slash so a table name can be appended directly, e.g. the prefix followed by
     * route gives the route table URI.
     */
    private static final String BASE_CONTENT_URI = "content://" + AUTHORITY + "/";

    /**
     * Columns of history_score. In OBDDBHelper, create_time and report_date are TEXT and every
     * other column is numeric.
     */
    public static interface HistoryScore extends BaseColumns {

        public static final String TABLE_NAME = "history_score";

        public static final Uri CONTENT_URI = Uri.parse(BASE_CONTENT_URI + TABLE_NAME);

        public static final String MILEAGE = "mileage";  //驾驶里程

        public static final String OVER_SPEED_COUNT = "overSpeedCount"; //超速次数

        public static final String RAPID_ACCELERATION_COUNT = "rapidAccelerationCount"; //急加速次数

        public static final String SHARP_TURN_COUNT = "sharpTurnCount"; //急转次数

        /**
         * The constant is spelled RAPI_ but the column is rapidDecelerationCount, the same column
         * name Route uses under RAPID_DECELERATION_COUNT.
         */
        public static final String RAPI_DECELERATION_COUNT = "rapidDecelerationCount"; //急减速次数

        public static final String DRIVING_TIME = "drivingTime"; //驾驶时长

        public static final String FUEL_CONSUMPTION = "fuelConsumption"; //本日用车费用

        public static final String SCORE = "score"; //驾驶评分

        public static final String IDLE_TIME = "idleTime"; //怠速时间

        public static final String IDLE_FUEL_CONSUMPTION = "idleFuelConsumption"; //怠速油耗

        public static final String CARBON = "carbon"; //碳排放

        public static final String AVERAGE_SPEED = "averageSpeed"; //平均速度

        public static final String TOP_SPEED = "topSpeed"; //最高速度

        public static final String CREATE_TIME = "create_time";

        public static final String REPORT_DATE = "report_date";

    }

    /**
     * Columns of the route table. The three extra URIs add one path segment to CONTENT_URI, e.g.
     * the statistics URI is the route URI plus /statistics.
     */
    public static interface Route extends BaseColumns {

        public static final String TABLE_NAME = "route";

        public static final Uri CONTENT_URI = Uri.parse(BASE_CONTENT_URI + TABLE_NAME);

        public static final Uri CONTENT_URI_STATISTICS = Uri.parse(CONTENT_URI + "/statistics");

        public static final Uri CONTENT_URI_MIN_TIME = Uri.parse(CONTENT_URI + "/min_time");

        public static final Uri CONTENT_URI_MAX_TIME = Uri.parse(CONTENT_URI + "/max_time");

        public static final String DEVICE_CODE = "device_code";

        public static final String ROUTE_ID = "route_id";

        public static final String START_TIME = "start_time";

        public static final String END_TIME = "end_time";

        /**
         * FROM and TO are stored under the columns start_location and end_location; a column
         * literally named from would clash with the SQL keyword.
         */
        public static final String FROM = "start_location";

        public static final String TO = "end_location";

        public static final String MILEAGE = "mileage";

        public static final String TIME_COST = "time_cost";

        public static final String FUEL_COST = "fuel_cost";

        public static final String MAX_SPEED = "max_speed";

        public static final String RAPID_ACCELERATION_COUNT = "rapidAccelerationCount"; //急加速次数

        public static final String RAPID_DECELERATION_COUNT = "rapidDecelerationCount"; //急减速次数

        public static final String SHARP_TURN_COUNT = "sharpTurnCount"; //急转次数

        public static final String MAP_IMAGE = "map_image";

        public static final String OVER_SPEED_COUNT = "overSpeedCount"; //超速次数
    }

    /**
     * Columns of the trace table. device_code and route_id together form the trace_index index
     * created in OBDDBHelper.
     */
    public static interface Trace extends BaseColumns {

        public static final String TABLE_NAME = "trace";

        public static final Uri CONTENT_URI = Uri.parse(BASE_CONTENT_URI + TABLE_NAME);

        public static final String DEVICE_CODE = "device_code";

        public static final String ROUTE_ID = "route_id";

        public static final String GPS_TIME = "gps_time";

        /**
         * Uses the camelCase column alarmNO, like TraceAlarm, while the other trace columns are
         * snake_case.
         */
        public static final String ALARM_NO = "alarmNO";

        public static final String LONGITUDE = "longitude";

        public static final String LATITUDE = "latitude";

        public static final String ALTITUDE = "altitude";

        public static final String SPEED = "speed";

        public static final String DIRECTION = "direction";
    }

    /**
     * Columns of trace_alarm. Here the route and device ids are camelCase (routeId, deviceCode),
     * unlike Route and Trace, so column constants cannot be shared across these tables.
     */
    public static interface TraceAlarm extends BaseColumns {

        public static final String TABLE_NAME = "trace_alarm";

        public static final Uri CONTENT_URI = Uri.parse(BASE_CONTENT_URI + TABLE_NAME);

        public static final String ROUTE_ID = "routeId";

        public static final String ALARM_TIME = "alarmTime";

        public static final String ALARM_NO = "alarmNO";

        public static final String LONGITUDE = "longitude";

        public static final String LATITUDE = "latitude";

        public static final String SPEED = "speed";

        public static final String DEVICE_CODE = "deviceCode";

        /**
         * OBDDBHelper declares this column INTEGER, so the flag is held as a number.
         */
        public static final String IS_LOCATION = "isLocation";

    }

    /**
     * Columns of the user table. OBDDBHelper declares name, licenseName and licenseSex as INTEGER;
     * under SQLite type affinity, text that cannot convert to a number is still stored as text.
     */
    public static interface User extends BaseColumns {

        public static final String TABLE_NAME = "user";

        public static final Uri CONTENT_URI = Uri.parse(BASE_CONTENT_URI + TABLE_NAME);

		public static final String TOKEN = "token";

		public static final String NAME = "name";

        public static final String UID = "uid";

        public static final String WX_UID = "wx_uid";

        public static final String HEADIMGURL = "headimgurl";

        public static final String PHONE = "phone";

        public static final String INDUSTRY_ID = "industryId";

        public static final String INDUSTRY = "industry";

        public static final String LICENSE_CERTIFIED = "licenseCertified";//是否实名认证

        public static final String VEHICLE_CERTIFIED = "vehicleCertified";//是否车辆认证

        public static final String VEHICLE_BONUS_FACTOR = "vehicleBonusFactor";//车险分数

        public static final String LICENSE_BONUS_FACTOR = "licenseBonusFactor";//驾照分数

        public static final String LICENSENAME = "licenseName";//驾照姓名

        public static final String LICENSESEX = "licenseSex";//驾照性别

        public static final String WXNAME = "wxName";

        public static final String WXHEADIMGURL = "wxHeadImgUrl";

        public static final String POINTS = "points";          //安心红包积分

        public static final String CASH = "cash";              //累计可提现金额

        public static final String INCOME = "income";          //安心广告累计收益

        public static final String ADSCORE = "adScore";        //广告添加的安心红包

        public static final String ADPOINTS = "adPoints";      //累计广告获得的积分

        public static final String ADDRIVERFLAG = "adDriveFlag";   //是否开启广告自动播放

    }

    /**
     * Columns of wx_user. ID is its own id column beside the BaseColumns _ID primary key, so the
     * two must not be confused.
     */
    public static interface WXUser extends BaseColumns {

        public static final String TABLE_NAME = "wx_user";

        public static final Uri CONTENT_URI = Uri.parse(BASE_CONTENT_URI + TABLE_NAME);

        public static final String ID = "id";

        public static final String NICKNAME = "nickname";

        public static final String SEX = "sex";

        public static final String PROVINCE = "province";

        public static final String CITY = "city";

        public static final String COUNTRY = "country";

        public static final String HEADIMGURL = "headimgurl";

        public static final String FLAG = "flag";//广告或派单标识
    }


	/**
	 * Columns of the car table. In OBDDBHelper cid, brand_name, vehicle_series, vehicle_year and
	 * vehicle_type are NOT NULL, so an insert without any of them fails.
	 */
	public static interface Car extends BaseColumns {

		public static final String TABLE_NAME = "car";

		public static final String C_ID = "cid";
		
		public static final String DRIVINGLICENSE_PIC_IMG = "drivingLicensePicImg";

		public static final String IMAGE = "image";

		public static final String BRAND_LOGO = "brand_logo";

		public static final String BRAND_NAME = "brand_name";

		public static final String VEHICLE_SERIES = "vehicle_series";

		public static final String VEHICLE_YEAR = "vehicle_year";

		public static final String VEHICLE_TYPE = "vehicle_type";

		public static final String LICENSE_PLATE = "license_plate";

		public static final String FRAME_NUMBER = "framenumber";

		public static final String REGISTRATION = "registration";

		public static final String ENGINE_NO = "engine_no";

		public static final String DEVICE_CODE = "device_code";

		public static final String SCORE = "score";

        public static final String STATUS = "status";

        public static final String CERTIFIED = "certified";

        public static final String SHOCK_LEVEL = "shockLevel";

        public static final String RISK = "risk";
        
        public static final String DEVICE_TYPE = "device_type";

        public static final String IMEI = "imei";

		/**
		 * Built the same way as the other tables' URIs, just placed after the columns.
		 */
		public static final Uri CONTENT_URI = Uri.parse(BASE_CONTENT_URI
				+ TABLE_NAME);
	}
}
