/*
 * Defines the content provider's authority together with the content URI, table name and column
 * names for each local table: car, route, trace, trace_alarm, history_score, traffic_info,
 * weather_city, user and wx_user. Each nested interface pairs a CONTENT_URI, built from the
 * authority plus its TABLE_NAME, with constants for that table's columns. Through BaseColumns
 * every interface also inherits _ID ("_id") and _COUNT. SqlUpdate builds its ALTER TABLE and
 * CREATE TABLE statements from these names, so a column added here for an existing table also
 * needs a matching upgrade step there.
 */
package com.zaldalor.pinan.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Abstract and made only of static constants, so it is used through its nested interfaces, never
 * through an instance.
 */
public abstract class JspContract {
	/** AUTHORITY 标识 */
	public static final String AUTHORITY = "com.zaldalor.pinan.provider";
	/** CONTENT_URI 地址 */
	private static final String BASE_CONTENT_URI = "content://" + AUTHORITY
			+ "/";

	/***
	 * car表字段
	 * 
	 */
	public interface Car extends BaseColumns {
		public static final Uri CONTENT_URI = Uri.parse(BASE_CONTENT_URI
				+ Car.TABLE_NAME);
		public static final String TABLE_NAME = "car";
		public static final String C_ID = "cid";// 车辆cid
		public static final String IMAGE = "image";// 车辆图片链接
		public static final String BRAND_LOGO = "brand_logo";// 品牌标签
		public static final String BRAND_NAME = "brand_name";// 品牌名称
		public static final String VEHICLE_SERIES = "vehicle_series";// 车型品类
		public static final String VEHICLE_YEAR = "vehicle_year";// 车型年款
		public static final String VEHICLE_TYPE = "vehicle_type";// 车型类型
		public static final String LICENSE_PLATE = "license_plate";// 车牌号
		/**
		 * The stored column name is framenumber, with no underscore, so queries must use this
		 * constant rather than a name spelled out from the constant's own name.
		 */
		public static final String FRAME_NUMBER = "framenumber";// 车辆识别码
		public static final String REGISTRATION = "registration";// 行驶证档案号
		public static final String ENGINE_NO = "engine_no";// 发动机型号
		public static final String DEVICE_CODE = "device_code";// 设备code
		public static final String IMEI = "imei";// 手机imei
		public static final String SCORE = "score";// 驾驶分
		public static final String STATUS = "status";// 车辆状态
		public static final String CERTIFIED = "certified";// 是否认证
		public static final String DRIVINGLICENSE_PIC_IMG = "drivingLicensePicImg";// 行驶证照片链接
		public static final String SHOCK_LEVEL = "shockLevel";// 震动频率
		public static final String RISK = "risk";// 是否退货中
		public static final String DEVICE_TYPE = "device_type";// 设备类型
	}

	/***
	 * 路线表字段
	 * 
	 */
	public interface Route extends BaseColumns {

		public static final Uri CONTENT_URI = Uri.parse(BASE_CONTENT_URI
				+ Route.TABLE_NAME);
		public static final Uri CONTENT_URI_STATISTICS = Uri
				.parse(CONTENT_URI + "/statistics");
		public static final Uri CONTENT_URI_MIN_TIME = Uri.parse(CONTENT_URI
				+ "/min_time");
		public static final Uri CONTENT_URI_MAX_TIME = Uri.parse(CONTENT_URI
				+ "/max_time");
		public static final String TABLE_NAME = "route";

		public static final String PID = "p_id";// 服务器有的id
		public static final String DEVICE_CODE = "device_code";// 设备code
		public static final String ROUTE_ID = "route_id";// 行程id
		/** 路线开始时间 **/
		public static final String START_TIME = "ic_route_start_time";
		/** 路线终止时间 **/
		public static final String END_TIME = "ic_route_end_time";
		/** 路线起点 **/
		public static final String FROM = "start_location";
		/** 路线终点 **/
		public static final String TO = "end_location";
		/** 里程 **/
		public static final String MILEAGE = "mileage";
		/** 时长 **/
		public static final String TIME_COST = "time_cost";
		/** 油费 **/
		public static final String FUEL_COST = "fuel_cost";
		/** 最大速度 **/
		public static final String MAX_SPEED = "max_speed";
		/** 急加速 **/
		public static final String RAPID_ACCELERATION_COUNT = "rapidAccelerationCount";
		/** 急刹车 **/
		public static final String RAPID_DECELERATION_COUNT = "rapidDecelerationCount";
		/** 转弯 **/
		public static final String SHARP_TURN_COUNT = "sharpTurnCount";
		/** 超速次数 **/
		public static final String OVER_SPEED_COUNT = "overSpeedCount";
		public static final String MAP_IMAGE = "map_image";// 路书小地图
		public static final String DEVICE_TYPE = "device_type";// 设备类型
		/**
		 * SqlUpdate.version13 adds this column to route as TEXT, while version7 adds user's uid as
		 * INTEGER, so the two columns hold the same name with different types.
		 */
		public static final String UID = "uid";
	}

