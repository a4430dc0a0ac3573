package com.zaldalor.pinan.net;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.ApiBindWX;
import com.zaldalor.pinan.net.api.ApiGetCurTrace;
import com.zaldalor.pinan.net.api.ApiGetUserSet;
import com.zaldalor.pinan.net.api.ApiGetVehicleType;
import com.zaldalor.pinan.net.api.ApiGetVehicleYear;
import com.zaldalor.pinan.net.api.ApiGetWXUserInfo;
import com.zaldalor.pinan.net.api.ApiOBDBind;
import com.zaldalor.pinan.net.api.ApiOBDLocation;
import com.zaldalor.pinan.net.api.ApiOBDUnbind;
import com.zaldalor.pinan.net.api.ApiOpenPushMsg;
import com.zaldalor.pinan.net.api.ApiUpdateUserInfo;
import com.zaldalor.pinan.net.api.car.ApiCarAdd;
import com.zaldalor.pinan.net.api.car.ApiCarDetection;
import com.zaldalor.pinan.net.api.car.ApiCarList;
import com.zaldalor.pinan.net.api.car.ApiCarTest;
import com.zaldalor.pinan.net.api.car.ApiCarUpdate;
import com.zaldalor.pinan.net.api.route.ApiGetRoute;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.provider.api.ApiRouteDb;
import com.zaldalor.pinan.provider.api.ApiUserDb;
import com.zaldalor.pinan.provider.api.ApiWXUserDb;
import com.zaldalor.pinan.route.bean.RouteBean;
import com.zaldalor.pinan.setting.notifysetting.bean.UserSetBean;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.zaldalor.support.protocol.util.TelephonyUtils;
import com.orhanobut.logger.Logger;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Network request helpers. Each public method runs its API call on a background pool
 * and posts the result back to the main-thread handler.
 */
public class HttpRequestController {
    /**
     * Results are posted through this handler, so listeners run on its thread rather than on the
     * pool thread that did the request. Every public method calls checkHandler before its task
     * uses it.
     */
    private static Handler mHandler;
    /**
     * This is a cached pool, so each call runs on an idle thread or a new one with no upper bound.
     * Calls run at the same time and may finish in any order, so two requests made in sequence can
     * report back in reverse order.
     */
    private final static ThreadPoolExecutor mThreadPoolExecutor = (ThreadPoolExecutor) Executors.newCachedThreadPool();

