/*
 * Declares the app's HTTP API as a Retrofit service interface. Retrofit turns each abstract method
 * into a GET request: the annotation gives the path, and each @Query argument becomes a URL query
 * parameter under the exact key shown, dotted prefixes such as "notification.id" included. Every
 * method returns an RxJava Observable wrapping a shared BaseResponse envelope whose type argument
 * is the expected payload, so callers subscribe to run the request and read the typed result from
 * the envelope. Calls that change server state, such as marking records read, deleting routes,
 * binding devices or updating the profile, also use GET and carry their data only in the query
 * string.
 */
package com.zaldalor.pinan.api;

import com.zaldalor.basemodule.bean.BannerBean;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.bean.TopicBean;
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.devicemodule.bean.DeviceParamBean;
import com.zaldalor.pinan.bean.AccidentUnfinishedEvidence;
import com.zaldalor.pinan.bean.Location;
import com.zaldalor.pinan.model.VehicleType;
import com.zaldalor.pinan.bean.Vocation;
import com.zaldalor.pinan.bean.WXUser;
import com.zaldalor.pinan.bean.home.BbsHomeDataBean;
import com.zaldalor.pinan.bean.home.HomeDataBean;
import com.zaldalor.pinan.bean.service.DistrictCities;
import com.zaldalor.pinan.bean.traffic.City;
import com.zaldalor.pinan.bean.traffic.TrafficManagementBureaus;
import com.zaldalor.pinan.model.UserPoint;
import com.zaldalor.pinan.model.VehicleBrandGroup;
import com.zaldalor.pinan.bean.car.VehicleSeriesBean;
import com.zaldalor.pinan.device.bean.BindResultBean;
import com.zaldalor.pinan.device.bean.DeviceStatusBean;
import com.zaldalor.pinan.bean.home.Active;
import com.zaldalor.pinan.illegal.bean.VehicleViolation;
import com.zaldalor.pinan.mine.authentication.driverlicense.bean.DriverLicenseBean;
import com.zaldalor.pinan.mine.authentication.driverlicense.bean.DriverLicenseInfoBean;
import com.zaldalor.pinan.mine.authentication.drivinglicense.bean.DrivingLicenseInfoBean;
import com.zaldalor.pinan.bean.mine.FeedbackBean;
import com.zaldalor.pinan.mine.notify.bean.MessageCountBean;
import com.zaldalor.pinan.mine.notify.bean.Notification;
import com.zaldalor.pinan.mine.notify.bean.NotifyBean;
import com.zaldalor.pinan.route.bean.RouteBean;
import com.zaldalor.pinan.route.bean.TrackBean;
import com.zaldalor.pinan.setting.notifysetting.bean.UserSetBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IAppServices {

    // 获取首页数据
    @GET("v4/app/home.json")
    Observable<BaseResponse<HomeDataBean>> getHomeData(@Query("city") String city);

    // 获取未读消息数
    @GET("v4/app/getMessageCount.json")
    Observable<BaseResponse<MessageCountBean>> getUnreadMessage();

    // 获取通知列表
    @GET("v1/notification/getLatestRecord.json")
    Observable<BaseResponse<List<Notification>>> getNewNotify(@Query("notification.size") int size, @Query("notification.businessType") int businessType);

    // 获取更多通知
    @GET("v1/notification/getPreviousRecord.json")
    Observable<BaseResponse<List<Notification>>> getMoreNotify(@Query("notification.size") int size, @Query("notification.businessType") int businessType, @Query("notification.id") int id);

    // 标记为已读
    @GET(("v1/notification/readedNotification.json"))
    Observable<BaseResponse<String>> readNotify(@Query("notification.id") int id);

    // 获取报警信息列表
    @GET("v1/alarm/getLatestRecord.json")
    Observable<BaseResponse<List<NotifyBean>>> getNewAlarm(@Query("alarm.size") int size, @Query("alarm.type") int type);

    // 获取更多报警信息
    @GET("v1/alarm/getPreviousRecord.json")
    Observable<BaseResponse<List<NotifyBean>>> getMoreAlarm(@Query("alarm.size") int size, @Query("alarm.type") int type, @Query("alarm.id") int id);

    // 标记为已读
    @GET(("v1/alarm/readedAlarmRecord.json"))
    Observable<BaseResponse<String>> readAlarm(@Query("alarm.type") int type, @Query("alarm.id") int id);

    // 获取头图列表
    @GET("v1/service/banners.json")
    Observable<BaseResponse<List<BannerBean>>> getBanner(@Query("spread.module") int arplace);

    // 设置灵敏度
    @GET("v1/device/set_sensitivity.json")
    Observable<BaseResponse<String>> setSensitivity(@Query("msg.deviceCode") long deviceCode, @Query("msg.sensitivity") int sensitivity);

    // 向设备发送通知消息
    @GET("v1/device/send_notify_msg.json")
    Observable<BaseResponse<String>> sendNotify(@Query("msg.deviceCode") long deviceCode, @Query("msg.type") int type);

    // 查询行程
    @GET("v1/device/routes.json")
    Observable<BaseResponse<List<RouteBean>>> getRouteList(@Query("deviceCode") long deviceCode, @Query("startTime") long startTime, @Query("endTime") long endTime);

    // 按天查询行程
    @GET("v1/device/routesByDay.json")
    Observable<BaseResponse<List<RouteBean>>> getRouteListByDay(@Query("day") String startTime);

    // 删除行程
    @GET("v1/device/delete_route.json")
    Observable<BaseResponse<String>> deleteRouteTrack(@Query("route.id") long routeId);

    // 返回行程轨迹数据
    @GET("v1/device/trace_alarm_v2.json")
    Observable<BaseResponse<List<TrackBean>>> getRouteTrack(@Query("route.id") long routeId);

    // 反馈
    @GET("v1/feedback/feedback.json")
    Observable<BaseResponse<String>> feedback(@Query("fm.content") String content, @Query("fm.issueType") int feedbackType, @Query("fm.attachementJson") String attachementJson);

    // 获取反馈类型
    @GET("v1/feedback/items.json")
    Observable<BaseResponse<List<FeedbackBean>>> getFeedBackType();

    // 获取验证码
    @GET("v1/account/get_verify_code.json")
    Observable<BaseResponse<String>> getVerifyCode(@Query("functiontype") int functiontype, @Query("type") int type, @Query("mobile") String mobile);

    // 快速登录
    @GET("v1/account/sms_login.json")
    Observable<BaseResponse<User>> smsLogin(@Query("mobile") String mobile, @Query("type") String type, @Query("code") String code);

    // 微信登录：获取微信用户信息
    @GET("v1/account/info.json")
    Observable<BaseResponse<WXUser>> getWechatUserInfo(@Query("code") String code);

    // 微信登录：绑定手机号
    @GET("v1/account/wxbind_mobile.json")
    Observable<BaseResponse<User>> wechatBindMobile(@Query("flag") String flag, @Query("mobile") String mobile, @Query("code") String verifyCode, @Query("type") int type);

    // 根据微信Flag查询用户信息
    @GET("v1/account/get_user_by_flag.json")
    Observable<BaseResponse<User>> getUserInfoWithFlag(@Query("flag") String flag);

    // 修改用户信息
    @GET("v1/account/updateUserInfo.json")
    Observable<BaseResponse<User>> updateUserInfo(@Query("user.name") String name, @Query("user.headImgUrl") String headImgUrl, @Query("user.industryId") int industryId, @Query("user.sex") int sex, @Query("user.districtId") long districtId, @Query("user.signature") String signature);

    // 获取用户信息
    @GET("v1/account/userInfo.json")
    Observable<BaseResponse<User>> getUserInfo();

    // 绑定微信
    @GET("v1/account/bind_wx.json")
    Observable<BaseResponse<User>> bindWechat(@Query("flag") String phone);

    // 行业列表
    @GET("v1/account/industry.json")
    Observable<BaseResponse<List<Vocation>>> getIndustry();

    // 获取服务城市列表
    @GET("v1/service/provinces.json")
    Observable<BaseResponse<List<DistrictCities>>> getServiceCitys();

    // 获取用户设置信息
    @GET("v1/settings/info.json")
    Observable<BaseResponse<UserSetBean>> getUserSetting(@Query("token") String schema);

    // 更新静默设置
    @GET("v1/settings/update.json")
    Observable<BaseResponse<UserSetBean>> updateUserSetting(@Query("settings.silenceEnabled") int silenceEnabled, @Query("settings.silenceStart") String silenceStart, @Query("settings.silenceEnd") String silenceEnd);

    // 根据城市查询交管局
    @GET(("https://api.carlink.example/v1/illegal/getBureau.json"))
    Observable<BaseResponse<City>> checkCity(@Query("city") String cityName);

    // 注册推送
    @GET("v3/push/registerPush.json")
    Observable<BaseResponse<String>> registerPush(@Query("pm.registor_id") String token, @Query("pm.deviceType") int deviceType);

    // 注销推送
    @GET("v3/push/cancelPush.json")
    Observable<BaseResponse<String>> cancelPush(@Query("pm.registor_id") String token, @Query("pm.deviceType") int deviceType);

    // 查询车辆信息
    @GET("v1/car/info.json")
    Observable<BaseResponse<Car>> getCar();

    // 查询车辆信息
    @GET("v1/car/info.json")
    Observable<BaseResponse<Car>> getCar(@Query("token") String schema);

    // 车辆认证：提交行驶证
    @GET("v1/car/submitCeritified.json")
    Observable<BaseResponse<String>> submitDrivingLicense(@Query("id") int id, @Query("drivingLicense") String drivingLicense, @Query("licensePlate") String licensePlate, @Query("framenumber") String framenumber, @Query("engineNO") String engineNo);

    // 查询车辆信息
    @GET("v1/car/info.json")
    Observable<BaseResponse<Car>> getCar1();

    // 车辆信息：修改已添加车辆信息
    @GET("v1/car/update.json")
    Observable<BaseResponse<Car>> updateCar(@Query("licensePlate") String licenseNumber, @Query("registration") String registDate, @Query("framenumber") String vinCode, @Query("engineNO") String engineNo, @Query("typeId") long vehicleId, @Query("cid") long cid);

    // 获取交管局列表
    @GET("https://api.carlink.example/v1/illegal/trafficManagementBureaus.json")
    Observable<BaseResponse<List<TrafficManagementBureaus>>> getTrafficManagementBureaus();

    // 获取交管局列表
    @GET(("v1/illegal/trafficManagementBureaus.json"))
    Observable<BaseResponse<List<TrafficManagementBureaus>>> getTrafficList();

    // 查询车辆违章
    @GET("https://api.carlink.example/v1/illegal/vehicleViolation.json")
    Observable<BaseResponse<VehicleViolation>> getVehicleViolation(@Query("illegalModel.bureau") String cityId, @Query("illegalModel.licensePlate") String licensePlate, @Query("illegalModel.type") String type, @Query("illegalModel.vin") String fourVin, @Query("illegalModel.engineNO") String engineNo);

    // 添加车辆
    @GET("v1/car/add.json")
    Observable<BaseResponse<Car>> addCar(@Query("typeId") long typeId);

    // 取消救援
    @GET("v1/accident/cancel_assistance_v3.json")
    Observable<BaseResponse<String>> cancelAccident(@Query("accident.id") int id);

    // 获取设备设置
    @GET("v1/device/get_device_settings.json")
    Observable<BaseResponse<DeviceParamBean>> getDeviceSettings(@Query("ds.deviceCode") long deviceCode, @Query("ds.key") int key);

    // 获取设备状态
    @GET("v1/device/status.json")
    Observable<BaseResponse<Location>> getDeviceStatus(@Query("deviceCode") long deviceCode);

    // 获取未完成事故证据列表
    @GET("v1/accident/query_unfinished_evidence_v3.json")
    Observable<BaseResponse<List<AccidentUnfinishedEvidence>>> getUnfinishedAccident(@Query("type") int type, @Query("takeCount") int takeCount);

    // 解除绑定设备
    @GET("v1/device/unbind.json")
    Observable<BaseResponse<String>> unBindDevice(@Query("cid") long cid, @Query("deviceCode") long deviceCode);

    // 获取车辆品牌列表
    @GET("v1/vehicle/brands.json")
    Observable<BaseResponse<List<VehicleBrandGroup>>> getVehicleBrands();

    // 根据品牌获取车系
    @GET("v1/vehicle/series.json")
    Observable<BaseResponse<List<VehicleSeriesBean>>> getVehicleSeries(@Query("brandId") long brandId);

    // 根据车系获取年款
    @GET("v1/vehicle/years.json")
    Observable<BaseResponse<String>> getVehicleYears(@Query("seriesId") long serializedId);

    // 根据车系年款获取车型
    @GET("v1/vehicle/types.json")
    Observable<BaseResponse<List<VehicleType>>> getVehicleType(@Query("seriesId") long serializedId, @Query("year") String year);

    // 获取行程日期
    @GET("v1/car/vehicleRouteDate.json")
    Observable<BaseResponse<List<String>>> getRouteDate(@Query("deviceCode") long deviceCode);

    // 获取设备激活状态
    @GET("v4/app/deviceStatus.json")
    Observable<BaseResponse<DeviceStatusBean>> getDeviceActivateStatus();

    // 绑定设备
    @GET("v3/device/bindByIMEI.json")
    Observable<BaseResponse<BindResultBean>> bindDeviceByImei(@Query("cid") long cid, @Query("imei") String imei);

    // 获取活动信息
    @GET("v1/service/get_event.json")
    Observable<BaseResponse<Active>> getActive();

    // 获取积分记录
    @GET("v1/account/getBonusRecords.json")
    Observable<BaseResponse<List<UserPoint>>> getBonusRecord();

    // 获取论坛主页的数据
    @GET(("v3/forum/home.json"))
    Observable<BaseResponse<BbsHomeDataBean>> getBbsHomeData();

    // 获取论坛帖子列表
    @GET("v3/forum/posts.json")
    Observable<BaseResponse<List<TopicBean>>> getTopics(@Query("fp.pageSize") int size, @Query("fp.id") int id, @Query("fp.topicId") int topicId, @Query("fp.categoryId") int categoryId, @Query("fp.isRecommend") int Recommend);

    // 解析驾驶证
    @GET("ocr/ocr_driver_img.json")
    Observable<BaseResponse<DriverLicenseInfoBean>> parseDriverLisenseInfo(@Query("ocr.path") String path);

    // 解析行驶证
    @GET("ocr/ocr_driving_img.json")
    Observable<BaseResponse<DrivingLicenseInfoBean>> parseDrivingLisenseInfo(@Query("ocr.path") String path);

    // 提交驾驶证信息
    @GET("v1/driverLicense/submit.json")
    Observable<BaseResponse<DriverLicenseBean>> submitDriverLicense(@Query("driverLicense.name") String name, @Query("driverLicense.licenseNO") String licenseNo, @Query("driverLicense.sex") int sex, @Query("driverLicense.birthday") String birthday, @Query("driverLicense.firstReceiveTime") String firstReceiveTime, @Query("driverLicense.licensePic") String licensePic);

    // 获取驾驶证信息
    @GET("v1/driverLicense/info.json")
    Observable<BaseResponse<DriverLicenseBean>> getDriverLicenseInfo();
}