	/** 路书轨迹表 **/
	public interface Trace extends BaseColumns {
		public static final Uri CONTENT_URI = Uri.parse(BASE_CONTENT_URI
				+ Trace.TABLE_NAME);

		public static final String TABLE_NAME = "trace";
		public static final String DEVICE_CODE = "device_code";// 设备code
		/**
		 * SqlUpdate.version10 declares device_code, route_id, gps_time, longitude, latitude,
		 * altitude, speed and direction NOT NULL, so every trace insert must supply all of them;
		 * only alarmNO may be left out.
		 */
		public static final String ROUTE_ID = "route_id";// 路书id
		/** GPS时间 **/
		public static final String GPS_TIME = "gps_time";
		/** 经度 **/
		public static final String LONGITUDE = "longitude";
		/** 纬度 **/
		public static final String LATITUDE = "latitude";
		/** 海拔 **/
		public static final String ALTITUDE = "altitude";
		/** 方向 **/
		public static final String DIRECTION = "direction";
		/** 速度 **/
		public static final String SPEED = "speed";
		/** 告警码 **/
		public static final String ALARM_NO = "alarmNO";
	}

	/** 告警表 **/
	public interface TraceAlarm extends BaseColumns {
		public static final Uri CONTENT_URI = Uri.parse(BASE_CONTENT_URI
				+ TraceAlarm.TABLE_NAME);

		public static final String TABLE_NAME = "trace_alarm";
		/**
		 * This table spells its device code and route id columns deviceCode and routeId, whereas
		 * route and trace use device_code and route_id, so column constants cannot be swapped
		 * between interfaces even when their Java names match.
		 */
		public static final String DEVICE_CODE = "deviceCode";// 设备code
		public static final String ROUTE_ID = "routeId";// 路书id
		/** 经度 **/
		public static final String LONGITUDE = "longitude";
		/** 纬度 **/
		public static final String LATITUDE = "latitude";
		public static final String IS_LOCATION = "isLocation";
		public static final String SPEED = "speed";
		public static final String ALARM_NO = "alarmNO";
		public static final String ALARM_TIME = "alarmTime";
	}

	/** ======行程评分历史记录表========== **/
	public interface HistoryScore extends BaseColumns {
		public static final Uri CONTENT_URI = Uri.parse(BASE_CONTENT_URI
				+ HistoryScore.TABLE_NAME);

		public static final String TABLE_NAME = "history_score";
		public static final String CREATE_TIME = "create_time";// 保存时间
		public static final String REPORT_DATE = "report_date";// 报告日期
		/** 里程 **/
		public static final String MILEAGE = "mileage";
		/** 超速次数 **/
		public static final String OVER_SPEED_COUNT = "overSpeedCount";
		/** 急加速 **/
		public static final String RAPID_ACCELERATION_COUNT = "rapidAccelerationCount";
		/** 转弯 **/
		public static final String SHARP_TURN_COUNT = "sharpTurnCount";
		/** 急刹车 **/
		public static final String RAPI_DECELERATION_COUNT = "rapidDecelerationCount";
		/** 驾驶时间 **/
		public static final String DRIVING_TIME = "drivingTime";
		/** 消耗油量 **/
		public static final String FUEL_CONSUMPTION = "fuelConsumption";
		/** 驾驶评分 **/
		public static final String SCORE = "score";
		/** 怠速时间 **/
		public static final String IDLE_TIME = "idleTime";
		/** 怠速耗油 **/
		public static final String IDLE_FUEL_CONSUMPTION = "idleFuelConsumption";
		/** 碳排放 **/
		public static final String CARBON = "carbon";
		/** 平均速度 **/
		public static final String AVERAGE_SPEED = "averageSpeed";
		/** 最高时速 **/
		public static final String TOP_SPEED = "topSpeed";
	}

	/***
	 * 城市实时路况表
	 */
	public interface TrafficInfo extends BaseColumns {

