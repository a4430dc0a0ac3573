/*
 * Defines the URIs and column-name strings used to reach tables through a content provider under
 * one authority. Each nested interface stands for one table: it appends its TABLE_NAME to the
 * shared base string to build CONTENT_URI and lists its columns, and it inherits _ID and _COUNT
 * from BaseColumns. Nothing here holds state or runs queries; callers such as ApiUserDb read these
 * constants statically to build ContentValues, selections and cursor lookups. Because every name
 * is a plain literal, a string that differs from the real column shows up only when a query or
 * insert runs.
 */
package com.zaldalor.violation.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Abstract and holding only constants and nested interfaces, so it acts as a namespace and cannot
 * be instantiated directly.
 */
public abstract class JspContract {

    /**
     * ContentResolver finds a provider by this authority, so it must match the authority the
     * provider is registered under or every call on these URIs fails to resolve.
     */
    public static final String AUTHORITY = "com.zaldalor.pinan.provider";

    private static final String BASE_CONTENT_URI = "content://" + AUTHORITY + "/";

    /**
     * Column names for the trace table; most are snake_case, but ALARM_NO maps to the mixed-case
     * "alarmNO", so always use the constant rather than retyping the string.
     */
    public interface Trace extends BaseColumns {

        String TABLE_NAME = "trace";

        /**
         * Interface fields are implicitly public static final, so this Uri is parsed once, when
         * the interface is first used.
         */
        Uri CONTENT_URI =
                Uri.parse(BASE_CONTENT_URI + TABLE_NAME);

        String DEVICE_CODE = "device_code";
        String ROUTE_ID = "route_id";
        String LONGITUDE = "longitude";
        String LATITUDE = "latitude";
        String ALTITUDE = "altitude";
        String SPEED = "speed";
        String ALARM_NO = "alarmNO";
        String GPS_TIME = "gps_time";
        String DIRECTION="direction";

    }

    /**
     * Uses camelCase strings such as "deviceCode" and "routeId" where Trace uses "device_code" and
     * "route_id", so a constant from one table's interface cannot stand in for the same-named
     * constant of another.
     */
    public interface TraceAlarm extends BaseColumns {
        String TABLE_NAME = "trace_alarm";

        Uri CONTENT_URI =
                Uri.parse(BASE_CONTENT_URI + TABLE_NAME);

        String DEVICE_CODE = "deviceCode";
        String ROUTE_ID = "routeId";
        String LONGITUDE = "longitude";
        String LATITUDE = "latitude";
        String SPEED = "speed";
        String ALARM_NO = "alarmNO";
        String ALARM_TIME = "alarmTime";
        String IS_LOCATION = "isLocation";
    }

    public interface Route extends BaseColumns {
        String TABLE_NAME = "route";
        Uri CONTENT_URI =
                Uri.parse(BASE_CONTENT_URI + TABLE_NAME);
        Uri CONTENT_URI_STATISTICS = Uri.parse( CONTENT_URI + "/statistics");
        Uri CONTENT_URI_MIN_TIME = Uri.parse( CONTENT_URI + "/min_time");
        Uri CONTENT_URI_MAX_TIME = Uri.parse( CONTENT_URI + "/max_time");

        /**
         * PID ("p_id") and UID are separate columns from the _ID ("_id") inherited from
         * BaseColumns.
         */
        String PID = "p_id";
        String UID = "uid";
        String ROUTE_ID = "route_id";
        String START_TIME = "start_time";
        String END_TIME = "end_time";
        String TIME_COST = "time_cost";
        String MILEAGE = "mileage";
        String MAX_SPEED = "max_speed";
        /**
         * The constant names FROM and TO differ from their column strings, start_location and
         * end_location.
         */
        String FROM = "start_location";
        String TO = "end_location";
        String DEVICE_CODE = "device_code";
        String DEVICE_TYPE = "device_type";
        String FUEL_COST = "fuel_cost";
        String MAP_IMAGE = "map_image";
        String SHARP_TURN_COUNT="sharpTurnCount";
        String OVER_SPEED_COUNT="overSpeedCount";
        String RAPID_DECELERATION_COUNT="rapidDecelerationCount";
        String RAPID_ACCELERATION_COUNT="rapidAccelerationCount";
    }

    /**
     * The four counter columns reuse the same strings as Route's; RAPI_DECELERATION_COUNT has a
     * different constant name from Route's RAPID_DECELERATION_COUNT but the same value,
     * "rapidDecelerationCount".
     */
    public interface HistoryScore extends BaseColumns {
        String TABLE_NAME = "history_score";
        Uri CONTENT_URI =
                Uri.parse(BASE_CONTENT_URI + TABLE_NAME);

