package com.zaldalor.pinan.net;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.net.api.ApiBindMobile;
import com.zaldalor.pinan.net.api.ApiBindMobile.ApiBindMobileResponse;
import com.zaldalor.pinan.net.api.ApiBindWX;
import com.zaldalor.pinan.net.api.ApiBindWX.ApiBindWXParams;
import com.zaldalor.pinan.net.api.ApiBindWX.ApiBindWXResponse;
import com.zaldalor.pinan.net.api.ApiForgetPassword;
import com.zaldalor.pinan.net.api.ApiForgetPassword.ApiForgetPasswordParams;
import com.zaldalor.pinan.net.api.ApiForgetPassword.ApiForgetPasswordResponse;
import com.zaldalor.pinan.net.api.ApiGetUserByFlag;
import com.zaldalor.pinan.net.api.ApiGetUserByFlag.ApiGetUserByFlagParams;
import com.zaldalor.pinan.net.api.ApiGetUserByFlag.ApiGetUserByFlagResponse;
import com.zaldalor.pinan.net.api.ApiGetVehicleBrand;
import com.zaldalor.pinan.net.api.ApiGetVehicleBrand.ApiGetVehicleBrandParams;
import com.zaldalor.pinan.net.api.ApiGetVehicleBrand.ApiGetVehicleBrandResponse;
import com.zaldalor.pinan.net.api.ApiGetVehicleSeries;
import com.zaldalor.pinan.net.api.ApiGetVehicleSeries.ApiGetVehicleSeriesParams;
import com.zaldalor.pinan.net.api.ApiGetVehicleSeries.ApiGetVehicleSeriesResponse;
import com.zaldalor.pinan.net.api.ApiGetVerifyCode;
import com.zaldalor.pinan.net.api.ApiGetVerifyCode.ApiGetVerifyCodeParams;
import com.zaldalor.pinan.net.api.ApiGetVerifyCode.ApiGetVerifyCodeResponse;
import com.zaldalor.pinan.net.api.ApiGetWXUserInfo;
import com.zaldalor.pinan.net.api.ApiGetWXUserInfo.ApiGetWXUserInfoParams;
import com.zaldalor.pinan.net.api.ApiGetWXUserInfo.ApiGetWXUserInfoResponse;
import com.zaldalor.pinan.net.api.ApiGetWxuserByWxuid;
import com.zaldalor.pinan.net.api.ApiGetWxuserByWxuid.ApiGetWxuserByWxuidParams;
import com.zaldalor.pinan.net.api.ApiGetWxuserByWxuid.ApiGetWxuserByWxuidResponse;
import com.zaldalor.pinan.net.api.ApiPhoneLogin;
import com.zaldalor.pinan.net.api.ApiPhoneLogin.ApiPhoneLoginParams;
import com.zaldalor.pinan.net.api.ApiPhoneLogin.ApiPhoneLoginResponse;
import com.zaldalor.pinan.net.api.ApiRegister;
import com.zaldalor.pinan.net.api.ApiRegister.ApiRegisterParams;
import com.zaldalor.pinan.net.api.ApiRegister.ApiRegisterResponse;
import com.zaldalor.pinan.net.api.car.ApiCarList;
import com.zaldalor.pinan.net.api.user.ApiBindPhone;
import com.zaldalor.pinan.net.api.user.ApiSmsLogin;
import com.zaldalor.pinan.net.api.user.ApiSmsLogin.ApiSmsLoginResponse;
import com.zaldalor.pinan.provider.api.ApiUserDb;
import com.zaldalor.pinan.provider.api.ApiWXUserDb;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.zaldalor.support.protocol.util.TelephonyUtils;
import com.orhanobut.logger.Logger;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Static helpers that run one API call on a background thread, store the result locally when it
 * succeeds, and post the response back through mHandler. Callbacks run on the Looper of the thread
 * that made the first call.
 */
public class HttpRequestController {
    private static final String TAG = "HttpRequestController";

    private static Handler mHandler = null;
    /**
     * This is a cached pool, so it has no thread limit. Calls made together run in parallel, and
     * their database and preference writes can interleave in any order.
     */
    private static final ThreadPoolExecutor mThreadPoolExecutor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
    public static boolean isLun= true;

    /**
     * Only static methods, so the class is never instantiated.
     */
    private HttpRequestController() {
    }

