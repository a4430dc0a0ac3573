/*
 * Holds the car-service module's shared constants: two string keys for a service location,
 * endpoint URLs for merchant, VIP card and rescue requests, and the default page size for the
 * service list. Every member is a static final value, so the class has no state or behavior and is
 * only read.
 */
package com.zaldalor.car.util;

/**
 * Has no instance members; all use goes through the class name.
 */
public class CarConstent {

	/**
	 * Key name for a service location's longitude; its value is the constant's name in lower case.
	 */
	public static final String CAR_SERVICE_LONGITUDE = "car_service_longitude";

	/**
	 * Latitude counterpart of the key above, named in the same pattern.
	 */
	public static final String CAR_SERVICE_LATITUDE = "car_service_latitude";

	/** 服务商家种类列表(美容，救援，保养...) */
	public static final String URL_SERVICE_TYPE = "https://api.carservice.example/mch/newservices.json";

	/** 服务商家列表 */
	public static final String URL_CAR_SERVICES_LIST = "https://api.carservice.example/mch/district.json";

	/** 服务商家详情 */
	public static final String URL_MERCHANT_INFO_DETAIL = "https://api.carservice.example/mch/detail.json";

	/** 获取商家服务种类(比如保养这一类包含的子类型) */
	public static final String URL_MERCHANT_SERVICE_TYPE_DETAIL = "https://api.carservice.example/mch/services.json";

	/** 获取附近普通大头 */
	public static final String URL_MERCHANT_SERVICE_NEARY = "https://api.carservice.example/mch/nearby.json";

	/** 获取VIP卡基本信息 */
	public static final String URL_MERCHANT_VIP_CARD_INFO = "https://api.carservice.example/mch/vip_card.json";

	/** 消费接口 */
	public static final String URL_MERCHANT_VIP_CONSUME = "https://api.carservice.example/mch/consume.json";

	/** 消费记录 */
	public static final String URL_MERCHANT_VIP_CONSUME_RECORD = "https://api.carservice.example/mch/consume_record.json";

	/** 消费详情 */
	public static final String URL_MERCHANT_VIP_CONSUME_DETAIL = "https://api.carservice.example/mch/consume_detail.json";

	/** 救援服务类型列表 */
	public static final String URL_RESCUE_SERVICE_TEPE_LIST = "https://api.carservice.example/mch/service_type.json";

	/** 救援创建订单 */
	public static final String URL_RESCUE_CREAT_ORDER = "https://api.carservice.example/mch/order.json";

	/** 救援订单详情 */
	public static final String URL_RESCUE_ORDER = "https://api.carservice.example/mch/order.json";

	/** 救援服务记录 */
	public static final String URL_RESCUE_RECORD = "https://api.carservice.example/mch/rescue_record.json";

	// 服务列表默认每页显示的数量
	public static final int CAR_SERVICES_LIST_DEFAULT_PAGESIZE = 10;

}