        String REPORT_DATE = "report_date";
        String SCORE = "score";
        String DRIVING_TIME = "drivingTime";
        String MILEAGE = "mileage";
        String FUEL_CONSUMPTION = "fuelConsumption";
        String IDLE_FUEL_CONSUMPTION = "idleFuelConsumption";
        String AVERAGE_SPEED = "averageSpeed";
        String TOP_SPEED = "topSpeed";
        String CARBON = "carbon";
        String IDLE_TIME = "idleTime";
        String SHARP_TURN_COUNT = "sharpTurnCount";
        String OVER_SPEED_COUNT = "overSpeedCount";
        String RAPI_DECELERATION_COUNT = "rapidDecelerationCount";
        String RAPID_ACCELERATION_COUNT = "rapidAccelerationCount";
        String CREATE_TIME = "create_time";
    }

    /**
     * C_ID maps to "cid", a column separate from the inherited _ID.
     */
    public interface Car extends BaseColumns {
        String TABLE_NAME = "car";
        Uri CONTENT_URI =
                Uri.parse(BASE_CONTENT_URI + TABLE_NAME);

        String C_ID = "cid";
        String DEVICE_CODE = "device_code";
        String DEVICE_TYPE = "device_type";
        String IMAGE = "image";
        String BRAND_LOGO = "brand_logo";
        String VEHICLE_TYPE = "vehicle_type";
        String VEHICLE_SERIES = "vehicle_series";
        String VEHICLE_YEAR = "vehicle_year";
        String BRAND_NAME = "brand_name";
        String LICENSE_PLATE = "license_plate";
        String CERTIFIED = "certified";
        String STATUS = "status";
        String SCORE = "score";
        String RISK = "risk";
        String ENGINE_NO = "engine_no";
        String REGISTRATION = "registration";
        String DRIVINGLICENSE_PIC_IMG="drivingLicensePicImg";
        String IMEI="imei";
        String SHOCK_LEVEL="shockLevel";
        String FRAME_NUMBER="framenumber";
    }

    /**
     * ApiUserDb writes and reads all 26 columns listed here, and getUser filters rows on TOKEN.
     */
    public interface User extends BaseColumns {
        String TABLE_NAME = "user";
        Uri CONTENT_URI =
                Uri.parse(BASE_CONTENT_URI + TABLE_NAME);

        String TOKEN = "token";
        String NAME = "name";
        String UID = "uid";
        String HEADIMGURL = "headimgurl";
        String PHONE = "phone";
        String WX_UID = "wx_uid";
        String INDUSTRY_ID = "industryId";
        String INDUSTRY = "industry";
        String LICENSE_CERTIFIED = "licenseCertified";
        String VEHICLE_CERTIFIED = "vehicleCertified";
        String LICENSENAME = "licenseName";
        String LICENSESEX = "licenseSex";
        String VEHICLE_BONUS_FACTOR = "vehicleBonusFactor";
        String LICENSE_BONUS_FACTOR = "licenseBonusFactor";
        String POINTS = "points";
        String WXNAME = "wxName";
        String WXHEADIMGURL = "wxHeadImgUrl";
        String CASH = "cash";
        String ADSCORE = "adScore";
        String ADPOINTS = "adPoints";
        String ADDRIVERFLAG = "adDriveFlag";
        String INCOME = "income";
        String SEX = "sex";
        String DISTRICT = "district";
        String SIGNATURE = "signature";
        String ROLE = "role";
    }

    /**
     * ID maps to "id", which is not the inherited _ID column "_id".
     */
    public interface WXUser extends BaseColumns {
        String TABLE_NAME = "wx_user";
        Uri CONTENT_URI =
                Uri.parse(BASE_CONTENT_URI + TABLE_NAME);

        String PROVINCE = "province";
        String CITY = "city";
        String COUNTRY = "country";
        String HEADIMGURL = "headimgurl";
        String NICKNAME = "nickname";
        String SEX = "sex";
        String FLAG = "flag";
        String ID = "id";
    }

    public interface WeatherCity extends BaseColumns {
        String TABLE_NAME = "weather_city";
        Uri CONTENT_URI =
                Uri.parse(BASE_CONTENT_URI + TABLE_NAME);
        String CITY_PINYIN = "city_pinyin";
        String CITY_NAME = "city_name";
        String CITY_ID = "city_id";
    }

    /**
     * The column TRAFFIC_INFO has the same string as the table name, "traffic_info".
     */
    public interface TrafficInfo extends BaseColumns {
        String TABLE_NAME = "traffic_info";
        Uri CONTENT_URI =
                Uri.parse(BASE_CONTENT_URI + TABLE_NAME);
        String CITY_PINYIN = "city_pinyin";
        String CITY_NAME = "city_name";
        String TRAFFIC_INFO = "traffic_info";

    }

}