    /**
     * 根据品牌和车系获取年代年款
     *
     * @param context
     * @param brandId
     * @param seriesId
     * @param listener
     */
    public static void getVehicleYear(final Context context, final long brandId, final long seriesId,
                                      final HttpResponseListener<ApiGetVehicleYear.ApiGetVehicleYearResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The token is read on the pool thread at run time. If none is stored, an empty
                // string is sent and the request still goes out.
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiGetVehicleYear.ApiGetVehicleYearParams params = new ApiGetVehicleYear.ApiGetVehicleYearParams(brandId, seriesId, token);
                ApiGetVehicleYear apiGetVehicleYear = new ApiGetVehicleYear(context, params);
                final ApiGetVehicleYear.ApiGetVehicleYearResponse response = apiGetVehicleYear.getHttpResponse();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener runs before the log line, so an exception in the listener
                        // skips the log.
                        listener.onResult(response);
                        Logger.d(response.years + "");
                    }
                });
            }
        });
    }

    /**
     * 根据车系和年代年款获取车辆型号
     *
     * @param context
     * @param seriesId
     * @param year
     * @param listener
     */
    public static void getVehicleType(final Context context, final long seriesId, final String year,
                                      final HttpResponseListener<ApiGetVehicleType.ApiGetVehicleTypeResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The token is taken from preferences when the task runs, not when this method is
                // called.
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiGetVehicleType.ApiGetVehicleTypeParams params = new ApiGetVehicleType.ApiGetVehicleTypeParams(seriesId, year, token);
                ApiGetVehicleType apiGetVehicleType = new ApiGetVehicleType(context, params);
                final ApiGetVehicleType.ApiGetVehicleTypeResponse response = apiGetVehicleType.getHttpResponse();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                        Logger.d(response.vehicleType + "");
                    }
                });
            }
        });
    }

    /**
     * 更新用户信息
     *
     * @param context
     * @param ucomment1
     * @param ucomment2
     * @param ucomment3
     * @param listener
     */
    public static void updateUserInfo(final Context context, final String drivingLicense, final String drivingLicensePic,
                                      final String ucomment1, final String ucomment2, final String ucomment3,
                                      final HttpResponseListener<ApiUpdateUserInfo.ApiUpdateUserInfoResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Unlike the other requests, no token is passed in these params.
                ApiUpdateUserInfo.ApiUpdateUserInfoParams params = new ApiUpdateUserInfo.ApiUpdateUserInfoParams(drivingLicense, drivingLicensePic, ucomment1, ucomment2, ucomment3);
                ApiUpdateUserInfo apiUpdateUserInfo = new ApiUpdateUserInfo(context, params);
                final ApiUpdateUserInfo.ApiUpdateUserInfoResponse response = apiUpdateUserInfo.getHttpResponse();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                        Logger.d(response.getRetCode() + "");
                    }
                });
            }
        });
    }

    /**
     * 获取车辆列表
     *
     * @param context
     * @param carListCallback
     */
    public static void carList(final Context context, final HttpResponseListener<ApiCarList.ApiCarListResponse> carListCallback) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ApiCarList.ApiCarListParams params = new ApiCarList.ApiCarListParams(PreferenceUtils.getString(context, "pref_token", ""));
                ApiCarList apiCarList = new ApiCarList(context, params);
                final ApiCarList.ApiCarListResponse response = apiCarList.getHttpResponse();
                // Local state changes only when retCode is 0 and the reply carries a car.
                // Otherwise the stored car, shake level and device id keep their old values, but
                // the callback below still fires.
                if (response.getRetCode() == 0) {
                    if (response.car != null) {
                        ApiCarDb apiCarDb = new ApiCarDb(context);
                        // The table is cleared before the insert, so afterwards it holds exactly
                        // the one car from the server.
                        apiCarDb.delete();
                        apiCarDb.insert(context, response.car);
                        //记录车辆振动灵敏度
                        PreferenceUtils.putInt(context, "shake_level", response.car.shockLevel);
                        Log.e("mush", "设备类型--" + response.car.deviceType);
                        // Device types 2 and 0 take the OBD path. Any other type leaves the stored
                        // device id untouched.
                        if (response.car.deviceType == 2 || response.car.deviceType == 0) {
                            Log.e("mush", "设备code--" + response.car.deviceCode);
                            //obd
                            if (!TextUtils.isEmpty(response.car.uuid)) {
                                if (response.car.uuid.equalsIgnoreCase(TelephonyUtils.getUUID(context))) {
                                    PreferenceUtils.putLong(context, "prefrence_device_id", response.car.deviceCode);
                                }
                            }
                        }
                    }
                }
                // The callback is posted whatever the retCode, so the listener must check it.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        carListCallback.onResult(response);
                        Logger.d(response.getRetCode() + "");
                    }
                });
            }
        });
    }

    /**
     * Unlike the public methods, this runs the request on the calling thread and returns the reply
     * directly. The stored car is replaced only when a local user exists for the current token.
     */
    private static ApiCarList.ApiCarListResponse getCar(final Context context) {
        ApiCarList.ApiCarListParams params = new ApiCarList.ApiCarListParams(PreferenceUtils.getString(context, "pref_token", ""));
        ApiCarList apiCarList = new ApiCarList(context, params);
        ApiCarList.ApiCarListResponse response = apiCarList.getHttpResponse();
        if (response.getRetCode() == 0) {
            if (response.car != null) {
                User user = ApiUserDb.getUser(context, PreferenceUtils.getString(context, "pref_token", ""));
                if (user != null) {
                    ApiCarDb apiCarDb = new ApiCarDb(context);
                    apiCarDb.delete();
                    apiCarDb.insert(context, response.car);
                }
            }
        }
        // The push-open request is sent whether or not the car list call succeeded.
        openPush(context);
        return response;
    }

    private static void openPush(final Context context) {
        Log.e("HttpRequestController", "打开消息推送");
        String regId = JPushInterface.getRegistrationID(context);
        String token = PreferenceUtils.getString(context, "pref_token", "");
        // The device's push registration id is sent with the current token. The fourth argument is
        // passed as it stands.
        ApiOpenPushMsg acd = new ApiOpenPushMsg(context, token, regId, "0");
        acd.openPushMsg();
    }

    private static void getUserSet(final Context context, final String token) {
        getUserSetting(context, token, new HttpResponseListener<ApiGetUserSet.ApiGetUserSetResponse>() {

            @Override
            public void onResult(ApiGetUserSet.ApiGetUserSetResponse userSetBeanApiGetUserSetResponse) {
                // Settings are written only on retCode 0. On any other code the stored
                // do-not-disturb values stay as they were.
                if (userSetBeanApiGetUserSetResponse.getRetCode() == 0) {
                    UserSetBean setStatus = userSetBeanApiGetUserSetResponse.mUserSetBean;
                    //免打扰开关状态
                    PreferenceUtils.putBoolean(context, "message_no_trouble_open", setStatus.silenceEnabled == 0 ? false : true);
                    //免打扰开始时间
                    PreferenceUtils.putString(context, "message_no_start_time", setStatus.silenceStart);
                    //免打扰结束时间
                    PreferenceUtils.putString(context, "message_no_end_time", setStatus.silenceEnd);
                }
            }
        });
    }

    /**
     * 添加车辆
     *
     * @param context
     * @param typeId
     */
    public static void addCar(final Context context, final long typeId, final HttpResponseListener<ApiCarAdd.ApiCarAddResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ApiCarAdd.ApiCarAddParams params = new ApiCarAdd.ApiCarAddParams(PreferenceUtils.getString(context, "pref_token", ""), typeId);
                ApiCarAdd apiCarAdd = new ApiCarAdd(context, params);
                final ApiCarAdd.ApiCarAddResponse response = apiCarAdd.getHttpResponse();
                if (response.getRetCode() == 0) {
                    ApiCarDb apiCarDb = new ApiCarDb(context);
                    // Unlike carList, nothing is deleted first. The new car is added alongside
                    // whatever is already stored.
                    apiCarDb.insert(context, response.car);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                        Logger.d(response.getRetCode() + "");
                    }
                });
            }
        });
    }

    /**
     * 修改车辆
     *
     * @param context
     * @param licensePlate
     * @param registration
     * @param framenumber
     * @param engineNO
     * @param ctid
     * @param cid
     * @param listener
     */
    public static void updateCar(final Context context, final String licensePlate, final String registration, final String framenumber, final String engineNO, final long ctid, final long cid, final HttpResponseListener<ApiCarUpdate.ApiCarUpdateResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ApiCarUpdate.ApiCarUpdateParams params = new ApiCarUpdate.ApiCarUpdateParams(PreferenceUtils.getString(context, "pref_token", ""), licensePlate, registration, framenumber, engineNO, ctid, cid);
                ApiCarUpdate apiCarUpdate = new ApiCarUpdate(context, params);
                final ApiCarUpdate.ApiCarUpdateResponse response = apiCarUpdate.getHttpResponse();
                if (response.getRetCode() == 0) {
                    ApiCarDb apiCarDb = new ApiCarDb(context);
                    // The stored car row is changed only after the server accepts the change,
                    // using the car it returns.
                    apiCarDb.update(response.car);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                        Logger.d(response.getRetCode() + "");
                    }
                });
            }
        });
    }

    /**
     * 绑定OBD
     *
     * @param context
     * @param cid
     * @param deviceCode
     * @param devicePassword
     * @param listener
     */
    public static void bindOBD(final Context context, final long cid, final long deviceCode, final String devicePassword, final HttpResponseListener<ApiOBDBind.ApiOBDBindResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ApiOBDBind.ApiOBDBindParams params = new ApiOBDBind.ApiOBDBindParams(PreferenceUtils.getString(context, "pref_token", ""), cid, deviceCode, devicePassword);
                ApiOBDBind apiOBDBind = new ApiOBDBind(context, params);
                final ApiOBDBind.ApiOBDBindResponse response = apiOBDBind.getHttpResponse();
                if (response.getRetCode() == 0) {
                    ApiCarDb apiCarDb = new ApiCarDb(context);
                    // The bound device code is written against the given car id only on success.
                    // unbindOBD writes 0 in its place, so 0 marks a car with no device stored
                    // locally.
                    apiCarDb.updateDid(cid, deviceCode);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                        Logger.d(response.getRetCode() + "");
                    }
                });
            }
        });
    }

    /**
     * 解绑OBD
     *
     * @param context
     * @param cid
     * @param deviceCode
     * @param listener
     */
    public static void unbindOBD(final Context context, final long cid, final long deviceCode, final HttpResponseListener<ApiOBDUnbind.ApiOBDUnbindResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ApiOBDUnbind.ApiOBDUnbindParams params = new ApiOBDUnbind.ApiOBDUnbindParams(PreferenceUtils.getString(context, "pref_token", ""), cid, deviceCode);
                ApiOBDUnbind apiOBDUnbind = new ApiOBDUnbind(context, params);
                final ApiOBDUnbind.ApiOBDUnbindResponse response = apiOBDUnbind.getHttpResponse();
                if (response.getRetCode() == 0) {
                    ApiCarDb apiCarDb = new ApiCarDb(context);
                    // Writing 0 clears the locally stored device for this car, matching the value
                    // bindOBD replaces.
                    apiCarDb.updateDid(cid, 0L);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                        Logger.d(response.getRetCode() + "");
                    }
                });
            }
        });
    }

    /**
     * 获取OBD设备的位置信息
     *
     * @param context
     * @param deviceCode
     * @param listener
     */
    public static void getOBDLocation(final Context context, final long deviceCode, final HttpResponseListener<ApiOBDLocation.ApiOBDLocationResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ApiOBDLocation.ApiOBDLocationParams params = new ApiOBDLocation.ApiOBDLocationParams(PreferenceUtils.getString(context, "pref_token", ""), deviceCode);
                ApiOBDLocation apiOBDLocation = new ApiOBDLocation(context, params);
                final ApiOBDLocation.ApiOBDLocationResponse response = apiOBDLocation.getHttpResponse();
                // Nothing is stored locally, and the reply goes to the listener whatever its
                // retCode.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });
    }

    /**
     * 获取路线
     *
     * @param context
     * @param deviceCode
     * @param startTime
     * @param endTime
     * @param uid
     * @param listener
     */
    public static void getRoute(final Context context, final long deviceCode, final long startTime, final long endTime, final String uid, final HttpResponseListener<ApiGetRoute.ApiGetRouteResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ApiGetRoute.ApiGetRouteParams params = new ApiGetRoute.ApiGetRouteParams(PreferenceUtils.getString(context, "pref_token", ""), deviceCode, startTime, endTime);
                ApiGetRoute apiGetRoute = new ApiGetRoute(context, params);
                final ApiGetRoute.ApiGetRouteResponse response = apiGetRoute.getHttpResponse();
                if (response.getRetCode() == 0) {
                    ApiRouteDb apiRouteDb = new ApiRouteDb(context);
                    // The returned count is only logged and does not change what the listener
                    // receives.
                    int insert = apiRouteDb.bulkInsert(response.mRouteBeans);
                    Log.d("HttpRequestController", "insert:" + insert);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });
    }

    /**
     * 获取路线，历史日期（今天和昨天除外）已有本地数据时不再请求
     */
    public static void getRoute1(final Context context, final long deviceCode, final long startTime, final long endTime, final String uid, final HttpResponseListener<ApiGetRoute.ApiGetRouteResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Date date = new Date();
                String today = DateFormatUtils.format(date, "yyyy-MM-dd");
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DATE, -1);
                String yestoday = DateFormatUtils.format(cal.getTime(), "yyyy-MM-dd");
                // Today's string must be formatted before this line, because the same Date object
                // is reused here for the requested day. Moving this line up would make "today"
                // equal the requested day.
                date.setTime(startTime);
                String dates = DateFormatUtils.format(date, "yyyy-MM-dd");
                // The day key is the "yyyy-MM-dd" form of startTime, filtered by uid. So a
                // startTime late in the evening and one early the same morning both look up the
                // same day.
                List<RouteBean> list = ApiRouteDb.getRoutesByDay(context, dates, uid);

                ApiGetRoute.ApiGetRouteResponse response;
                // The local copy is used only for days before yesterday that already have at least
                // one stored route. Today and yesterday always go to the network, as does any day
                // with nothing stored locally. Only startTime picks the day here; endTime plays no
                // part in this check.
                if (list != null && list.size() > 0 && !TextUtils.equals(today, dates) && !TextUtils.equals(yestoday, dates)) {
                    response = new ApiGetRoute.ApiGetRouteResponse();
                    response.setRetCode(0);
                } else {
                    ApiGetRoute.ApiGetRouteParams params = new ApiGetRoute.ApiGetRouteParams(PreferenceUtils.getString(context, "pref_token", ""), deviceCode, startTime, endTime);
                    ApiGetRoute apiGetRoute = new ApiGetRoute(context, params);
                    response = apiGetRoute.getHttpResponse();
                    if (response.getRetCode() == 0) {
                        ApiRouteDb apiRouteDb = new ApiRouteDb(context);
                        apiRouteDb.bulkInsert(response.mRouteBeans);
                    }
                }
                // The anonymous Runnable can only capture a final local, so the value from either
                // branch is copied here.
                final ApiGetRoute.ApiGetRouteResponse response1 = response;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response1);
                    }
                });
            }
        });
    }

    /**
     * 获取轨迹信息
     *
     * @param context
     * @param deviceCode
     * @param listener
     */
    public static void getCurTrace(final Context context, final long deviceCode, final String dateYMD, final HttpResponseListener<ApiGetCurTrace.ApiGetCurTraceResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ApiGetCurTrace.ApiGetCurTraceResponse response = new ApiGetCurTrace.ApiGetCurTraceResponse();
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiGetCurTrace.ApiGetCurTraceParams params = new ApiGetCurTrace.ApiGetCurTraceParams(token, deviceCode, dateYMD);
                ApiGetCurTrace apiGetTrace = new ApiGetCurTrace(context, params);
                response = apiGetTrace.getHttpResponse();
                if (response.getRetCode() == 0) {
                }
                final ApiGetCurTrace.ApiGetCurTraceResponse finalResponse = response;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(finalResponse);
                    }
                });
            }
        });
    }

    /**
     * 车辆体检
     *
     * @param context
     * @param deviceCode
     * @param listener
     */
    public static void testCar(final Context context, final long deviceCode, final HttpResponseListener<ApiCarTest.ApiCarTestResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ApiCarTest.ApiCarTestParams params = new ApiCarTest.ApiCarTestParams(PreferenceUtils.getString(context, "pref_token", ""), deviceCode);
                ApiCarTest apiCarTest = new ApiCarTest(context, params);
                final ApiCarTest.ApiCarTestResponse response = apiCarTest.getHttpResponse();
                // The test result is passed straight to the listener, with nothing stored locally.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                        Logger.d(response.testResult + ", " + response.testItems);
                    }
                });
            }
        });
    }

    /**
     * 首页微信绑定
     *
     * @param context
     * @param code
     * @param listener
     */
    public static void homeBindWX(final Context context, final String code, final HttpResponseListener<BaseResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The reply combines two calls. It first holds the status of the WeChat user
                // lookup. If that lookup succeeds, the bind call's status overwrites it. The
                // listener therefore sees the failure of whichever step failed, or the bind result
                // when both ran.
                final BaseResponse br = new BaseResponse();
                ApiGetWXUserInfo.ApiGetWXUserInfoParams params = new ApiGetWXUserInfo.ApiGetWXUserInfoParams(code);
                ApiGetWXUserInfo apiGetWXUserInfo = new ApiGetWXUserInfo(context, params);
                ApiGetWXUserInfo.ApiGetWXUserInfoResponse response = apiGetWXUserInfo.getHttpResponse();
                if (response.getRetCode() == 0) {
                    ApiWXUserDb apiWXUserDb = new ApiWXUserDb(context);
                    // The stored WeChat user is replaced as soon as the lookup succeeds, even if
                    // the bind step below then fails.
                    apiWXUserDb.delete();
                    apiWXUserDb.insert(response.wxUser);
                }
                br.setContent(response.getContent());
                br.setRetCode(response.getRetCode());
                br.setRetInfo(response.getRetInfo());
                if (response.getRetCode() == 0) {
                    // The bind step uses the flag of the WeChat user just fetched, so it runs only
                    // when the lookup returned retCode 0.
                    ApiBindWX.ApiBindWXParams params1 = new ApiBindWX.ApiBindWXParams(PreferenceUtils.getString(context, "pref_token", ""), response.wxUser.flag);
                    ApiBindWX apiBindWx = new ApiBindWX(context, params1);
                    ApiBindWX.ApiBindWXResponse responses = apiBindWx.getHttpResponse();
                    if (responses.getRetCode() == 0) {
                        ApiUserDb apiUserDb = new ApiUserDb(context);
                        // On a successful bind, the local user table is cleared and then holds
                        // only the user from the bind reply.
                        apiUserDb.delete();
                        apiUserDb.insert(responses.user);
                    }
                    br.setContent(responses.getContent());
                    br.setRetCode(responses.getRetCode());
                    br.setRetInfo(responses.getRetInfo());
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(br);
                    }
                });
            }
        });
    }

    /**
     * 车辆信息检测
     *
     * @param context
     * @param cid
     * @param deviceCode
     * @param listener
     */
    public static void carDected(final Context context, final long cid, final long deviceCode, final HttpResponseListener<ApiCarDetection.ApiCarDetectionResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                // This constructor takes the device code before the car id, the reverse of this
                // method's parameter order.
                ApiCarDetection acd = new ApiCarDetection(context, token, deviceCode, cid);
                // The request is made through getCarDetection rather than getHttpResponse, and
                // nothing is stored locally.
                final ApiCarDetection.ApiCarDetectionResponse response = acd.getCarDetection();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });
    }
}