    /**
     * Every public method calls this before queuing work, because the worker thread posts its
     * result through mHandler.
     */
    private static void checkHandler() {
        try {
            // The handler is created only once. Whichever thread makes the first call fixes where
            // every later callback runs, so that first call must come from a thread with a Looper.
            if (mHandler == null) {
                // new Handler() throws on a thread without a Looper. The catch leaves mHandler
                // null in that case.
                mHandler = new Handler();
            }
        } catch (Exception e) {
            mHandler = null;
        }
        // HttpUtils is handed the same handler each time, including null when creation failed.
        HttpUtils.getInstance().setHandler(mHandler);
    }

    public static void getWXUserInfo(final Context context, final String code, final HttpResponseListener<ApiGetWXUserInfoResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ApiGetWXUserInfoParams params = new ApiGetWXUserInfoParams(code);                ApiGetWXUserInfo apiGetWXUserInfo = new ApiGetWXUserInfo(context,params);
                final ApiGetWXUserInfoResponse response = apiGetWXUserInfo.getHttpResponse();

                // The stored WeChat user is replaced only on retCode 0. Any other code leaves the
                // old record untouched.
                if(response.getRetCode()==0){
                    ApiWXUserDb apiWXUserDb = new ApiWXUserDb(context);
                    apiWXUserDb.delete();
                    apiWXUserDb.insert(response.wxUser);
                }

                // The response is dereferenced without a null check, so getHttpResponse is relied
                // on to return an object even on failure. The listener must be non-null.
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
     * No local state is written. The response is only passed back to the listener.
     */
    public static void getVerifyCode(final Context context, final String mobile, final int type, final int functiontype, final HttpResponseListener<ApiGetVerifyCodeResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {

                ApiGetVerifyCodeParams params = new ApiGetVerifyCodeParams(mobile,type,functiontype);
                ApiGetVerifyCode apiGetVerifyCode = new ApiGetVerifyCode(context,params);
                final ApiGetVerifyCodeResponse response = apiGetVerifyCode.getHttpResponse();

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                        Logger.i(""+response.getRetCode());

                    }
                });
            }
        });
    }

    public static void bindMobile(final Context context, final String mobile, final String password, final int type, final String code, final String flag,
                                  final HttpResponseListener<ApiBindMobileResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ApiBindMobile.ApiBindMobileParams params = new ApiBindMobile.ApiBindMobileParams(mobile, password, type, code, flag);
                ApiBindMobile apiBindMobile = new ApiBindMobile(context, params);
                final ApiBindMobileResponse response = apiBindMobile.getHttpResponse();

                // On success the stored user is cleared before the new one is inserted, so the
                // previous user does not remain beside it. The response must then carry a user, or
                // reading the token fails.
                if(response.getRetCode()==0){
                    ApiUserDb apiUserDb = new ApiUserDb(context);
                    apiUserDb.delete();
                    apiUserDb.insert(response.user);
                    getUserSet(context,response.user.token);
                }

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                        Logger.d(""+response.getRetCode());
                    }
                });
            }
        });
    }

    /**
     * 绑定手机号
     */
    public static void bindMobile(final Context context, final String mobile, final String type, final String code, final String flag,
                                  final HttpResponseListener<ApiBindPhone.ApiBindPhoneResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // This overload takes type as a String and calls the ApiBindPhone endpoint. On
                // success it updates storage the same way the int overload does.
                ApiBindPhone apiBindPhone = new ApiBindPhone(context, mobile, type, code, flag);
                final ApiBindPhone.ApiBindPhoneResponse response = apiBindPhone.bindPhone();

                if(response.getRetCode()==0){
                    ApiUserDb apiUserDb = new ApiUserDb(context);
                    apiUserDb.delete();
                    apiUserDb.insert(response.user);
                    getUserSet(context,response.user.token);
                }

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                        Logger.d(""+response.getRetCode());
                    }
                });
            }
        });
    }

    public static void register(final Context context, final String mobile, final String password,final int type, final String verifyCode, final HttpResponseListener<ApiRegisterResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ApiRegisterParams params = new ApiRegisterParams(mobile, password,type, verifyCode);
                ApiRegister apiRegiste = new ApiRegister(context, params);
                final ApiRegisterResponse response = apiRegiste.getHttpResponse();

                // The same store-on-success sequence as bindMobile: clear the user, insert the new
                // one, then getUserSet with its token.
                if(response.getRetCode()==0) {
                    ApiUserDb apiUserDb = new ApiUserDb(context);
                    apiUserDb.delete();
                    apiUserDb.insert(response.user);
                    getUserSet(context,response.user.token);

                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                        Logger.d(""+response.getRetCode());

                    }
                });
            }
        });
    }

    public static void bindWX(final Context context, final String code,final HttpResponseListener<ApiBindWXResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The token comes from preferences, so binding needs an earlier login. The
                // empty-string default still sends the request when no token is stored.
                ApiBindWXParams params = new ApiBindWXParams(PreferenceUtils.getString(context, "pref_token", ""), code);
                ApiBindWX apiBindWX = new ApiBindWX(context, params);
                final ApiBindWXResponse response = apiBindWX.getHttpResponse();

                if(response.getRetCode()==0) {
                    ApiUserDb apiUserDb = new ApiUserDb(context);
                    apiUserDb.delete();
                    apiUserDb.insert(response.user);



                    getUserSet(context, response.user.token);

                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                        Logger.d(""+response.getRetCode());
                    }
                });
            }
        });
    }

    public static void phoneLogin(final Context context, final String mobile,final String password, final HttpResponseListener<ApiPhoneLoginResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Login and the follow-up car lookup both run on this worker thread. The listener
                // sees only the combined result.
                final ApiPhoneLoginResponse response = getUserInfo(context, mobile, password);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                        Logger.d(""+response.getRetCode());
                    }
                });
            }
        });
    }

    /**
     * 验证码登录
     */
    public static void smsLogin(final Context context, final String mobile,final String type, final String code, final HttpResponseListener<ApiSmsLoginResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiSmsLoginResponse response = getUserInfoBySms(context, mobile, type, code);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                        Logger.d(""+response.getRetCode());
                    }
                });
            }
        });
    }

    /**
     * 验证码登录
     */
    private static ApiSmsLoginResponse getUserInfoBySms(Context context, String mobile, String type, String code){
        // SMS counterpart of getUserInfo. It follows the same sequence but has no uuid check
        // before saving the device id.
        ApiSmsLogin apiSmsLogin = new ApiSmsLogin(context, mobile, type, code);
        ApiSmsLoginResponse response = apiSmsLogin.smsLogin();

        // retCode 0 with a null user skips storage but still fetches the car.
        if (response.getRetCode() == 0) {
            User user = response.user;
            if (user != null) {
                ApiUserDb apiUserDb = new ApiUserDb(context);
                apiUserDb.delete();
                apiUserDb.insert(user);

                PreferenceUtils.putString(context, "phone_mobile", mobile);
                PreferenceUtils.putString(context, "pref_token", user.token);
                getUserSet(context,user.token);
            }
            // The car lookup runs even though login already succeeded. A non-zero car code
            // replaces the login code and info, so the caller sees a failure while the user is
            // already stored. For example, login 0 and car 3 gives a response code of 3.
            ApiCarList.ApiCarListResponse apiCarListResponse = getCar(context);
            if (apiCarListResponse.getRetCode() != 0) {
                response.setRetCode(apiCarListResponse.getRetCode());
                response.setRetInfo(apiCarListResponse.getRetInfo());
            }

            // A car object is saved even when the car call returned a non-zero code.
            if (apiCarListResponse.car != null) {
                PreferenceUtils.putInt(context, "shake_level", apiCarListResponse.car.shockLevel);
                // Only device types 2 and 0 have their deviceCode kept under
                // "prefrence_device_id". Other types leave any earlier value in place.
                if (apiCarListResponse.car.deviceType == 2
                        || apiCarListResponse.car.deviceType == 0) {
                    PreferenceUtils.putLong(context, "prefrence_device_id", apiCarListResponse.car.deviceCode);
                }
            }
        }
        return response;
    }

    private static ApiPhoneLoginResponse getUserInfo(Context context, String mobile,String password ) {
        ApiPhoneLoginParams params = new ApiPhoneLoginParams(mobile, password);
        ApiPhoneLogin apiPohoneLogin = new ApiPhoneLogin(context, params);
        ApiPhoneLoginResponse response = apiPohoneLogin.getHttpResponse();

        // The user, the mobile and the token are stored only when the code is 0 and a user is
        // present.
        if (response.getRetCode() == 0) {
            User user = response.user;
            if (user != null) {
                ApiUserDb apiUserDb = new ApiUserDb(context);
                apiUserDb.delete();
                apiUserDb.insert(user);

                PreferenceUtils.putString(context, "phone_mobile", mobile);
                PreferenceUtils.putString(context, "pref_token", user.token);
                getUserSet(context,user.token);

            }
            // A car failure overrides the successful login code here, just as in getUserInfoBySms.
            ApiCarList.ApiCarListResponse apiCarListResponse = getCar(context);
            if (apiCarListResponse.getRetCode() != 0) {
                response.setRetCode(apiCarListResponse.getRetCode());
                response.setRetInfo(apiCarListResponse.getRetInfo());
            }

            if (apiCarListResponse.car != null) {
                PreferenceUtils.putInt(context, "shake_level", apiCarListResponse.car.shockLevel);
                if (apiCarListResponse.car.deviceType == 2
                        || apiCarListResponse.car.deviceType == 0) {
                    Log.e("mush", "手机登录--设备code--" + apiCarListResponse.car.deviceCode);
                    // only keep the device id when the car is bound to this phone
                    if (!TextUtils.isEmpty(apiCarListResponse.car.uuid)
                            && apiCarListResponse.car.uuid.equalsIgnoreCase(TelephonyUtils.getUUID(context))) {
                        PreferenceUtils.putLong(context, "prefrence_device_id", apiCarListResponse.car.deviceCode);
                    }
                }
            }
        }
        return response;
    }

    /**
     * After the password reset, accounts with a wxUid above 0 also refresh the WeChat user and the
     * car. The final retCode is whichever step ran last.
     */
    public static void forgetPassword(final Context context, final String mobile, final String password, final String verifyCode, final int functiontype,
                                      final HttpResponseListener<ApiForgetPasswordResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // forgetPsw has already stored any returned user, whatever its retCode.
                final ApiForgetPasswordResponse response = forgetPsw(context, mobile, password, verifyCode, functiontype);
                User user = response.userInfo;
                // A wxUid of 0 or less skips the WeChat and car steps, and the reset response is
                // returned as it is.
                if (response.getRetCode() == 0 && user != null && user.wxUid > 0) {
                    getUserSet(context,user.token);
                    ApiGetWxuserByWxuidResponse wxResponse = getWxUserInfo(context, user.wxUid);
                    // The WeChat code overwrites the reset code with no condition, so a WeChat
                    // failure is what the caller sees.
                    response.setRetCode(wxResponse.getRetCode());
                    response.setRetInfo(wxResponse.getRetInfo());

                    if (wxResponse.getRetCode() == 0) {
                        ApiCarList.ApiCarListResponse carResponse = getCar(context);
                        // The car code also overwrites with no condition. For example, reset 0,
                        // WeChat 0 and car 5 gives 5. If WeChat fails, the car is never fetched.
                        response.setRetCode(carResponse.getRetCode());
                        response.setRetInfo(carResponse.getRetInfo());

                        if(carResponse.car != null) {
                            PreferenceUtils.putInt(context, "shake_level", carResponse.car.shockLevel);
                        }
                    }
                }

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                        Logger.d(""+response.getRetCode());

                    }
                });
            }
        });
    }

    /**
     * The check is on userInfo, not on retCode. A response carrying a user is stored even when its
     * code is non-zero.
     */
    private static ApiForgetPasswordResponse forgetPsw(Context context, String mobile, String password, String verifyCode, int functiontype) {
        ApiForgetPasswordParams params = new ApiForgetPasswordParams(mobile, password, verifyCode, functiontype);
        ApiForgetPassword apiForgetPassword = new ApiForgetPassword(context, params);
        ApiForgetPasswordResponse response = apiForgetPassword.getHttpResponse();

        if (response.userInfo != null) {

            ApiUserDb apiUserDb = new ApiUserDb(context);
            apiUserDb.delete();
            apiUserDb.insert(response.userInfo);
            getUserSet(context,response.userInfo.token);
            PreferenceUtils.putString(context, "phone_mobile", mobile);
            PreferenceUtils.putString(context, "pref_token", response.userInfo.token);

        }
        return response;
    }
    /**
     * Logs in by flag. Any non-zero server code is reported as -1, and retInfo is left as the
     * server sent it.
     */
    public static void getUserByFlag(final Context context, final String flag, final HttpResponseListener<ApiGetUserByFlagResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ApiGetUserByFlagParams params = new ApiGetUserByFlagParams(flag);
                ApiGetUserByFlag apiGetUserByFlag = new ApiGetUserByFlag(context, params);
                ApiGetUserByFlagResponse getUserByFlagResponse = apiGetUserByFlag.getHttpResponse();

                // A code of 0 with no user stores nothing and still reports 0.
                if (getUserByFlagResponse.getRetCode() == 0){
                    if (getUserByFlagResponse.user != null){
                        ApiUserDb apiUserDb = new ApiUserDb(context);
                        apiUserDb.delete();
                        if (getUserByFlagResponse.user != null) {
                            apiUserDb.insert(getUserByFlagResponse.user);
                        }
                        // An empty phone leaves the previously stored "phone_mobile" in place. The
                        // token is always overwritten.
                        if(!TextUtils.isEmpty(getUserByFlagResponse.user.phone)) {
                            PreferenceUtils.putString(context, "phone_mobile", getUserByFlagResponse.user.phone);
                        }
                        PreferenceUtils.putString(context, "pref_token",getUserByFlagResponse.user.token);
                        if (getUserByFlagResponse.user != null) {
                            getUserSet(context,getUserByFlagResponse.user.token);
                        }
                        // As in the other logins, a car failure replaces the success code after
                        // the user is already stored.
                        ApiCarList.ApiCarListResponse apiCarListResponse = getCar(context);
                        if(apiCarListResponse.getRetCode()!= 0){
                            getUserByFlagResponse.setRetCode(apiCarListResponse.getRetCode());
                            getUserByFlagResponse.setRetInfo(apiCarListResponse.getRetInfo());
                        }
                        if(apiCarListResponse.car != null) {
                            PreferenceUtils.putInt(context, "shake_level", apiCarListResponse.car.shockLevel);
                            if(apiCarListResponse.car.deviceType == 2
                                    || apiCarListResponse.car.deviceType == 0) {
                                // The device id is saved only when the car's uuid is non-empty and
                                // matches this phone's UUID, ignoring case.
                                if(!TextUtils.isEmpty(apiCarListResponse.car.uuid)) {
                                    Log.e("mush", "微信登录--设备code--" + apiCarListResponse.car.deviceCode);
                                    if (apiCarListResponse.car.uuid.equalsIgnoreCase(TelephonyUtils.getUUID(context))) {
                                        PreferenceUtils.putLong(context,
                                                "prefrence_device_id", apiCarListResponse.car.deviceCode);
                                    }
                                }
                            }
                        }

                    }
                }else{
                    // The server's own error code is replaced here, so callers can only tell
                    // success (0) from failure (-1).
                    getUserByFlagResponse.setRetCode(-1);
                }
                final ApiGetUserByFlagResponse response = getUserByFlagResponse;



                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                        Logger.d(""+response.getRetCode());
                    }
                });
            }
        });
    }
    /**
     * Fetches the WeChat user by wxuid. On success, the stored WeChat record is replaced.
     */
    public static void getWxUserByWxuid(final Context context, final long wxuid, final HttpResponseListener<ApiGetWxuserByWxuidResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiGetWxuserByWxuidResponse response = getWxUserInfo(context, wxuid);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                        Logger.d(""+response.getRetCode());
                    }
                });
            }
        });
    }
    private static ApiGetWxuserByWxuidResponse getWxUserInfo(Context context, long wxuid){
        ApiGetWxuserByWxuidParams params = new ApiGetWxuserByWxuidParams(wxuid);
        ApiGetWxuserByWxuid apiGetUserByFlag = new ApiGetWxuserByWxuid(context, params);
        ApiGetWxuserByWxuidResponse response = apiGetUserByFlag.getHttpResponse();
        // On retCode 0, wxUser is inserted as returned, without a null check.
        if (response.getRetCode() == 0) {

            ApiWXUserDb apiWXUserDb = new ApiWXUserDb(context);
            apiWXUserDb.delete();
            apiWXUserDb.insert(response.wxUser);

        }
        return response;
    }

    /**
     * Read-only request. Nothing is persisted, and the token defaults to an empty string when none
     * is stored.
     */
    public static void getVehicleBrand(final Context context, final HttpResponseListener<ApiGetVehicleBrandResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ApiGetVehicleBrandParams params = new ApiGetVehicleBrandParams(PreferenceUtils.getString(context, "pref_token", ""));
                ApiGetVehicleBrand apiGetVehicleBrand = new ApiGetVehicleBrand(context,params);
                final ApiGetVehicleBrandResponse response = apiGetVehicleBrand.getHttpResponse();


                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                        Logger.d(""+response.vehicleBrandGroups);
                    }
                });
            }
        });
    }
    public static void getVehicleSeries(final Context context,final long brandid, final HttpResponseListener<ApiGetVehicleSeriesResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {

                // The token is read on the worker thread at the time of the call, so a login that
                // finishes later is not picked up by this request.
                String token = PreferenceUtils.getString(context, "pref_token", "");

                ApiGetVehicleSeriesParams params = new ApiGetVehicleSeriesParams(brandid,token);
                ApiGetVehicleSeries apiGetVehicleSeries = new ApiGetVehicleSeries(context,params);
                final ApiGetVehicleSeriesResponse response = apiGetVehicleSeries.getHttpResponse();


                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                        Logger.d(""+response.mVehicleSeryBeans);

                    }
                });
            }
        });
    }

}