		public static final Uri CONTENT_URI = Uri.parse(BASE_CONTENT_URI
				+ TrafficInfo.TABLE_NAME);
		public static final String TABLE_NAME = "traffic_info";
		public static final String CITY_NAME = "city_name";
		public static final String CITY_PINYIN = "city_pinyin";
		/**
		 * The column has the same name as its table, traffic_info; SQLite accepts this because
		 * table and column names are resolved separately.
		 */
		public static final String TRAFFIC_INFO = "traffic_info";
	}

	/***
	 * 城市天气表
	 */
	public interface WeatherCity extends BaseColumns {

		public static final Uri CONTENT_URI = Uri.parse(BASE_CONTENT_URI
				+ WeatherCity.TABLE_NAME);
		public static final String TABLE_NAME = "weather_city";
		/**
		 * Created as INTEGER by SqlUpdate.version16, unlike the two TEXT name columns beside it.
		 */
		public static final String CITY_ID = "city_id";
		public static final String CITY_PINYIN = "city_pinyin";
		public static final String CITY_NAME = "city_name";
	}

	/****
	 * user表字段
	 * 
	 */
	public interface User extends BaseColumns {
		public static final Uri CONTENT_URI = Uri.parse(BASE_CONTENT_URI
				+ User.TABLE_NAME);
		/**
		 * UID and every column from INDUSTRY_ID onward are added to an existing user table by
		 * SqlUpdate versions 5 to 8 and 17 to 19; ALTER TABLE ADD gives rows that were already
		 * stored NULL in each of them.
		 */
		public static final String TABLE_NAME = "user";
		/** uid */
		public static final String UID = "uid";
		/** token */
		public static final String TOKEN = "token";
		/** 昵称 */
		public static final String NAME = "name";
		/** 头像 */
		public static final String HEADIMGURL = "headimgurl";
		/** 手机号 */
		public static final String PHONE = "phone";
		/** 微信用户唯一id */
		public static final String WX_UID = "wx_uid";

		/** 所处行业id */
		public static final String INDUSTRY_ID = "industryId";

		/** 所处行业 */
		public static final String INDUSTRY = "industry";

		/** 驾照认证标志 */
		public static final String LICENSE_CERTIFIED = "licenseCertified";

		/** 车辆认证标志 */
		public static final String VEHICLE_CERTIFIED = "vehicleCertified";

		/** 车辆积分奖励倍数 */
		public static final String VEHICLE_BONUS_FACTOR = "vehicleBonusFactor";

		/** 驾照积分奖励倍数 */
		public static final String LICENSE_BONUS_FACTOR = "licenseBonusFactor";

		/** 驾照姓名 */
		public static final String LICENSENAME = "licenseName";

		/** 驾照性别 */
		public static final String LICENSESEX = "licenseSex";

		/** 微信昵称 */
		public static final String WXNAME = "wxName";

		/** 微信头像 */
		public static final String WXHEADIMGURL = "wxHeadImgUrl";

		/** 积分 */
		public static final String POINTS = "points";

		/** 可提现余额 */
		public static final String CASH = "cash";

		/** 收益 */
		public static final String INCOME = "income";

		/** 广告驾驶分 */
		public static final String ADSCORE = "adScore";

		/** 广告驾驶积分 */
		public static final String ADPOINTS = "adPoints";

		/** 广告行驶标识 */
		public static final String ADDRIVERFLAG = "adDriveFlag";

		/** 性别 */
		public static final String SEX = "sex";

		/** 所在区 */
		public static final String DISTRICT = "district";

		/** 个性签名 */
		public static final String SIGNATURE = "signature";

		/** 用户在客服的身份 */
		public static final String ROLE = "role";

		/** 认证状态 */
		public static final String CERTIFIED = "certified";
	}

	/****
	 * wx_user表字段
	 * 
	 */
	public interface WXUser extends BaseColumns {
		public static final Uri CONTENT_URI = Uri.parse(BASE_CONTENT_URI
				+ WXUser.TABLE_NAME);
		/**
		 * Besides the inherited _ID ("_id"), this table has its own column literally named id, so
		 * the two constants name different columns.
		 */
		public static final String TABLE_NAME = "wx_user";
		/** id */
		public static final String ID = "id";
		/** 昵称 */
		public static final String NICKNAME = "nickname";
		/** 性别 */
		public static final String SEX = "sex";
		/** 省份 */
		public static final String PROVINCE = "province";
		/** 城市 */
		public static final String CITY = "city";
		/** 国家 */
		public static final String COUNTRY = "country";
		/** 头像地址 */
		public static final String HEADIMGURL = "headimgurl";
		/** 标记 */
		public static final String FLAG = "flag";
	}
}
