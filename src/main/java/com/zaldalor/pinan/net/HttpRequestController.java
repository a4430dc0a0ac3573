/*
 * Wraps the app's server requests in static entry points that each run one blocking request on a
 * shared cached thread pool and hand the result back through a single Handler. Each public method
 * first calls checkHandler on the caller's thread. A pool task then builds an Api* request, mostly
 * with the token read from "pref_token" in PreferenceUtils, runs it, and writes some results into
 * ApiUserDb, ApiCarDb, ApiRouteDb and similar local stores or preferences before posting
 * listener.onResult to mHandler. The login, register and bind flows chain private helpers on the
 * same pool thread: the user row and token are saved first, getUserSet queues a settings fetch,
 * and getCar reads that fresh token to load the car and then re-sends push registration. Long
 * polls share state through the static isPolling flag and through
 * Constant.MirrorIndexActivity_ISDESRTOY; a poll stops once isPolling is false or, for the
 * device-wake loops, once that constant equals 1.
 */
package com.zaldalor.pinan.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.zaldalor.pinan.model.User;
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
import cn.jpush.android.api.JPushInterface;
import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.pinan.net.api.ApiGetCurTrace;
import com.zaldalor.pinan.net.api.ApiGetUserSet;
import com.zaldalor.pinan.net.api.ApiGetVehicleType;
import com.zaldalor.pinan.net.api.ApiGetVehicleYear;
import com.zaldalor.pinan.net.api.ApiOBDBind;
import com.zaldalor.pinan.net.api.ApiOBDLocation;
import com.zaldalor.pinan.net.api.ApiOBDUnbind;
import com.zaldalor.pinan.net.api.ApiOpenPushMsg;
import com.zaldalor.pinan.net.api.ApiUpdateUserInfo;
import com.zaldalor.pinan.net.api.car.ApiCarAdd;
import com.zaldalor.pinan.net.api.car.ApiCarDetection;
import com.zaldalor.pinan.net.api.car.ApiCarTest;
import com.zaldalor.pinan.net.api.car.ApiCarUpdate;
import com.zaldalor.pinan.net.api.route.ApiGetRoute;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.provider.api.ApiRouteDb;
import com.zaldalor.pinan.device.route.bean.RouteBean;
import com.zaldalor.pinan.setting.notifysetting.bean.UserSetBean;
import com.zaldalor.pinan.utils.DateFormatUtils;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import com.zaldalor.pinan.bean.AccidentReport;
import com.zaldalor.pinan.bean.ImgUploadResult;
import com.zaldalor.pinan.net.api.ApiAccidentDetail;
import com.zaldalor.pinan.net.api.ApiAccidentDutyList;
import com.zaldalor.pinan.net.api.ApiAccidentRecord;
import com.zaldalor.pinan.net.api.ApiAccidentReport;
import com.zaldalor.pinan.net.api.ApiAccidentTypeList;
import com.zaldalor.pinan.net.api.ApiBindOBD;
import com.zaldalor.pinan.net.api.ApiCancelPushMsg;
import com.zaldalor.pinan.net.api.ApiDriverScore;
import com.zaldalor.pinan.net.api.ApiFaultCodeDetail;
import com.zaldalor.pinan.net.api.ApiFeedback;
import com.zaldalor.pinan.net.api.ApiInsuranceCompany;
import com.zaldalor.pinan.net.api.ApiObdBoxInfo;
import com.zaldalor.pinan.net.api.ApiObdIsAvailable;
import com.zaldalor.pinan.net.api.ApiRouteDate;
import com.zaldalor.pinan.net.api.ApiSecuritySet;
import com.zaldalor.pinan.net.api.ApiShakeLevel;
import com.zaldalor.pinan.net.api.ApiTraceThumb;
import com.zaldalor.pinan.net.api.ApiUploadImg;
import com.zaldalor.pinan.net.api.car.ApiCarAuth;
import com.zaldalor.pinan.net.api.car.ApiCarStatus;
import com.zaldalor.pinan.net.api.message.ApiLastMsgRecord;
import com.zaldalor.pinan.net.api.message.ApiMoreThanRecord;
import java.util.ArrayList;
import android.content.Intent;
import com.zaldalor.basemodule.net.ProgressManager;
import com.zaldalor.pinan.bean.AccidentHandingOrderRequest;
import com.zaldalor.pinan.bean.HistoryScore;
import com.zaldalor.pinan.bean.OneCarAccidentReport;
import com.zaldalor.pinan.bean.TakeEvidenceReport;
import com.zaldalor.pinan.bean.traffic.Bureau;
import com.zaldalor.pinan.bean.traffic.TrafficManagementBureaus;
import com.zaldalor.pinan.net.api.ApiAccidentCancelCase;
import com.zaldalor.pinan.net.api.ApiAccidentHandOrder;
import com.zaldalor.pinan.net.api.ApiAccidentStatus;
import com.zaldalor.pinan.net.api.ApiAccidentSubmitPolice;
import com.zaldalor.pinan.net.api.ApiCancelPoliceDeal;
import com.zaldalor.pinan.net.api.ApiDealingAccident;
import com.zaldalor.pinan.net.api.ApiIllegalCityIsRegionAvailable;
import com.zaldalor.pinan.net.api.ApiLicenseCategories;
import com.zaldalor.pinan.net.api.ApiOneCarReport;
import com.zaldalor.pinan.net.api.ApiRouteScore;
import com.zaldalor.pinan.net.api.ApiScoreDates;
import com.zaldalor.pinan.net.api.ApiSetUserSetting;
import com.zaldalor.pinan.net.api.ApiSmsVerif;
import com.zaldalor.pinan.net.api.ApiTakePictureEvidence;
import com.zaldalor.pinan.net.api.ApiTrafficManagementBureaus;
import com.zaldalor.pinan.net.api.ApiVehicleViolation;
import com.zaldalor.pinan.net.api.ApiVersionUpdate;
import com.zaldalor.pinan.provider.api.ApiTrafficInfoDb;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.pinan.version.VersionUpdateService;
import com.google.gson.Gson;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import com.zaldalor.pinan.bean.PeccancyItem;
import com.zaldalor.pinan.bean.bbs.MediaBean;
import com.zaldalor.pinan.net.api.ApiAccountVocation;
import com.zaldalor.pinan.net.api.ApiBindOBDByImei;
import com.zaldalor.pinan.net.api.ApiGetDriverLicense;
import com.zaldalor.pinan.net.api.ApiGetUserInfo;
import com.zaldalor.pinan.net.api.ApiGetUserPoints;
import com.zaldalor.pinan.net.api.ApiQueryPeccancyType;
import com.zaldalor.pinan.net.api.ApiSubmitDriverLicense;
import com.zaldalor.pinan.net.api.ApiUpdateUser;
import com.zaldalor.pinan.net.api.forum.ApiBbsDetails;
import com.zaldalor.pinan.net.api.forum.ApiDeleteBBs;
import com.zaldalor.pinan.net.api.forum.ApiDeleteComment;
import com.zaldalor.pinan.net.api.forum.ApiGetBbsByTopic;
import com.zaldalor.pinan.net.api.forum.ApiGetBbsByTopicOld;
import com.zaldalor.pinan.net.api.forum.ApiMinePosts;
import com.zaldalor.pinan.net.api.forum.ApiPraise;
import com.zaldalor.pinan.net.api.forum.ApiQueryComments;
import com.zaldalor.pinan.net.api.forum.ApiReleaseBbs;
import com.zaldalor.pinan.net.api.forum.ApiReleaseComment;
import com.zaldalor.pinan.net.api.forum.ApiReportBBs;
import com.zaldalor.pinan.bean.market.Order;
import com.zaldalor.pinan.net.api.app.ApiAppAd;
import com.zaldalor.pinan.net.api.demo.ApiDemoDeviceStatus;
import com.zaldalor.pinan.net.api.demo.ApiDemoRoute;
import com.zaldalor.pinan.net.api.demo.ApiDemoScoreAlarm;
import com.zaldalor.pinan.net.api.demo.ApiDemoSecurityAlarm;
import com.zaldalor.pinan.net.api.demo.ApiDemoTraceAlarm;
import com.zaldalor.pinan.net.api.forum.ApiBbsShared;
import com.zaldalor.pinan.net.api.forum.ApiBbsSharedRecord;
import com.zaldalor.pinan.net.api.forum.ApiGetPraiseList;
import com.zaldalor.pinan.net.api.forum.ApiReceiveAward;
import com.zaldalor.pinan.net.api.market.ApiAddReceiver;
import com.zaldalor.pinan.net.api.market.ApiDeleteReceiver;
import com.zaldalor.pinan.net.api.market.ApiGoodDetail;
import com.zaldalor.pinan.net.api.market.ApiGoods;
import com.zaldalor.pinan.net.api.market.ApiMarketAd;
import com.zaldalor.pinan.net.api.market.ApiOrder;
import com.zaldalor.pinan.net.api.market.ApiOrderList;
import com.zaldalor.pinan.net.api.market.ApiReceivers;
import com.zaldalor.pinan.net.api.market.ApiUpdateReceiver;
import com.zaldalor.pinan.net.api.message.ApiGetMoreThanNotice;
import com.zaldalor.pinan.net.api.message.ApiNotificationLastMsgRecord;
import com.zaldalor.pinan.net.api.mine.ApiTakeMoney;
import com.zaldalor.pinan.net.api.mine.ApiTakeMoneyRecord;
import com.zaldalor.pinan.net.api.route.ApiTraceAlarm;
import com.zaldalor.pinan.provider.api.ApiTraceDb;
import com.zaldalor.pinan.device.route.bean.TrackBean;
import com.zaldalor.basemodule.util.Constant;
import com.zaldalor.pinan.net.api.device.ApiSendLocationInfo;
import com.zaldalor.pinan.net.api.device.ApiSendTextToDevice;
import com.zaldalor.pinan.net.api.forum.ApiCaptureMirror;
import com.zaldalor.pinan.net.api.forum.ApiDeleteMirrorAlbum;
import com.zaldalor.pinan.net.api.forum.ApiGetMirrorAlbum;
import com.zaldalor.pinan.net.api.home.ApiGetActive;
import com.zaldalor.pinan.net.api.home.ApiHomeFunction;
import com.zaldalor.pinan.net.api.market.ApiCancelOrder;
import com.zaldalor.pinan.net.api.market.ApiConfirmReceiveGoodOrder;
import com.zaldalor.pinan.net.api.market.ApiOrderDetails;
import com.zaldalor.pinan.net.api.market.ApiPointRule;
import com.zaldalor.pinan.net.api.market.ApiSsqCity;
import com.zaldalor.pinan.net.api.market.ApiWechatOrder;
import com.zaldalor.pinan.net.api.message.ApiNotificationDelete;
import com.zaldalor.pinan.net.api.route.ApiDeleteRoute;
import com.zaldalor.pinan.net.api.route.ApiDeleteRouteRecord;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import com.zaldalor.pinan.bean.service.City;
import com.zaldalor.pinan.bean.service.WeatherCity;
import com.zaldalor.pinan.net.api.ApiDriverLicenseInfo;
import com.zaldalor.pinan.net.api.ApiDriveringLicenseInfo;
import com.zaldalor.pinan.net.api.ApiFlowUsedInfo;
import com.zaldalor.pinan.net.api.flowmanage.ApiFlowOrderDetail;
import com.zaldalor.pinan.net.api.flowmanage.ApiFlowOrderRecord;
import com.zaldalor.pinan.net.api.flowmanage.ApiFlowPkgList;
import com.zaldalor.pinan.net.api.flowmanage.ApiFlowWxPrePayOrder;
import com.zaldalor.pinan.net.api.forum.ApiBbsUserInfo;
import com.zaldalor.pinan.net.api.forum.ApiFollowStatus;
import com.zaldalor.pinan.net.api.home.ApiForumHome;
import com.zaldalor.pinan.net.api.home.ApiHomeData;
import com.zaldalor.pinan.net.api.merchant.ApiConsumeRecord;
import com.zaldalor.pinan.net.api.merchant.ApiDistrictStores;
import com.zaldalor.pinan.net.api.merchant.ApiMerchantDetailInfo;
import com.zaldalor.pinan.net.api.merchant.ApiMerchantServiceType;
import com.zaldalor.pinan.net.api.merchant.ApiNearyMerchant;
import com.zaldalor.pinan.net.api.merchant.ApiVipCardInfo;
import com.zaldalor.pinan.net.api.mine.ApiUserFansList;
import com.zaldalor.pinan.net.api.mine.ApiUserFollowsList;
import com.zaldalor.pinan.net.api.reader.ApiGetReaderTitles;
import com.zaldalor.pinan.net.api.reader.ApiGetReaderTypeList;
import com.zaldalor.pinan.net.api.reader.ApiReaderDetail;
import com.zaldalor.pinan.net.api.service.ApiServiceHome;
import com.zaldalor.pinan.net.api.service.ApiWeatherCities;
import com.zaldalor.pinan.provider.api.ApiWeatherCityDb;
import com.zaldalor.pinan.activitys.device.api.ApiDepositOrderDetail;
import com.zaldalor.pinan.activitys.device.api.ApiDepositPayOrder;
import com.zaldalor.pinan.activitys.device.api.ApiDeviceActivate;
import com.zaldalor.pinan.activitys.device.api.ApiDeviceMoney;
import com.zaldalor.pinan.activitys.device.api.ApiDeviceStatus;
import com.zaldalor.pinan.activitys.device.api.ApiPolicyBillList;
import com.zaldalor.pinan.activitys.device.api.ApiPolicyBillUpload;
import com.zaldalor.pinan.bean.home.ReadDetailBean;
import com.zaldalor.pinan.bean.topic.TopicDetailBean;
import com.zaldalor.pinan.net.api.ApiCancelAssistance;
import com.zaldalor.pinan.net.api.ApiMirrorRemoteFile;
import com.zaldalor.pinan.net.api.ApiUnfinishedEvidenceReport;
import com.zaldalor.pinan.net.api.device.ApiSendNotify;
import com.zaldalor.pinan.net.api.device.ApiSetRecordTime;
import com.zaldalor.pinan.net.api.home.ApiBanner;
import com.zaldalor.pinan.net.api.merchant.ApiVipConsumeDetail;
import com.zaldalor.pinan.net.api.merchant.ApiVipConsumePay;
import com.zaldalor.pinan.net.api.mine.ApiFeedBack;
import com.zaldalor.pinan.net.api.mine.ApiFeedBackList;
import com.zaldalor.pinan.net.api.post.ApiPostList;
import com.zaldalor.pinan.net.api.service.ApiDistrictCities;
import com.zaldalor.pinan.utils.PinanApplication;

/**
 * Every member is static and the constructor is private, so the handler, the pool and the polling
 * flag below are single instances shared by every caller in the process.
 */
public class HttpRequestController {
    private static final String TAG = "HttpRequestController";

    /**
     * Read by every pool task when it posts its result. It is already non-null by then, because
     * the public method that queued the task ran checkHandler first on the calling thread.
     */
    private static Handler mHandler = null;
    /**
     * Unbounded cached pool: a new thread is made whenever no idle one exists and idle ones are
     * reused, so concurrent requests never wait in a queue for each other. A long poll such as
     * getAccidentStatus or captrueMirror holds one thread for its whole life without blocking
     * other calls. The cast holds because Executors.newCachedThreadPool returns a
     * ThreadPoolExecutor.
     */
    private static final ThreadPoolExecutor mThreadPoolExecutor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
    /**
     * Shared switch for the accident-status polls. It starts true. Within this class only
     * getAccidentStatus writes it, setting it to false on a final step, while getAccidentStatus
     * and getAccidentStatus1 both read it on each round. Because it is public and static, one
     * caller clearing it stops every such poll in the process.
     */
    public static boolean isPolling= true;

    /**
     * Private so that no instance is ever created; callers use the static methods only.
     */
    private HttpRequestController() {
    }

    /**
     * Runs first in every public entry point, on the caller's thread and before the pool task is
     * queued, so mHandler is set by the time that task reaches its mHandler.post call. Later calls
     * that arrive from pool threads, such as the getUserSetting call queued by getUserSet, find
     * mHandler already set and leave it as it is.
     */
    private static void checkHandler() {
        try {
            // The handler is created only once. Whichever thread makes the first call fixes where
            // every later callback runs.
            if (mHandler == null) {
                // new Handler() throws on a thread without a Looper. The catch then binds
                // mHandler to the main Looper.
                mHandler = new Handler();
            }
        } catch (Exception e) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        // HttpUtils is handed the same handler each time.
        HttpUtils.getInstance().setHandler(mHandler);
    }

    public static void getWXUserInfo(final Context context, final String code, final HttpResponseListener<ApiGetWXUserInfoResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The params carry only the code; unlike bindWX, no stored token is sent with this
                // request.
                ApiGetWXUserInfoParams params = new ApiGetWXUserInfoParams(code);                ApiGetWXUserInfo apiGetWXUserInfo = new ApiGetWXUserInfo(context,params);
                final ApiGetWXUserInfoResponse response = apiGetWXUserInfo.getHttpResponse();

                // A return code of 0 is the success test used throughout this class; any other
                // value skips the local write and leaves the earlier record in place.
                if(response.getRetCode()==0){
                    ApiWXUserDb apiWXUserDb = new ApiWXUserDb(context);
                    apiWXUserDb.delete();
                    // Inserted right after the delete on the line above, so the table ends up
                    // holding only the record from this response.
                    apiWXUserDb.insert(response.wxUser);
                }

                // Posting moves the listener call onto mHandler's thread; the pool thread finishes
                // this task straight after posting and may be reused for another request.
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
     * Asks the server for a verification code for mobile; type and functiontype are put into the
     * params unchanged. No local table or preference is touched, so the response handed to the
     * listener is the only place the result exists. The return code is logged after the listener
     * has run.
     */
    public static void getVerifyCode(final Context context, final String mobile, final int type, final int functiontype, final HttpResponseListener<ApiGetVerifyCodeResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {

                // The three arguments are passed to the params in the same order as they arrive.
                ApiGetVerifyCodeParams params = new ApiGetVerifyCodeParams(mobile,type,functiontype);
                ApiGetVerifyCode apiGetVerifyCode = new ApiGetVerifyCode(context,params);
                final ApiGetVerifyCodeResponse response = apiGetVerifyCode.getHttpResponse();

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                        // Logged on the handler thread after the listener returns, so a listener
                        // that throws would skip this log line.
                        Logger.i(""+response.getRetCode());

                    }
                });
            }
        });
    }

    /**
     * Binds a mobile number using a password, code and flag. On success the returned user is
     * handed to ApiUserDb.replace and a settings fetch is queued with the returned token. This
     * path writes neither "pref_token" nor "phone_mobile", so later requests keep using whatever
     * token was stored before the bind.
     */
    public static void bindMobile(final Context context, final String mobile, final String password, final int type, final String code, final String flag,
                                  final HttpResponseListener<ApiBindMobileResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ApiBindMobile.ApiBindMobileParams params = new ApiBindMobile.ApiBindMobileParams(mobile, password, type, code, flag);
                ApiBindMobile apiBindMobile = new ApiBindMobile(context, params);
                final ApiBindMobileResponse response = apiBindMobile.getHttpResponse();

                // Only a success updates the local user; a failed bind leaves the stored row as it
                // was and still reaches the listener.
                if(response.getRetCode()==0){
                    ApiUserDb apiUserDb = new ApiUserDb(context);
                    apiUserDb.replace(response.user);
                    // getUserSet only queues another pool task, so the silence settings may reach
                    // the preferences before or after this method's listener runs; nothing orders
                    // the two.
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
        // Same success handling as the password overload above, but the request is built by
        // ApiBindPhone with type as a String and no password, and the listener receives an
        // ApiBindPhoneResponse.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ApiBindPhone apiBindPhone = new ApiBindPhone(context, mobile, type, code, flag);
                // bindPhone runs the request on this pool thread and returns its parsed response.
                final ApiBindPhone.ApiBindPhoneResponse response = apiBindPhone.bindPhone();

                if(response.getRetCode()==0){
                    ApiUserDb apiUserDb = new ApiUserDb(context);
                    apiUserDb.replace(response.user);
                    // Like the overload above, the settings fetch uses the token from the response
                    // while "pref_token" is left unchanged.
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
     * Creates an account from mobile, password, type and verifyCode. On success it saves the
     * returned user and queues the settings fetch exactly as bindMobile does, again without
     * writing the new token into the preferences.
     */
    public static void register(final Context context, final String mobile, final String password,final int type, final String verifyCode, final HttpResponseListener<ApiRegisterResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ApiRegisterParams params = new ApiRegisterParams(mobile, password,type, verifyCode);
                ApiRegister apiRegiste = new ApiRegister(context, params);
                final ApiRegisterResponse response = apiRegiste.getHttpResponse();

                if(response.getRetCode()==0) {
                    ApiUserDb apiUserDb = new ApiUserDb(context);
                    apiUserDb.replace(response.user);
                    // The settings request is queued from this pool thread and runs on another
                    // one; this task does not wait for it.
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
     * Binds the account identified by the stored "pref_token" to the given code. On success the
     * user row returned by the server is given to ApiUserDb.replace and a settings fetch is
     * queued.
     */
    public static void bindWX(final Context context, final String code,final HttpResponseListener<ApiBindWXResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // When no token is stored, the empty default is what gets sent as the token.
                ApiBindWXParams params = new ApiBindWXParams(PreferenceUtils.getString(context, "pref_token", ""), code);
                ApiBindWX apiBindWX = new ApiBindWX(context, params);
                final ApiBindWXResponse response = apiBindWX.getHttpResponse();

                if(response.getRetCode()==0) {
                    ApiUserDb apiUserDb = new ApiUserDb(context);
                    apiUserDb.replace(response.user);



                    // The settings fetch uses the token in the response, not the stored one that
                    // was read for this request.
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

    /**
     * Password login. All the work, including the car lookup and push registration inside getCar,
     * runs within getUserInfo on this pool thread before the single listener call, so the listener
     * sees the combined outcome of the login and car requests.
     */
    public static void phoneLogin(final Context context, final String mobile,final String password, final HttpResponseListener<ApiPhoneLoginResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // getUserInfo returns only after its own requests have finished, so the response
                // passed on already carries any car-list failure code.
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
        // Code-based login with the same combined flow as phoneLogin; the work is done by
        // getUserInfoBySms on this pool thread.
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
        // Runs synchronously on the caller's pool thread. On success the user is saved, the mobile
        // and token are written to preferences, settings are queued and the car list is loaded
        // through getCar. If the login request fails none of that happens and the login response
        // is returned untouched.
        ApiSmsLogin apiSmsLogin = new ApiSmsLogin(context, mobile, type, code);
        ApiSmsLoginResponse response = apiSmsLogin.smsLogin();

        if (response.getRetCode() == 0) {
            // A success with a null user skips the saves below but still goes on to getCar, which
            // then uses whatever token was already stored.
            User user = response.user;
            if (user != null) {
                ApiUserDb apiUserDb = new ApiUserDb(context);
                apiUserDb.replace(user);

                // Both keys must be written before getCar runs: getCar reads "pref_token" to build
                // its request and to look up the user, so moving these lines after it would send
                // the old or empty token.
                PreferenceUtils.putString(context, "phone_mobile", mobile);
                PreferenceUtils.putString(context, "pref_token", user.token);
                getUserSet(context,user.token);
            }
            // A failed car lookup overwrites the code and info of the login response, so a login
            // that succeeded still reaches the listener as a failure. Example: login returns 0 and
            // the car list returns 5, so the listener gets 5 although the user and token were
            // already saved.
            ApiCarList.ApiCarListResponse apiCarListResponse = getCar(context);
            if (apiCarListResponse.getRetCode() != 0) {
                response.setRetCode(apiCarListResponse.getRetCode());
                response.setRetInfo(apiCarListResponse.getRetInfo());
            }

            // A successful car lookup with no car saves nothing more, so earlier "shake_level" and
            // device id values stay in place.
            if (apiCarListResponse.car != null) {
                PreferenceUtils.putInt(context, "shake_level", apiCarListResponse.car.shockLevel);
                // For deviceType 2 or 0 the device code is saved directly, without the uuid
                // comparison that the password path in getUserInfo makes.
                if (apiCarListResponse.car.deviceType == 2
                        || apiCarListResponse.car.deviceType == 0) {
                    PreferenceUtils.putLong(context, "prefrence_device_id", apiCarListResponse.car.deviceCode);
                }
            }
        }
        return response;
    }

    /**
     * Password counterpart of getUserInfoBySms with the same order of steps. The one difference is
     * in the device id: it is kept only when the car's uuid matches this phone's uuid.
     */
    private static ApiPhoneLoginResponse getUserInfo(Context context, String mobile,String password ) {
        ApiPhoneLoginParams params = new ApiPhoneLoginParams(mobile, password);
        ApiPhoneLogin apiPohoneLogin = new ApiPhoneLogin(context, params);
        ApiPhoneLoginResponse response = apiPohoneLogin.getHttpResponse();

        // Same success test as the code login; on failure the response is returned without any
        // local write or car lookup.
        if (response.getRetCode() == 0) {
            User user = response.user;
            if (user != null) {
                ApiUserDb apiUserDb = new ApiUserDb(context);
                apiUserDb.replace(user);

                PreferenceUtils.putString(context, "phone_mobile", mobile);
                PreferenceUtils.putString(context, "pref_token", user.token);
                // Queued after the token is saved, but it is given the user's token directly, so
                // it does not depend on that write.
                getUserSet(context,user.token);

            }
            ApiCarList.ApiCarListResponse apiCarListResponse = getCar(context);
            if (apiCarListResponse.getRetCode() != 0) {
                response.setRetCode(apiCarListResponse.getRetCode());
                response.setRetInfo(apiCarListResponse.getRetInfo());
            }

            // Shake level is saved for any returned car, before the device-type check.
            if (apiCarListResponse.car != null) {
                PreferenceUtils.putInt(context, "shake_level", apiCarListResponse.car.shockLevel);
                if (apiCarListResponse.car.deviceType == 2
                        || apiCarListResponse.car.deviceType == 0) {
                    Log.e("mush", "手机登录--设备code--" + apiCarListResponse.car.deviceCode);
                    // only keep the device id when the car is bound to this phone
                    if (!TextUtils.isEmpty(apiCarListResponse.car.getUuid())
                            && apiCarListResponse.car.getUuid().equalsIgnoreCase(TelephonyUtils.getUUID(context))) {
                        PreferenceUtils.putLong(context, "prefrence_device_id", apiCarListResponse.car.deviceCode);
                    }
                }
            }
        }
        return response;
    }

    /**
     * Resets the password and, only when the returned user has a positive wxUid, continues with
     * the remote-user lookup and then the car list. The response's code and info are overwritten
     * by each later step in turn. Example: reset 0, remote user 0, car list 3 gives the listener
     * 3; reset 0 with wxUid 0 gives 0 and loads no car.
     */
    public static void forgetPassword(final Context context, final String mobile, final String password, final String verifyCode, final int functiontype,
                                      final HttpResponseListener<ApiForgetPasswordResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiForgetPasswordResponse response = forgetPsw(context, mobile, password, verifyCode, functiontype);
                // Read straight from the reset response; forgetPsw has already saved it when it
                // was present.
                User user = response.userInfo;
                // All three conditions must hold; a wxUid of 0 or less skips both follow-up
                // requests and the reset's own code is delivered.
                if (response.getRetCode() == 0 && user != null && user.wxUid > 0) {
                    getUserSet(context,user.token);
                    ApiGetWxuserByWxuidResponse wxResponse = getWxUserInfo(context, user.wxUid);
                    // The remote-user result replaces the reset's code even when that result is a
                    // success, so from here on the listener sees the later step's code.
                    response.setRetCode(wxResponse.getRetCode());
                    response.setRetInfo(wxResponse.getRetInfo());

                    // The car list is fetched only after the remote-user lookup succeeds;
                    // otherwise that lookup's failure code is what the listener gets.
                    if (wxResponse.getRetCode() == 0) {
                        ApiCarList.ApiCarListResponse carResponse = getCar(context);
                        // Overwritten again with the car list's code and info, a success included.
                        response.setRetCode(carResponse.getRetCode());
                        response.setRetInfo(carResponse.getRetInfo());

                        // Only the shake level is saved on this path; unlike the login helpers, no
                        // device id is written here.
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
     * Sends the reset request and, whenever the response carries userInfo, saves that user, queues
     * settings, and stores the mobile and the new token. The test is on userInfo alone, not on
     * retCode.
     */
    private static ApiForgetPasswordResponse forgetPsw(Context context, String mobile, String password, String verifyCode, int functiontype) {
        ApiForgetPasswordParams params = new ApiForgetPasswordParams(mobile, password, verifyCode, functiontype);
        ApiForgetPassword apiForgetPassword = new ApiForgetPassword(context, params);
        ApiForgetPasswordResponse response = apiForgetPassword.getHttpResponse();

        if (response.userInfo != null) {

            ApiUserDb apiUserDb = new ApiUserDb(context);
            apiUserDb.replace(response.userInfo);
            getUserSet(context,response.userInfo.token);
            // From here on every request that reads "pref_token" uses the token returned by the
            // reset.
            PreferenceUtils.putString(context, "phone_mobile", mobile);
            PreferenceUtils.putString(context, "pref_token", response.userInfo.token);

        }
        return response;
    }
    /**
     * Logs in by flag. On success with a user, the user, phone and token are saved, settings are
     * queued and the car list is loaded, with the same uuid rule for the device id as getUserInfo.
     * Any non-zero server code is replaced by -1, while a car-list failure keeps its own code.
     */
    public static void getUserByFlag(final Context context, final String flag, final HttpResponseListener<ApiGetUserByFlagResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ApiGetUserByFlagParams params = new ApiGetUserByFlagParams(flag);
                ApiGetUserByFlag apiGetUserByFlag = new ApiGetUserByFlag(context, params);
                ApiGetUserByFlagResponse getUserByFlagResponse = apiGetUserByFlag.getHttpResponse();

                // Only this branch touches local state; a success with a null user skips every
                // save and the car lookup, and still delivers 0.
                if (getUserByFlagResponse.getRetCode() == 0){
                    if (getUserByFlagResponse.user != null){
                        ApiUserDb apiUserDb = new ApiUserDb(context);
                        apiUserDb.replace(getUserByFlagResponse.user);
                        // An empty phone leaves the earlier "phone_mobile" value as it was.
                        if(!TextUtils.isEmpty(getUserByFlagResponse.user.phone)) {
                            PreferenceUtils.putString(context, "phone_mobile", getUserByFlagResponse.user.phone);
                        }
                        // Written before getCar so the car request and the ApiUserDb lookup inside
                        // it use this user's token.
                        PreferenceUtils.putString(context, "pref_token",getUserByFlagResponse.user.token);
                        if (getUserByFlagResponse.user != null) {
                            getUserSet(context,getUserByFlagResponse.user.token);
                        }
                        // Car-list failures replace the login's code but not the -1 rule, which
                        // only applies to a failed flag login.
                        ApiCarList.ApiCarListResponse apiCarListResponse = getCar(context);
                        if(apiCarListResponse.getRetCode()!= 0){
                            getUserByFlagResponse.setRetCode(apiCarListResponse.getRetCode());
                            getUserByFlagResponse.setRetInfo(apiCarListResponse.getRetInfo());
                        }
                        if(apiCarListResponse.car != null) {
                            PreferenceUtils.putInt(context, "shake_level", apiCarListResponse.car.shockLevel);
                            if(apiCarListResponse.car.deviceType == 2
                                    || apiCarListResponse.car.deviceType == 0) {
                                if(!TextUtils.isEmpty(apiCarListResponse.car.getUuid())) {
                                    Log.e("mush", "微信登录--设备code--" + apiCarListResponse.car.deviceCode);
                                    // equalsIgnoreCase makes the uuid match case-insensitive; a
                                    // mismatch keeps whatever device id was stored before.
                                    if (apiCarListResponse.car.getUuid().equalsIgnoreCase(TelephonyUtils.getUUID(context))) {
                                        PreferenceUtils.putLong(context,
                                                "prefrence_device_id", apiCarListResponse.car.deviceCode);
                                    }
                                }
                            }
                        }

                    }
                }else{
                    // Example: the server answers 12 and the listener receives -1; the server's
                    // retInfo is left as returned.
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
     * Public wrapper around getWxUserInfo; the local record is replaced before the listener runs,
     * so the listener can read ApiWXUserDb and find the new record.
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
    /**
     * Shared by getWxUserByWxuid and forgetPassword. On success the table is emptied and refilled
     * with the returned record; on failure it is left as it was and the response is returned
     * unchanged.
     */
    private static ApiGetWxuserByWxuidResponse getWxUserInfo(Context context, long wxuid){
        ApiGetWxuserByWxuidParams params = new ApiGetWxuserByWxuidParams(wxuid);
        ApiGetWxuserByWxuid apiGetWxuserByWxuid = new ApiGetWxuserByWxuid(context, params);
        ApiGetWxuserByWxuidResponse response = apiGetWxuserByWxuid.getHttpResponse();
        if (response.getRetCode() == 0) {

            ApiWXUserDb apiWXUserDb = new ApiWXUserDb(context);
            // Delete before insert, so repeated calls do not pile up records from earlier lookups.
            apiWXUserDb.delete();
            apiWXUserDb.insert(response.wxUser);

        }
        return response;
    }

    /**
     * Loads the vehicle brand groups using the stored token. Nothing is cached, so each call sends
     * a fresh request and the listener gets the server's answer as is.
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
                        // Logs the group list after the listener has run.
                        Logger.d(""+response.vehicleBrandGroups);
                    }
                });
            }
        });
    }
    /**
     * Series for one brand: brandid and the token read inside the task go into the params.
     */
    public static void getVehicleSeries(final Context context,final long brandid, final HttpResponseListener<ApiGetVehicleSeriesResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {

                // Read inside the pool task rather than when the method is called, so a login that
                // completes before the task starts is picked up.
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
        // Years for a brand and series. Both ids and the stored token go into the params; nothing
        // is stored locally.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiGetVehicleYear.ApiGetVehicleYearParams params = new ApiGetVehicleYear.ApiGetVehicleYearParams(brandId, seriesId, token);
                ApiGetVehicleYear apiGetVehicleYear = new ApiGetVehicleYear(context, params);
                final ApiGetVehicleYear.ApiGetVehicleYearResponse response = apiGetVehicleYear.getHttpResponse();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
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
        // Models for a series and year; the year is passed as the String given and the token is
        // read from the preferences inside the task.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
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
        // Updates the license fields and the three comment fields. Unlike the updateUserInfo
        // overload that takes name and headImgUrl, these params take no token and the local user
        // row is not changed on success.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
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
        // Public car-list refresh. On success with a car, the car table is emptied and refilled
        // with that car, the shake level is saved, and the device id is saved only for deviceType
        // 2 or 0 with a uuid matching this phone. It differs from getCar by skipping the
        // stored-user check and the push registration.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ApiCarList.ApiCarListParams params = new ApiCarList.ApiCarListParams(PreferenceUtils.getString(context, "pref_token", ""));
                ApiCarList apiCarList = new ApiCarList(context, params);
                final ApiCarList.ApiCarListResponse response = apiCarList.getHttpResponse();
                // A failed request or a success without a car leaves the table and preferences
                // unchanged; the listener still gets the response.
                if (response.getRetCode() == 0) {
                    if (response.car != null) {
                        ApiCarDb apiCarDb = new ApiCarDb(context);
                        // Delete before insert, so after a refresh the table holds the car from
                        // this response.
                        apiCarDb.delete();
                        apiCarDb.insert(context, response.car);
                        //记录车辆振动灵敏度
                        PreferenceUtils.putInt(context, "shake_level", response.car.shockLevel);
                        Log.e("mush", "设备类型--" + response.car.deviceType);
                        if (response.car.deviceType == 2 || response.car.deviceType == 0) {
                            Log.e("mush", "设备code--" + response.car.deviceCode);
                            //obd
                            if (!TextUtils.isEmpty(response.car.getUuid())) {
                                // Case-insensitive match against this phone's uuid; an empty car
                                // uuid never stores the device id.
                                if (response.car.getUuid().equalsIgnoreCase(TelephonyUtils.getUUID(context))) {
                                    PreferenceUtils.putLong(context, "prefrence_device_id", response.car.deviceCode);
                                }
                            }
                        }
                    }
                }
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
     * Synchronous car lookup used inside the login flows on a pool thread that is already running.
     * The car is saved only when ApiUserDb has a user for the current token, so it must run after
     * the user row and "pref_token" are saved. The response keeps its own code for the caller to
     * merge.
     */
    private static ApiCarList.ApiCarListResponse getCar(final Context context) {
        ApiCarList.ApiCarListParams params = new ApiCarList.ApiCarListParams(PreferenceUtils.getString(context, "pref_token", ""));
        ApiCarList apiCarList = new ApiCarList(context, params);
        ApiCarList.ApiCarListResponse response = apiCarList.getHttpResponse();
        if (response.getRetCode() == 0) {
            if (response.car != null) {
                User user = ApiUserDb.getUser(context, PreferenceUtils.getString(context, "pref_token", ""));
                // With no stored user for this token the car is not saved, but the response still
                // carries it back to the caller.
                if (user != null) {
                    ApiCarDb apiCarDb = new ApiCarDb(context);
                    apiCarDb.delete();
                    apiCarDb.insert(context, response.car);
                }
            }
        }
        // Runs whether or not the car request succeeded, so each login through these helpers also
        // re-sends push registration; that request's result is discarded.
        openPush(context);
        return response;
    }

    /**
     * Called from a pool thread and returns only after openPushMsg has returned its response. It
     * reads the registration id from JPushInterface and the stored token, and passes "0" in the
     * same place openPushMsg does.
     */
    private static void openPush(final Context context) {
        Log.e("HttpRequestController", "打开消息推送");
        String regId = JPushInterface.getRegistrationID(context);
        String token = PreferenceUtils.getString(context, "pref_token", "");
        ApiOpenPushMsg acd = new ApiOpenPushMsg(context, token, regId, "0");
        acd.openPushMsg();
    }

    /**
     * Fire-and-forget settings refresh. getUserSetting runs the request on another pool thread and
     * calls back on mHandler's thread, so the preference writes below happen there, possibly after
     * the calling flow has already delivered its own result.
     */
    private static void getUserSet(final Context context, final String token) {
        getUserSetting(context, token, new HttpResponseListener<ApiGetUserSet.ApiGetUserSetResponse>() {

            @Override
            public void onResult(ApiGetUserSet.ApiGetUserSetResponse userSetBeanApiGetUserSetResponse) {
                // On failure the stored silence settings stay as they were. On success any
                // non-zero silenceEnabled is saved as true and 0 as false; the start and end
                // strings are stored as received.
                if (userSetBeanApiGetUserSetResponse.getRetCode() == 0) {
                    UserSetBean setStatus = userSetBeanApiGetUserSetResponse.mUserSetBean;
                    //免打扰开关状态
                    PreferenceUtils.putBoolean(context, "message_no_trouble_open", setStatus.getSilenceEnabled() == 0 ? false : true);
                    //免打扰开始时间
                    PreferenceUtils.putString(context, "message_no_start_time", setStatus.getSilenceStart());
                    //免打扰结束时间
                    PreferenceUtils.putString(context, "message_no_end_time", setStatus.getSilenceEnd());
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
        // Adds a car of typeId. On success the returned car is inserted without clearing the table
        // first, unlike carList, so a row already there stays beside the new one.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // typeId is sent with the stored token; no other car details are sent at this
                // step.
                ApiCarAdd.ApiCarAddParams params = new ApiCarAdd.ApiCarAddParams(PreferenceUtils.getString(context, "pref_token", ""), typeId);
                ApiCarAdd apiCarAdd = new ApiCarAdd(context, params);
                final ApiCarAdd.ApiCarAddResponse response = apiCarAdd.getHttpResponse();
                if (response.getRetCode() == 0) {
                    ApiCarDb apiCarDb = new ApiCarDb(context);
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
        // Sends the edited plate, registration, frame and engine numbers with ctid and cid. On
        // success the local row is updated from the car in the response, not from the arguments,
        // so server-side changes to the values are what get stored.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ApiCarUpdate.ApiCarUpdateParams params = new ApiCarUpdate.ApiCarUpdateParams(PreferenceUtils.getString(context, "pref_token", ""), licensePlate, registration, framenumber, engineNO, ctid, cid);
                ApiCarUpdate apiCarUpdate = new ApiCarUpdate(context, params);
                final ApiCarUpdate.ApiCarUpdateResponse response = apiCarUpdate.getHttpResponse();
                if (response.getRetCode() == 0) {
                    ApiCarDb apiCarDb = new ApiCarDb(context);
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
        // On success the local car cid gets deviceCode as its device id; the password is sent but
        // never stored.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ApiOBDBind.ApiOBDBindParams params = new ApiOBDBind.ApiOBDBindParams(PreferenceUtils.getString(context, "pref_token", ""), cid, deviceCode, devicePassword);
                ApiOBDBind apiOBDBind = new ApiOBDBind(context, params);
                final ApiOBDBind.ApiOBDBindResponse response = apiOBDBind.getHttpResponse();
                if (response.getRetCode() == 0) {
                    ApiCarDb apiCarDb = new ApiCarDb(context);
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
        // On success the local device id of car cid is set to 0L; deviceCode is used only in the
        // request.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ApiOBDUnbind.ApiOBDUnbindParams params = new ApiOBDUnbind.ApiOBDUnbindParams(PreferenceUtils.getString(context, "pref_token", ""), cid, deviceCode);
                ApiOBDUnbind apiOBDUnbind = new ApiOBDUnbind(context, params);
                final ApiOBDUnbind.ApiOBDUnbindResponse response = apiOBDUnbind.getHttpResponse();
                if (response.getRetCode() == 0) {
                    ApiCarDb apiCarDb = new ApiCarDb(context);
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
        // Latest location for deviceCode; nothing is stored and the listener gets the response
        // unchanged.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ApiOBDLocation.ApiOBDLocationParams params = new ApiOBDLocation.ApiOBDLocationParams(PreferenceUtils.getString(context, "pref_token", ""), deviceCode);
                ApiOBDLocation apiOBDLocation = new ApiOBDLocation(context, params);
                final ApiOBDLocation.ApiOBDLocationResponse response = apiOBDLocation.getHttpResponse();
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
        // Fetches routes for deviceCode between startTime and endTime and bulk-inserts them into
        // ApiRouteDb on success. Unlike getRoute1, it never checks the local table first, so every
        // call goes to the server.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ApiGetRoute.ApiGetRouteParams params = new ApiGetRoute.ApiGetRouteParams(PreferenceUtils.getString(context, "pref_token", ""), deviceCode, startTime, endTime);
                ApiGetRoute apiGetRoute = new ApiGetRoute(context, params);
                final ApiGetRoute.ApiGetRouteResponse response = apiGetRoute.getHttpResponse();
                if (response.getRetCode() == 0) {
                    ApiRouteDb apiRouteDb = new ApiRouteDb(context);
                    // The count returned by bulkInsert is only logged.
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
        // Cached variant of getRoute. The day comes from startTime alone; if ApiRouteDb already
        // has rows for that day and uid, and the day is neither today nor yesterday, no request is
        // made and the listener gets a bare success. Example: a startTime three days back with
        // stored rows returns 0 at once; the same day with no rows sends the request and stores
        // the result.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Date date = new Date();
                // Today and yesterday use the same yyyy-MM-dd pattern as the lookup key, so the
                // TextUtils.equals tests below are plain string matches.
                String today = DateFormatUtils.format(date, "yyyy-MM-dd");
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DATE, -1);
                String yestoday = DateFormatUtils.format(cal.getTime(), "yyyy-MM-dd");
                // The Date is reused for startTime only after today's string is built; moving this
                // line up would make the today key equal the requested day.
                date.setTime(startTime);
                String dates = DateFormatUtils.format(date, "yyyy-MM-dd");
                // The lookup is keyed by the day string and uid; endTime plays no part in it.
                List<RouteBean> list = ApiRouteDb.getRoutesByDay(context, dates, uid);

                ApiGetRoute.ApiGetRouteResponse response;
                // All four tests must pass to skip the request; an empty or null local list always
                // goes to the server.
                if (list != null && list.size() > 0 && !TextUtils.equals(today, dates) && !TextUtils.equals(yestoday, dates)) {
                    // The synthetic response has code 0 and no route list; that day's routes stay
                    // only in ApiRouteDb.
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
                // A final copy because response is assigned in two branches, and the anonymous
                // Runnable can only capture final or effectively final locals.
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
        // Trace for one device on the day given by dateYMD, with the stored token; nothing is
        // cached.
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
                // Needed for capture by the Runnable, since response was assigned twice above.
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
        // Runs the check for deviceCode; the result and item list are logged after the listener
        // receives them.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ApiCarTest.ApiCarTestParams params = new ApiCarTest.ApiCarTestParams(PreferenceUtils.getString(context, "pref_token", ""), deviceCode);
                ApiCarTest apiCarTest = new ApiCarTest(context, params);
                final ApiCarTest.ApiCarTestResponse response = apiCarTest.getHttpResponse();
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
        // Two chained requests: the code is first turned into the remote user record, which
        // replaces the stored one, and on success its flag is bound to the account behind the
        // stored token. br starts as a copy of the first result and is overwritten by the second
        // when the first succeeded. Example: first 0 and second 7 gives 7; first 4 gives 4 with no
        // bind request.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // A plain BaseResponse carries both steps' results, since the two steps return
                // different response types.
                final BaseResponse br = new BaseResponse();
                ApiGetWXUserInfo.ApiGetWXUserInfoParams params = new ApiGetWXUserInfo.ApiGetWXUserInfoParams(code);
                ApiGetWXUserInfo apiGetWXUserInfo = new ApiGetWXUserInfo(context, params);
                ApiGetWXUserInfo.ApiGetWXUserInfoResponse response = apiGetWXUserInfo.getHttpResponse();
                if (response.getRetCode() == 0) {
                    ApiWXUserDb apiWXUserDb = new ApiWXUserDb(context);
                    apiWXUserDb.delete();
                    apiWXUserDb.insert(response.wxUser);
                }
                br.setContent(response.getContent());
                br.setRetCode(response.getRetCode());
                br.setRetInfo(response.getRetInfo());
                if (response.getRetCode() == 0) {
                    // The bind sends response.wxUser.flag instead of the code, so it relies on the
                    // first step having returned a user.
                    ApiBindWX.ApiBindWXParams params1 = new ApiBindWX.ApiBindWXParams(PreferenceUtils.getString(context, "pref_token", ""), response.wxUser.flag);
                    ApiBindWX apiBindWx = new ApiBindWX(context, params1);
                    ApiBindWX.ApiBindWXResponse responses = apiBindWx.getHttpResponse();
                    // Only a successful bind replaces the local user; a failed bind still reaches
                    // the listener through br.
                    if (responses.getRetCode() == 0) {
                        ApiUserDb apiUserDb = new ApiUserDb(context);
                        apiUserDb.replace(responses.user);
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
        // Detection for car cid and device deviceCode with the stored token. Note the request
        // takes deviceCode before cid, the reverse of this method's parameters.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiCarDetection acd = new ApiCarDetection(context, token, deviceCode, cid);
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

    /**
     * 车辆认证
     *
     * @param id            车辆Id
     * @param drivingLicense 行驶证附件id
     * @param licensePlate  车牌号
     */
    public static void carAuth(final Context context,
                               final int id,
                               final String drivingLicense,
                               final String licensePlate,
                               final String framenumber,
                               final String engineNO,
                               final HttpResponseListener<ApiCarAuth.ApiCarAuthResponse> listener) {
        // Sends the car id, license attachment id, plate, frame and engine numbers. The local car
        // row is not updated from the result, so a later carList call is what refreshes it.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String token = PreferenceUtils.getString(context,"pref_token","");
                ApiCarAuth acd = new ApiCarAuth(context, token, id, drivingLicense, licensePlate
                ,framenumber,engineNO);
                final ApiCarAuth.ApiCarAuthResponse response = acd.getCarAuth();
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
     * 获取车辆设防状态
     *
     * @param vehicleId 车辆id
     *
     */
    public static void getCarStatus(final Context context,
                               final int vehicleId,
                               final HttpResponseListener<ApiCarStatus.ApiCarStatusResponse> listener) {
        // Fetches the status for vehicleId with the stored token; the local car row is left
        // unchanged.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String token = PreferenceUtils.getString(context,"pref_token","");
                ApiCarStatus acd = new ApiCarStatus(context, token, vehicleId);
                final ApiCarStatus.ApiCarStatusResponse response = acd.getCarStatus();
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
     * 获取保险公司列表
     *
     */
    public static void getInsuranceCompany(final Context context, final HttpResponseListener<ApiInsuranceCompany.ApiInsuranceCompanyResponse> listener) {
        // Loads the insurer list with the stored token; nothing is saved.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String token = PreferenceUtils.getString(context,"pref_token","");
                ApiInsuranceCompany acd = new ApiInsuranceCompany(context, token );
                final ApiInsuranceCompany.ApiInsuranceCompanyResponse response = acd.getInsuranceCompanys();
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
     * 设置设防状态
     *
     * @param securityStatus 是否设防
     */
    public static void securitySet(final Context context,
                                   final long vehicleId,
                                   final int securityStatus,
                                   final HttpResponseListener<ApiSecuritySet.ApiSecuritySetResponse> listener) {
        // Sends securityStatus for vehicleId. No local field records the new status, so
        // getCarStatus is the way to read it back.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String token = PreferenceUtils.getString(context,"pref_token","");
                ApiSecuritySet acd = new ApiSecuritySet(context, token,vehicleId,securityStatus);
                final ApiSecuritySet.ApiSecuritySetResponse response = acd.securitySet();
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
     * 设置震动灵敏度
     */
    public static void shakeLevelSet(final Context context,
                                   final long vehicleId,
                                   final int shockLevel,
                                   final HttpResponseListener<ApiShakeLevel.ApiShakeLevelResponse> listener) {
        // Sends shockLevel for vehicleId. The "shake_level" preference is not written here; it is
        // refreshed only when a car list is loaded by carList, getCar's callers or forgetPassword.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String token = PreferenceUtils.getString(context,"pref_token","");
                ApiShakeLevel acd = new ApiShakeLevel(context, token,vehicleId,shockLevel);
                final ApiShakeLevel.ApiShakeLevelResponse response = acd.shakeLevel();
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
     * 获取OBD设备信息
     *
     * @param deviceCode 设备编号
     */
    public static void getObdBoxInfo(final Context context,
                                   final long deviceCode,
                                   final HttpResponseListener<ApiObdBoxInfo.ApiObdBoxInfoResponse> listener) {
        // Device details for deviceCode, read with the stored token.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String token = PreferenceUtils.getString(context,"pref_token","");
                ApiObdBoxInfo acd = new ApiObdBoxInfo(context,token,deviceCode);
                final ApiObdBoxInfo.ApiObdBoxInfoResponse response = acd.getObdBoxInfo();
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
     * 用户手动打开车辆推送消息
     */
    public static void openPushMsg(final Context context,
                                   final String registor_id,
                                   final HttpResponseListener<ApiOpenPushMsg.ApiOpenPushMsgResponse> listener) {
        // Registers the caller's registor_id for push with the stored token, passing "0" like
        // openPush, which instead reads the id from JPushInterface.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String token = PreferenceUtils.getString(context,"pref_token","");
                ApiOpenPushMsg acd = new ApiOpenPushMsg(context,token,registor_id,"0");
                final ApiOpenPushMsg.ApiOpenPushMsgResponse response = acd.openPushMsg();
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
     * 用户手动取消车辆推送消息
     */
    public static void canclePushMsg(final Context context,
                                   final String token,
                                   final String registor_id,
                                   final HttpResponseListener<ApiCancelPushMsg.ApiCancelPushMsgResponse> listener) {
        // Unlike most methods here the token comes from the caller, not from the preferences, so a
        // token other than the stored one can be used.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ApiCancelPushMsg acd = new ApiCancelPushMsg(context,token,registor_id,"0");
                final ApiCancelPushMsg.ApiCancelPushMsgResponse response = acd.cancelPushMsg();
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
     * Sends free-text feedback with the stored token; see feedBack further down for the variant
     * with type and image.
     */
    public static void feedback(final Context context,
                                final String feedbackContent,
                                final HttpResponseListener<ApiFeedback.ApiFeedbackResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String token = PreferenceUtils.getString(context,"pref_token","");
                ApiFeedback acd = new ApiFeedback(context, token,feedbackContent);
                final ApiFeedback.ApiFeedbackResponse response = acd.feedback();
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
     * 文件上传 一次上传一张，遇到失败即停止
     */
    public static void uploadFile(final Context context,
                                  final String[] filePath,
                                  final int  timeout,
                                  final int type,
                                  final HttpResponseListener<ApiUploadImg.ApiUploadImgResponse> listener) {
        // Uploads one file per request, in array order, stopping at the first failure. Results of
        // all successful uploads are collected and set on the last response received. Example:
        // three paths where the second fails give the second's failure code with a list holding
        // only the first file's results; three successes give 0 with all three files' results.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String token = PreferenceUtils.getString(context,"pref_token","");
                // Logs only whether a token exists, masked as asterisks, never its value.
                Log.d("HttpRequestController","用户token:"+(token != null && token.length() > 0 ? "***" : ""));

                List<ImgUploadResult> list = new ArrayList<>();
                list.clear();
                ApiUploadImg.ApiUploadImgResponse response = null;

                Log.d("mush","上传图片的集合filePath:"+filePath.toString());
                for(int i =0; i < filePath.length;i++){
                    Log.d("mush","上传图片的集合filePath" + filePath[i].toString());
                }

                // Sequential on purpose of the loop shape: each upload waits for the previous one,
                // so the total time is the sum of the uploads.
                for(int i =0; i < filePath.length;i++) {
                    // Each request carries a one-element array, so a failure can be tied to the
                    // file at index i.
                    ApiUploadImg acd = new ApiUploadImg(context, token, new String[]{filePath[i]}, timeout, 0,type);
                    response = acd.uploadImg();
                    if(response.getRetCode() != 0){
                        break;
                    }else{
                        // Results are appended only for successful uploads, in upload order.
                        for(ImgUploadResult imgUploadResult : response.list){
                            list.add(imgUploadResult);
                        }
                    }
                }
                // Replaces the last response's own list with the merged list from every successful
                // upload.
                response.list = list;
                final ApiUploadImg.ApiUploadImgResponse responseResult = response;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(responseResult);
                    }
                });
            }
        });
    }

    /**
     * 文件上传 一次上传一张，遇到失败即停止
     */
    public static void uploadFile(final Context context,
                                  final List<String> files,
                                  final int  timeout,
                                  final int type,
                                  final HttpResponseListener<ApiUploadImg.ApiUploadImgResponse> listener) {
        // List overload with the same one-at-a-time upload, stop-on-failure and merge rules as the
        // array version above.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String token = PreferenceUtils.getString(context,"pref_token","");
                Log.d("HttpRequestController","用户token:"+(token != null && token.length() > 0 ? "***" : ""));

                List<ImgUploadResult> list = new ArrayList<>();
                list.clear();
                ApiUploadImg.ApiUploadImgResponse response = null;

                Log.d("mush","上传图片的集合filePath:"+files.toString());
                for(int i =0; i < files.size();i++){
                    Log.d("mush","上传图片的集合filePath" + files.get(i).toString());
                }

                for(int i =0; i < files.size();i++) {
                    ApiUploadImg acd = new ApiUploadImg(context, token, new String[]{files.get(i)}, timeout, 0,type);
                    response = acd.uploadImg();
                    if(response.getRetCode() != 0){
                        break;
                    }else{
                        for(ImgUploadResult imgUploadResult : response.list){
                            list.add(imgUploadResult);
                        }
                    }
                }
                // Same merge into the last response as the array overload.
                response.list = list;
                final ApiUploadImg.ApiUploadImgResponse responseResult = response;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(responseResult);
                    }
                });
            }
        });
    }

    /**
     * Checks whether the device with this code and password can be bound to car cId. deviceCode is
     * an int here while the bind methods take a long; nothing is stored either way.
     */
    public static void obdIsAvailable(final Context context,
                                      final int deviceCode,
                                      final String devicePassword,
                                      final long cId,
                                      final HttpResponseListener<ApiObdIsAvailable.ApiObdIsAvailableResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String token = PreferenceUtils.getString(context,"pref_token","");
                ApiObdIsAvailable acd = new ApiObdIsAvailable(context, token,deviceCode,devicePassword,cId);
                final ApiObdIsAvailable.ApiObdIsAvailableResponse response = acd.obdIsAvailable();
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
     * Binds by code and password; on success the local car cId gets deviceCode, as in bindOBD.
     */
    public static void bindDevice(final Context context,
                                      final long deviceCode,
                                      final String devicePassword,
                                      final long cId,
                                      final HttpResponseListener<ApiBindOBD.ApiBindOBDResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String token = PreferenceUtils.getString(context,"pref_token","");
                ApiBindOBD acd = new ApiBindOBD(context, token,deviceCode,devicePassword,cId);
                final ApiBindOBD.ApiBindOBDResponse response = acd.bindOBD();

                if(response.getRetCode() == 0){
                    ApiCarDb apiCarDb = new ApiCarDb(context);
                    apiCarDb.updateDid(cId,deviceCode);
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
     * Submits the report object as given; turning it into request data is left to
     * ApiAccidentReport, unlike the methods further down that build JSON with Gson here.
     */
    public static void accidentReport(final Context context,
                                      final AccidentReport report,
                                      final HttpResponseListener<ApiAccidentReport.ApiAccidentReportResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String token = PreferenceUtils.getString(context,"pref_token","");
                ApiAccidentReport acd = new ApiAccidentReport(context, token,report);
                final ApiAccidentReport.ApiAccidentReportResponse response = acd.accidentReport();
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
     * Lists the user's accident records using only the stored token.
     */
    public static void accidentRecord(final Context context,
                                      final HttpResponseListener<ApiAccidentRecord.ApiAccidentRecordResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String token = PreferenceUtils.getString(context,"pref_token","");
                ApiAccidentRecord acd = new ApiAccidentRecord(context, token);
                final ApiAccidentRecord.ApiAccidentRecordResponse response = acd.accidentRecord();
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
     * Looks up one faultCode string with the stored token.
     */
    public static void faultCodeDetail(final Context context,
                                      final String faultCode,
                                      final HttpResponseListener<ApiFaultCodeDetail.ApiFaultCodeDetailResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String token = PreferenceUtils.getString(context,"pref_token","");
                ApiFaultCodeDetail acd = new ApiFaultCodeDetail(context, token,faultCode);
                final ApiFaultCodeDetail.ApiFaultCodeDetailResponse response = acd.faultCodeDetail();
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
     * Latest messages: size and type are passed with the stored token.
     */
    public static void getLastMsgRecord(final Context context,
                                        final int size,
                                        final int type,
                                        final HttpResponseListener<ApiLastMsgRecord.ApiLastMsgRecordResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String token = PreferenceUtils.getString(context,"pref_token","");

                ApiLastMsgRecord acd = new ApiLastMsgRecord(context,size, token, type);
                final ApiLastMsgRecord.ApiLastMsgRecordResponse response = acd.getLastMsgRecord();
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
     * msgId, size and type are passed as given to fetch further messages; nothing is stored
     * between pages.
     */
    public static void getMoreThanRecord(final Context context,
                                         final int msgId,
                                         final int size,
                                         final int type,
                                         final HttpResponseListener<ApiMoreThanRecord.ApiMoreThanRecordResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String token = PreferenceUtils.getString(context,"pref_token","");
                ApiMoreThanRecord acd = new ApiMoreThanRecord(context,msgId,size, token, type);
                final ApiMoreThanRecord.ApiMoreThanRecordResponse response = acd.getMoreThanRecord();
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
     * Accident types for the given type string.
     */
    public static void getAccidentType(final Context context,
                                       final String type,
                                       final HttpResponseListener<ApiAccidentTypeList.ApiAccidentTypeListResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String token = PreferenceUtils.getString(context,"pref_token","");
                ApiAccidentTypeList acd = new ApiAccidentTypeList(context, token,type);
                final ApiAccidentTypeList.ApiAccidentTypeListResponse response = acd.getAccidentTypeList();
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
     * Duty list; it takes no argument besides the stored token.
     */
    public static void getAccidentDutyList(final Context context,
                                       final HttpResponseListener<ApiAccidentDutyList.ApiAccidentDutyListResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String token = PreferenceUtils.getString(context,"pref_token","");
                ApiAccidentDutyList acd = new ApiAccidentDutyList(context, token);
                final ApiAccidentDutyList.ApiAccidentDutyListResponse response = acd.getAccidentDutyList();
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
     * Details of one accident by accidentId.
     */
    public static void getAccidentDetail(final Context context,
                                           final int accidentId,
                                           final HttpResponseListener<ApiAccidentDetail.ApiAccidentDetailResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String token = PreferenceUtils.getString(context,"pref_token","");
                ApiAccidentDetail acd = new ApiAccidentDetail(context, token,accidentId);
                final ApiAccidentDetail.ApiAccidentDetailResponse response = acd.getAccidentDetail();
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
     * Driving score for deviceCode on date; both are Strings here, unlike the long device codes
     * elsewhere.
     */
    public static void getDriverInfoByDate(final Context context,
                                           final String deviceCode,
                                           final String date,
                                           final HttpResponseListener<ApiDriverScore.ApiDriverScoreResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String token = PreferenceUtils.getString(context,"pref_token","");
                ApiDriverScore acd = new ApiDriverScore(context, token,deviceCode,date);
                final ApiDriverScore.ApiDriverScoreResponse response = acd.getDriverInfo();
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
     * Image of one route: deviceCode, routeId and locationTime select it, and width, height, color
     * and opacity are passed through for the picture.
     */
    public static void getBaiduMapBmp(final Context context, final String deviceCode, final long routeId, final String locationTime
            ,final int width, final int height, final String color, final float opacity, final HttpResponseListener<ApiTraceThumb.ApiTraceThumbResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String token = PreferenceUtils.getString(context,"pref_token","");
                ApiTraceThumb acd = new ApiTraceThumb(context, token, deviceCode, routeId, locationTime
                        ,width,height,color,opacity);
                final ApiTraceThumb.ApiTraceThumbResponse response = acd.getBaiduMapBmp();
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
     * Dates that have routes for deviceCode.
     */
    public static void getRouteDates(final Context context,
                                           final String deviceCode,
                                           final HttpResponseListener<ApiRouteDate.ApiRouteDateResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String token = PreferenceUtils.getString(context,"pref_token","");
                ApiRouteDate acd = new ApiRouteDate(context, token,deviceCode);
                final ApiRouteDate.ApiRouteDateResponse response = acd.getRouteDates();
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
     * On success the score list is replaced by dealData's gap-filled copy before the listener sees
     * it; if dealData hits a parse error the field becomes null while the code stays 0.
     */
    public static void getSocreDates(final Context context, final String deviceCode, final String startTime, final String endTime, final HttpResponseListener<ApiScoreDates.ApiScoreDatesResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                final ApiScoreDates scoredate = new ApiScoreDates(context, token, deviceCode, startTime, endTime);
                final ApiScoreDates.ApiScoreDatesResponse response = scoredate.getSocreDates();
                if (response.getRetCode() == 0) {
                    response.scoreDatas = dealData(context, response.scoreDatas);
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
     * 得到驾驶成绩
     *
     * @param context        上下文
     * @param listener       监听事件
     */
    public static void getRouteScore(final Context context, final HttpResponseListener<ApiRouteScore.ApiRouteScoreResponse> listener) {

        // Route score summary for the stored token; nothing is post-processed here.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");

                final ApiRouteScore routeScore = new ApiRouteScore(context, token);
                final ApiRouteScore.ApiRouteScoreResponse response = routeScore.getRouteScoreDates();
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
     * Reverses the list in place, then copies it into a new list, inserting a placeholder
     * HistoryScore for each missing day between neighbours and after the last entry up to the day
     * before today. Every entry gets its date field from dealReportDate. Example, with daysBetween
     * counting forward: entries on days 1 and 4 give 1, 2, 3, 4; if today is day 6 the tail adds
     * day 5. A ParseException returns null.
     */
    private static List<HistoryScore> dealData(Context context, List<HistoryScore> scorelist) {
        List<HistoryScore> list;
        try {
            // Collections.reverse changes the caller's list, so the response's original order is
            // lost once this runs.
            Collections.reverse(scorelist);
            list = new ArrayList<>();
            for (int i = 0; i < scorelist.size(); i++) {
                // Every element except the last is compared with the next one; a gap of exactly
                // one day adds nothing.
                if (i < scorelist.size() - 1) {
                    list.add(dealReportDate(context, scorelist.get(i)));
                    // Both dates are parsed with the yyyy-MM-dd pattern, so report_date must use
                    // it or a ParseException ends the whole method.
                    int day = DateFormatUtils.daysBetween(scorelist.get(i).report_date,
                            scorelist.get(i + 1).report_date, "yyyy-MM-dd");
                    // A day difference of 0 or less, from equal or out-of-order dates, adds no
                    // placeholders.
                    if (day > 1) {
                        addDate(context, list, day, scorelist.get(i).report_date);
                    }
                } else if (i == scorelist.size() - 1) {
                    list.add(dealReportDate(context, scorelist.get(i)));

                    // The tail is measured against today's date formatted the same way as
                    // report_date.
                    Date today = new Date();
                    int day = DateFormatUtils.daysBetween(scorelist.get(i).report_date,
                            DateFormatUtils.format(today, "yyyy-MM-dd"), "yyyy-MM-dd");
                    // With day 1, meaning the last entry is yesterday, addDate adds day - 1 = 0
                    // entries, so today itself is never added.
                    if (day > 0) {
                        addDate(context, list, day, scorelist.get(i).report_date);
                    }
                }

            }
        } catch (ParseException e) {
            e.printStackTrace();
            // The partly built list is discarded on a parse failure and null is returned instead.
            list = null;
        }

        return list;
    }

    /**
     * Appends day - 1 consecutive dates after reportdate, each as a new HistoryScore with only
     * report_date and date set. Example: reportdate of day 10 with day 3 adds days 11 and 12. If
     * reportdate cannot be parsed nothing is added and the list keeps its entries.
     */
    private static void addDate(Context context, List<HistoryScore> list, int day, String reportdate) {
        Calendar cal = Calendar.getInstance();
        // A new SimpleDateFormat per call; that class is not thread-safe, and these calls run on
        // several pool threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            cal.setTime(sdf.parse(reportdate));
            // Each step moves the calendar forward one day before formatting, so reportdate itself
            // is never added again.
            for (int j = 0; j < day - 1; j++) {
                cal.add(Calendar.DAY_OF_MONTH, 1);
                Date date = cal.getTime();
                HistoryScore datemodel = new HistoryScore();
                datemodel.report_date = DateFormatUtils.format(date, "yyyy-MM-dd");

                // Fills the date field of the placeholder exactly as for real entries.
                datemodel = dealReportDate(context, datemodel);

                list.add(datemodel);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets date from report_date and returns the same object, so callers can add the result
     * straight to a list.
     */
    private static HistoryScore dealReportDate(Context context, HistoryScore scoreDateModel) {
        scoreDateModel.date = DateFormatUtils.getPassedDay2(context, scoreDateModel.report_date);
        return scoreDateModel;
    }

    /**
     * Category list read with the stored token; nothing is saved.
     */
    public static void getCarLicenseCategories(final Context context, final HttpResponseListener<ApiLicenseCategories.ApiLicenseCategoriesResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                final ApiLicenseCategories categories = new ApiLicenseCategories(context, token);
                final ApiLicenseCategories.ApiLicenseCategoriesResponse response = categories.getCarLicenseCategories();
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
     * On success the bureau table is cleared and refilled from every group's bureaus list,
     * flattening the groups into one table. A failure leaves the earlier rows in place.
     */
    public static void getTrafficManagementBureaus(final Context context, final HttpResponseListener<ApiTrafficManagementBureaus.ApiTrafficManagementBureausResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                final ApiTrafficManagementBureaus bureaus = new ApiTrafficManagementBureaus(context, token);
                final ApiTrafficManagementBureaus.ApiTrafficManagementBureausResponse response = bureaus.getTrafficManagementBureaus();

                if (response.getRetCode() == 0) {
                    List<TrafficManagementBureaus> list = response.routeDate;
                    ApiTrafficInfoDb infoDb = new ApiTrafficInfoDb(context);
                    // Clearing first means bureaus dropped by the server disappear locally too.
                    infoDb.delete();
                    // One bulkInsert per group; a group with an empty list adds nothing.
                    for (int i = 0; i < list.size(); i++) {
                        List<Bureau> bureauList = list.get(i).bureaus;
                        infoDb.bulkInsert(bureauList);
                    }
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
     * 接口描述: 查询违章信息
     *
     * @param context      上下文
     * @param bureau       接入代码
     * @param licensePlate 车牌号
     * @param type         车辆类型
     * @param vin          车架号
     * @param engineNO     发动机号
     * @param listener     监听事件
     */
    public static void getVehicleViolation(final Context context, final String bureau, final String licensePlate, final String type, final String vin, final String engineNO, final HttpResponseListener<ApiVehicleViolation.ApiVehicleViolationResponse> listener) {

        // Violation lookup: bureau, plate, type, vin and engineNO go into the request as given,
        // with the stored token.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");

                final ApiVehicleViolation apiVehicleViolation = new ApiVehicleViolation(context, token, bureau, licensePlate, type, vin, engineNO);
                final ApiVehicleViolation.ApiVehicleViolationResponse response = apiVehicleViolation.getVehicleViolation();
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
     * 城市是否开通
     *
     * @param city     城市名
     * @param listener 监听事件
     */
    public static void isCityAilable(final Context context, final String city, final HttpResponseListener<ApiIllegalCityIsRegionAvailable.ApiIllegalCityIsRegionAvailableResponse> listener) {
        // Asks whether the named city is covered; the answer is not cached.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                final ApiIllegalCityIsRegionAvailable cityAvailable = new ApiIllegalCityIsRegionAvailable(context, token, city);
                final ApiIllegalCityIsRegionAvailable.ApiIllegalCityIsRegionAvailableResponse response = cityAvailable.isCityAilable();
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
     * 获取用户设置
     */
    public static void getUserSetting(final Context context, String token, final HttpResponseListener<ApiGetUserSet.ApiGetUserSetResponse> listener) {
        // Public settings fetch and the engine behind getUserSet; its listener also runs on
        // mHandler's thread.
        checkHandler();
        // The parameter is not final, so it is copied into a final local for the Runnable to
        // capture.
        final String argToken = token;
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The token argument is sent. The stored token is used only when it is empty.
                String token = TextUtils.isEmpty(argToken) ? PreferenceUtils.getString(context, "pref_token", "") : argToken;
                final ApiGetUserSet userset = new ApiGetUserSet(context, token);
                final ApiGetUserSet.ApiGetUserSetResponse response = userset.ApiGetUserSet();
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
     * 更新用户设置
     */
    public static void updateUserSetting(final Context context, final String token, final int silenceEnabled, final String silenceStart, final String silenceEnd, final HttpResponseListener<ApiSetUserSetting.ApiSetUserSettingResponse> listener) {
        // Saves silence on/off and its start and end strings on the server. The matching
        // preferences are not written here; they change only when a getUserSet fetch succeeds.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The stored token is sent rather than the token argument.
                String token = PreferenceUtils.getString(context, "pref_token", "");
                final ApiSetUserSetting userset = new ApiSetUserSetting(context, token, silenceEnabled, silenceStart, silenceEnd);
                final ApiSetUserSetting.ApiSetUserSettingResponse response = userset.securitySet();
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
     * Asks whether a newer version exists for appkey, versionCode and channel; no token is sent.
     */
    public static void versionUpdate(final Context context, final String appkey, final int versionCode, final String channel, final HttpResponseListener<ApiVersionUpdate.ApiVersionUpdateResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiVersionUpdate versionUpdate = new ApiVersionUpdate(context, appkey, versionCode, channel);
                final ApiVersionUpdate.ApiVersionUpdateResponse response = versionUpdate.getVersionUpdate();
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
     * Downloads url into the download folder under Utils.getExternalStorageDirectory(). The
     * ProgressManager flag is set to 1 for the length of the download and back to 0 afterwards,
     * and VersionUpdateService is stopped whether or not the download worked.
     */
    public static void download(final Context context, final String url, final HttpResponseListener<BaseResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The flag is set on this pool thread before the download starts.
                ProgressManager manager = ProgressManager.getInstance();
                manager.setIsUpdateing(1);
                // Blocks this pool thread until HttpUtils finishes; its BaseResponse is passed to
                // the listener unchanged.
                final BaseResponse baseResponse = HttpUtils.getInstance().download(url, Utils.getExternalStorageDirectory() + "download/");
                //下载完成后停止更新服务
                Intent intent = new Intent(context, VersionUpdateService.class);
                // Stopped from the pool thread before the listener runs.
                context.stopService(intent);
                manager.setIsUpdateing(0);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(baseResponse);
                    }
                });
            }
        });

    }

    /**
     * Downloads url into the protocol folder under the picture storage directory; no progress flag
     * or service is touched.
     */
    public static void downloadProtocol(final Context context, final String url, final HttpResponseListener<BaseResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final BaseResponse baseResponse = HttpUtils.getInstance().download(url, Utils.getPictureStorageDirectory() + "protocol/");

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(baseResponse);
                    }
                });
            }
        });
    }

    /**
     * 撤销事故案件
     */
    public static void cancelCase(final Context context, final int accidentId, final HttpResponseListener<BaseResponse> listener) {
        // Withdraws the case accidentId; the result is the plain BaseResponse from cancelCase.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                final ApiAccidentCancelCase cancelCase = new ApiAccidentCancelCase(context, token, accidentId);
                final BaseResponse baseResponse = cancelCase.cancelCase();

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(baseResponse);
                    }
                });
            }
        });
    }

    /**
     * 拍照取证的接口
     */
    public static void takePictureEvidence(final Context context, final TakeEvidenceReport takeEvidenceReport, final HttpResponseListener<ApiTakePictureEvidence.ApiTakePictureEvidenceResponse> listener) {

        // Turns the evidence report into a JSON string with Gson and sends that string as one
        // value.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {

                String token = PreferenceUtils.getString(context, "pref_token", "");
                Gson gson = new Gson();
                // Serialized on the pool thread, so the report must not be changed by the caller
                // until the request is sent.
                String str = gson.toJson(takeEvidenceReport);

                final ApiTakePictureEvidence takePictureEvidence = new ApiTakePictureEvidence(context, token, str);
                final ApiTakePictureEvidence.ApiTakePictureEvidenceResponse response = takePictureEvidence.takeEvidenceResulrt();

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
     * 接口描述: 挂单事故
     */
    public static void createAccidentHandOrder(final Context context, final AccidentHandingOrderRequest accidentHandingOrderRequest, final HttpResponseListener<ApiAccidentHandOrder.ApiAccidentHandOrderResponse> listener) {
        // Same JSON-string pattern as takePictureEvidence, for a pending-order request.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                Gson gson = new Gson();
                String str = gson.toJson(accidentHandingOrderRequest);

                final ApiAccidentHandOrder apiAccidentHandOrder = new ApiAccidentHandOrder(context, token, str);
                final ApiAccidentHandOrder.ApiAccidentHandOrderResponse response = apiAccidentHandOrder.createAccidentHandOrder();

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
     * 接口描述: 提交交警处理
     */
    public static void submitPoliceDeal(final Context context, final AccidentHandingOrderRequest accidentSubmitPoliceRequest, final HttpResponseListener<ApiAccidentSubmitPolice.ApiAccidentSubmitPoliceResponse> listener) {
        // Reuses AccidentHandingOrderRequest for the police submission; it is serialized to JSON
        // the same way.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                Gson gson = new Gson();
                String str = gson.toJson(accidentSubmitPoliceRequest);

                final ApiAccidentSubmitPolice apiAccidentSubmitPolice = new ApiAccidentSubmitPolice(context, token, str);
                final ApiAccidentSubmitPolice.ApiAccidentSubmitPoliceResponse response = apiAccidentSubmitPolice.submitPoliceDeal();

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
     * 接口描述: 取消提交交警
     */
    public static void cancelPoliceDeal(final Context context, final int accidentId, final HttpResponseListener<ApiCancelPoliceDeal.ApiCancelPoliceDealResponse> listener) {
        // Withdraws the police submission for accidentId.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                final ApiCancelPoliceDeal apiCancelPoliceDeal = new ApiCancelPoliceDeal(context, token, accidentId);
                final ApiCancelPoliceDeal.ApiCancelPoliceDealResponse response = apiCancelPoliceDeal.cancelPoliceDeal();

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
     * 接口描述: 待处理事故
     */
    public static void dealingAccident(final Context context, final int accidentType, final HttpResponseListener<ApiDealingAccident.ApiDealingAccidentResponse> listener) {
        // Lists accidents still in progress for accidentType.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                final ApiDealingAccident apiDealingAccident = new ApiDealingAccident(context, token, accidentType);
                final ApiDealingAccident.ApiDealingAccidentResponse response = apiDealingAccident.dealingAccidentDetail();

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
     * 单车事故上报
     */
    public static void oneCarReport(final Context context, final OneCarAccidentReport oneCarAccidentReport, final HttpResponseListener<ApiOneCarReport.ApiOneCarReportResponse> listener) {
        // Single-vehicle report, sent as Gson JSON with the stored token.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {

                String token = PreferenceUtils.getString(context, "pref_token", "");
                Gson gson = new Gson();
                String str = gson.toJson(oneCarAccidentReport);

                final ApiOneCarReport oneCarReport = new ApiOneCarReport(context, token, str);

                final ApiOneCarReport.ApiOneCarReportResponse response = oneCarReport.oneCarReport();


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
     * Checks code for mobile; the fixed 1 is passed between mobile and code.
     */
    public static void smsVerif(final Context context, final String mobile, final String code, final HttpResponseListener<ApiSmsVerif.ApiSmsVerifResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                final ApiSmsVerif apiSmsVerif = new ApiSmsVerif(context, token, mobile, 1, code);
                final ApiSmsVerif.ApiSmsVerifResponse response = apiSmsVerif.smsVerif();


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
     * 挂单事故 后台审核
     * 每5秒轮询一次事故状态，直到处理步骤为2、5或7
     */
    public static void getAccidentStatus(final Context context, final int accidentId, final HttpResponseListener<ApiAccidentStatus.ApiAccidentStatusResponse> listener) {

        // The listener is called once, after the loop ends; intermediate results are not
        // delivered. A failing request does not end the loop: it waits 5 seconds and tries again.
        // If isPolling is already false on entry, no request is sent and the listener gets the
        // empty response built below.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {


                // This empty response is what is delivered when the loop never runs.
                ApiAccidentStatus.ApiAccidentStatusResponse response = new ApiAccidentStatus.ApiAccidentStatusResponse();
                while (isPolling) {

                    // The token is re-read on every round, so a token change during a long poll
                    // takes effect on the next request.
                    String token = PreferenceUtils.getString(context, "pref_token", "");
                    final ApiAccidentStatus apiAccidentStatus = new ApiAccidentStatus(context, token, accidentId);

                    response = apiAccidentStatus.getAccidentStatus();

                    // All three conditions must hold; a success with a null accidentStatus keeps
                    // polling.
                    if (response.getRetCode() == 0
                            && (response.accidentStatus != null
                            && (response.accidentStatus.reportStep == 2
                            || response.accidentStatus.reportStep == 5
                            || response.accidentStatus.reportStep == 7))) {
                        // Clearing this static flag ends every poll still looping in the pool, not
                        // only this one. A later poll does no request until something sets isPolling
                        // back to true.
                        isPolling = false;

                        break;
                    } else {
                        try {
                            // 5000 ms between rounds. An interrupt only prints the trace and the
                            // loop continues, so interrupting this thread does not end the poll.
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Final copy for the Runnable, since response was reassigned inside the loop.
                final ApiAccidentStatus.ApiAccidentStatusResponse response1 = response;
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
     * Polls the accident status on one pool thread until a final step, a failure or isPolling becoming
     * false. Steps 2, 3, 5 and 7 end the poll after one delivery. Unlisted steps wait 5 seconds
     * and ask again.
     */
    public static void getAccidentStatus1(final Context context, final int accidentId, final HttpResponseListener<ApiAccidentStatus.ApiAccidentStatusResponse> listener) {
        // Unlike getAccidentStatus, it delivers intermediate results as they arrive, hands
        // failures straight to the listener instead of retrying, and never clears isPolling
        // itself.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                new ApiAccidentStatus.ApiAccidentStatusResponse();
                while (true) {
                    // Read fresh each round, as in getAccidentStatus.
                    String token = PreferenceUtils.getString(context, "pref_token", "");
                    ApiAccidentStatus apiAccidentStatus = new ApiAccidentStatus(context, token, accidentId);
                    final ApiAccidentStatus.ApiAccidentStatusResponse response = apiAccidentStatus.getAccidentStatus();
                    // Checked only after the request returns. Clearing isPolling lets the request
                    // already in flight finish, but its result is dropped without calling the
                    // listener.
                    if (!isPolling) {//不是轮询
                        return;
                    }
                    if (response.getRetCode() != 0) {//失败
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onResult(response);
                            }
                        });
                        return;
                    } else {
                        if (response.accidentStatus != null) {
                            Log.d("HttpRequestController", "查询" + response.accidentStatus.toString());
                            // Step 1 with trafficHandleState 1 is delivered on every round while
                            // it lasts, so the listener can run many times, once about every 5
                            // seconds, before a final step arrives.
                            if (response.accidentStatus.reportStep == 1 && response.accidentStatus.trafficHandleState == 1) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(response);
                                    }
                                });
                                try {
                                    Thread.sleep(5000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            } else if (response.accidentStatus.reportStep == 2) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(response);
                                    }
                                });
                                return;
                            } else if (response.accidentStatus.reportStep == 3) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(response);
                                    }
                                });
                                return;
                            } else if (response.accidentStatus.reportStep == 5) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(response);
                                    }
                                });
                                return;
                            } else if (response.accidentStatus.reportStep == 7) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(response);
                                    }
                                });
                                return;
                            } else {
                                // An interrupt is only printed and the loop keeps going.
                                // Interrupting the pool thread does not end the poll; only isPolling
                                // or a final response does.
                                try {
                                    Thread.sleep(5000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // A success without accidentStatus is delivered once and ends the
                            // poll.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onResult(response);
                                }
                            });
                            return;
                        }
                    }
                }
            }
        });
    }

    //获得车主行业
    public static void getVocationList(final Context context, final HttpResponseListener<ApiAccountVocation.ApiAccountVocationResponse> listener) {
        // Returns the list for the stored token; nothing is saved.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiAccountVocation apiAccountVocation = new ApiAccountVocation(context, token);
                final ApiAccountVocation.ApiAccountVocationResponse baseResponse = apiAccountVocation.getVocationList();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(baseResponse);
                    }
                });
            }
        });
    }

    public static void submitDriverLicense(final Context context, final String name, final String licenseNO,
                                           final int sex, final String birth, final String firstReceiveTime,
                                           final String licensePic, final HttpResponseListener<ApiSubmitDriverLicense.ApiSubmitDriverLicenseResponse> listener) {
        // Sends name, license number, sex, birth, first-issue time and picture with the stored
        // token; the local user row is not touched.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiSubmitDriverLicense apiSubmitDriverLicense = new ApiSubmitDriverLicense(context, token, name, licenseNO, sex, birth, firstReceiveTime, licensePic);
                final ApiSubmitDriverLicense.ApiSubmitDriverLicenseResponse baseResponse = apiSubmitDriverLicense.submitDriverLicense();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(baseResponse);
                    }
                });
            }
        });
    }

    //更新用户信息
    //name, headImgUrl, industryId, sex, address, signature
    public static void updateUserInfo(final Context context, final String name, final String headImgUrl,
                                      final int industryId, final int sex, final int address, final String signature ,final HttpResponseListener<ApiUpdateUser.ApiUpdateUserResponse> listener) {
        // Updates the profile fields. On success the returned user, if present, is given to
        // ApiUserDb.replace, so later reads of ApiUserDb see the change; preferences are not
        // changed.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiUpdateUser apiUpdateUser = new ApiUpdateUser(context, token, name, headImgUrl, industryId, sex, address, signature);
                final ApiUpdateUser.ApiUpdateUserResponse baseResponse = apiUpdateUser.updateUserInfo();
                // A success with no user in the response leaves the local row as it was.
                if (baseResponse.getRetCode() == 0) {
                    User user = baseResponse.user;
                    if (user != null) {
                        ApiUserDb apiUserDb = new ApiUserDb(context);
                        apiUserDb.replace(user);
                    }
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(baseResponse);
                    }
                });
            }
        });
    }

    //获取驾照信息
    public static void getDriverLicense(final Context context, final HttpResponseListener<ApiGetDriverLicense.ApiGetDriverLicenseResponse> listener) {
        // Reads the license record for the stored token.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiGetDriverLicense apiGetDriverLicense = new ApiGetDriverLicense(context, token);
                final ApiGetDriverLicense.ApiGetDriverLicenseResponse baseResponse = apiGetDriverLicense.getDriverLicense();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(baseResponse);
                    }
                });
            }
        });
    }

    public static void getUserPointsResponse(final Context context, final HttpResponseListener<ApiGetUserPoints.ApiGetUserPointsResponse> listener) {
        // Points balance for the stored token.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiGetUserPoints apiGetUserPoints = new ApiGetUserPoints(context, token);
                final ApiGetUserPoints.ApiGetUserPointsResponse baseResponse = apiGetUserPoints.getUserPointsResponse();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(baseResponse);
                    }
                });
            }
        });
    }

    //获得用户信息
    public static void getUserInfo(final Context context, final HttpResponseListener<ApiGetUserInfo.ApiGetUserInfoResponse> listener) {
        // Refreshes the user. There is no retCode check: any response carrying a user replaces the
        // stored user and overwrites "phone_mobile" and "pref_token" with its values, so later
        // requests here use the token the server returned.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiGetUserInfo apiGetUserInfo = new ApiGetUserInfo(context, token);
                final ApiGetUserInfo.ApiGetUserInfoResponse baseResponse = apiGetUserInfo.getUserInfo();
                User user = baseResponse.user;
                if (user != null) {
                    ApiUserDb apiUserDb = new ApiUserDb(context);
                    apiUserDb.replace(user);
                    PreferenceUtils.putString(context, "phone_mobile", user.phone);
                    // After this write every method that reads "pref_token" sends the refreshed
                    // token.
                    PreferenceUtils.putString(context, "pref_token", user.token);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(baseResponse);
                    }
                });
            }
        });
    }

    public static void bindDeviceByImei(final Context context, final String imei, final long cId, final HttpResponseListener<ApiBindOBDByImei.ApiBindOBDByImeiResponse> listener) {
        // Binds by imei to car cId. On success the local device id comes from
        // response.bindObdByImei.deviceCode, the only source of the code on this path.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiBindOBDByImei acd = new ApiBindOBDByImei(context, token, imei, cId);
                final ApiBindOBDByImei.ApiBindOBDByImeiResponse response = acd.bindOBD();
                if (response.getRetCode() == 0) {
                    ApiCarDb apiCarDb = new ApiCarDb(context);
                    apiCarDb.updateDid(cId, response.bindObdByImei.deviceCode);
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
     * 获取违章类型
     *
     * @param context
     */
    public static void getPeccanyTypes(final Context context, final HttpResponseListener<ApiQueryPeccancyType.ApiQueryPeccancyTypeResponse> listener) {
        // Violation categories for the stored token.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 获取最新的token
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiQueryPeccancyType acd = new ApiQueryPeccancyType(context, token);
                final ApiQueryPeccancyType.ApiQueryPeccancyTypeResponse response = acd.getPeccancyTypes();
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
     * 按话题获取帖子
     */
    public static void getBbsByTopic(final Context context, final int pageSize, final int id, final int topicId,
                                     final int categoryId, final int isRecommend,
                                     final HttpResponseListener<ApiGetBbsByTopic.ApiGetDesignTopicBBSResponse> listener) {
        // One page of posts: pageSize, id, topicId, categoryId and isRecommend are passed as
        // given.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 获取最新的token
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiGetBbsByTopic acd = new ApiGetBbsByTopic(context, token, pageSize, id, topicId, categoryId, isRecommend);
                final ApiGetBbsByTopic.ApiGetDesignTopicBBSResponse response = acd.getBbsByTopic();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });
    }

    public static void getTopics(final Context context, final int pageSize, final int id, final int topicId,
                                 final int categoryId, final int isRecommend,
                                 final HttpResponseListener<ApiGetBbsByTopic.ApiGetDesignTopicBBSResponse> listener) {
        // Sends the same ApiGetBbsByTopic request with the same arguments as getBbsByTopic and
        // returns the same response type.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 获取最新的token
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiGetBbsByTopic acd = new ApiGetBbsByTopic(context, token, pageSize, id, topicId, categoryId, isRecommend);
                final ApiGetBbsByTopic.ApiGetDesignTopicBBSResponse response = acd.getBbsByTopic();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });
    }

    public static void getBbsTopics(final Context context, final int pageSize, final int id, final int topicId,
                                    final int categoryId, final int isRecommend,
                                    final HttpResponseListener<ApiGetBbsByTopicOld.ApiGetDesignTopicBBSResponse> listener) {
        // Same arguments as getBbsByTopic but through ApiGetBbsByTopicOld and its own response
        // type.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 获取最新的token
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiGetBbsByTopicOld acd = new ApiGetBbsByTopicOld(context, token, pageSize, id, topicId, categoryId, isRecommend);
                final ApiGetBbsByTopicOld.ApiGetDesignTopicBBSResponse response = acd.getBbsByTopic();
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
     * 获取某用户发布的帖子
     */
    public static void getMineBbsByTopic(final Context context, final int pageSize, final int id, final int topicId,
                                         final long uid, final HttpResponseListener<ApiMinePosts.ApiMinePostsResponse> listener) {
        // Posts of user uid, with pageSize, id and topicId passed as given.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 获取最新的token
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiMinePosts acd = new ApiMinePosts(context, token, pageSize, id, topicId, uid);
                final ApiMinePosts.ApiMinePostsResponse response = acd.getBbsByTopic();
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
     * 发帖，媒体和违章信息以JSON提交
     */
    public static void releaseBBs(final Context context, final String content, final String address,
                                  final int isLocation, final double lat, final double lng, final int topicId,
                                  final List<MediaBean> mediaBeen, final PeccancyItem peccancyItems,
                                  final HttpResponseListener<ApiReleaseBbs.ApiReleaseBbsResponse> listener) {
        // The media list and violation item are serialized with Gson before sending; a null
        // argument becomes the JSON text "null".
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 获取最新的token
                String token = PreferenceUtils.getString(context, "pref_token", "");
                Gson gson = new Gson();
                String mediaJson = gson.toJson(mediaBeen);
                String peccancyJson = gson.toJson(peccancyItems);
                ApiReleaseBbs acd = new ApiReleaseBbs(context, token, content, address, isLocation, lat, lng, topicId, mediaJson, peccancyJson);
                final ApiReleaseBbs.ApiReleaseBbsResponse response = acd.releaseBbs();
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
     * 删帖
     */
    public static void deleteBBs(final Context context, final int id,
                                 final HttpResponseListener<ApiDeleteBBs.ApiDeleteBBsResponse> listener) {
        // Deletes post id with the stored token.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 获取最新的token
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiDeleteBBs acd = new ApiDeleteBBs(context, token, id);
                final ApiDeleteBBs.ApiDeleteBBsResponse response = acd.deleteBBs();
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
     * 获取帖子详情
     */
    public static void getBbsDetails(final Context context, final int id,
                                     final HttpResponseListener<ApiBbsDetails.ApiBbsDetailsResponse> listener) {
        // Details of post id.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 获取最新的token
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiBbsDetails acd = new ApiBbsDetails(context, token, id);
                final ApiBbsDetails.ApiBbsDetailsResponse response = acd.getBBsDetails();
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
     * 举报帖子
     */
    public static void reportBbs(final Context context, final int bbsId,
                                 final HttpResponseListener<ApiReportBBs.ApiReportBBsResponse> listener) {
        // Reports post bbsId.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 获取最新的token
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiReportBBs acd = new ApiReportBBs(context, token, bbsId);
                final ApiReportBBs.ApiReportBBsResponse response = acd.reportBbs();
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
     * 发表评论
     */
    public static void releaseComment(final Context context, final int id, final String content, final int refId,
                                      final HttpResponseListener<ApiReleaseComment.ApiDeleteBBsResponse> listener) {
        // Comments on post id; refId is passed alongside the content. The response type is the one
        // declared inside ApiReleaseComment.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 获取最新的token
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiReleaseComment acd = new ApiReleaseComment(context, token, id, content, refId);
                final ApiReleaseComment.ApiDeleteBBsResponse response = acd.releaseComment();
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
     * 删除评论
     */
    public static void deleteComment(final Context context, final int id, final int commentId,
                                     final HttpResponseListener<ApiDeleteComment.ApiDeleteCommentResponse> listener) {
        // Deletes commentId under post id.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 获取最新的token
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiDeleteComment acd = new ApiDeleteComment(context, token, id, commentId);
                final ApiDeleteComment.ApiDeleteCommentResponse response = acd.deleteComment();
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
     * 获取评论
     *
     * @param context
     */
    public static void queryComments(final Context context, final int bbsId, final int commentId, final int pageSize,
                                     final HttpResponseListener<ApiQueryComments.ApiQueryCommentsResponse> listener) {
        // bbsId, commentId and pageSize are passed as given.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 获取最新的token
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiQueryComments acd = new ApiQueryComments(context, token, bbsId, commentId, pageSize);
                final ApiQueryComments.ApiQueryCommentsResponse response = acd.queryComments();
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
     * 点赞
     */
    public static void praiseByClick(final Context context, final int bbsId,
                                     final HttpResponseListener<ApiPraise.ApiPraiseResponse> listener) {
        // Sends a like for bbsId.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 获取最新的token
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiPraise acd = new ApiPraise(context, token, bbsId);
                final ApiPraise.ApiPraiseResponse response = acd.praiseByClick();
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
     * 获取点赞列表
     */
    public static void getPraiseList(final Context context, final int bbsId, final int id, final int pageSize,
            final HttpResponseListener<ApiGetPraiseList.ApiGetPraiseListResponse> listener) {
        // Likes of bbsId, with id and pageSize passed as given.
        checkHandler();

        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiGetPraiseList acd = new ApiGetPraiseList(context, token, bbsId, id, pageSize);
                final ApiGetPraiseList.ApiGetPraiseListResponse response = acd.getPraiseList();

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
     * 分享话题
     */
    public static void sharedBBS(final Context context, final int bbsId,
            final HttpResponseListener<ApiBbsShared.ApiBbsSharedResponse> listener) {
        // Records a share of bbsId.
        checkHandler();

        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiBbsShared acd = new ApiBbsShared(context, token, bbsId);
                final ApiBbsShared.ApiBbsSharedResponse response = acd.sharedBBS();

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
     * 获取分享记录
     */
    public static void sharedBbsRecord(final Context context, final int bbsId,
            final HttpResponseListener<ApiBbsSharedRecord.ApiBbsSharedRecordResponse> listener) {
        // Share records of bbsId; the two other int arguments of the request are fixed at 0.
        checkHandler();

        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiBbsSharedRecord acd = new ApiBbsSharedRecord(context, token, 0, bbsId, 0);
                final ApiBbsSharedRecord.ApiBbsSharedRecordResponse response = acd.sharedBbsRecord();

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });
    }

    public static void downloadImg(final Context context, final String url, final String saveUrl,
            final HttpResponseListener<BaseResponse> listener) {
        // Downloads url to the caller-given saveUrl with no token and no local database write.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final BaseResponse baseResponse = HttpUtils.getInstance().download(url,saveUrl);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(baseResponse);
                    }
                });
            }
        });
    }

    /**
     * 获取旅程信息（优先读取本地数据库）
     */
    public static void getTraceAndAlarm(final Context context, final long id,
            final HttpResponseListener<ApiTraceAlarm.ApiTraceAlarmResponse> listener) {
        // Reads the trace for route id from ApiTraceDb first. If rows exist the listener gets them
        // with code 0 and no request is sent; otherwise the server result is fetched and, when it
        // succeeds with a list, stored under id. Example: a second call for the same id is served
        // from the table.
        checkHandler();

        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {

                ApiTraceAlarm.ApiTraceAlarmResponse response = new ApiTraceAlarm.ApiTraceAlarmResponse();
                List<TrackBean> trackBeans = ApiTraceDb.getTrace(context, id);
                if (trackBeans != null && trackBeans.size() > 0) {
                    response.setRetCode(0);
                    response.mTrackBean = trackBeans;
                } else {
                    String token = PreferenceUtils.getString(context, "pref_token", "");
                    ApiTraceAlarm apiTraceAlarm = new ApiTraceAlarm(context, token, id);
                    response = apiTraceAlarm.getTraceAlarmInfo();

                    // Both tests are needed; a success with a null list is delivered but not
                    // stored, so the next call asks the server again.
                    if (response.getRetCode() == 0
                            && response.mTrackBean != null) {
                        // 保存至数据库
                        ApiTraceDb apiTraceDb = new ApiTraceDb(context);
                        apiTraceDb.bulkInsert(response.mTrackBean, id);
                    }
                }

                // Final copy for capture; response was reassigned in the else branch.
                final ApiTraceAlarm.ApiTraceAlarmResponse response1 = response;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response1);
                    }
                });
            }
        });
    }

    /***
     * 获取最新通知
     */
    public static void getNewNotification(final Context context, final int type, final int size,
            final HttpResponseListener<ApiNotificationLastMsgRecord.ApiNotificationLastMsgRecordResponse> listener) {
        // Latest notifications: type and size are passed with the stored token.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiNotificationLastMsgRecord apiNotificationLastMsgRecord = new ApiNotificationLastMsgRecord(
                        context, token, type, size);
                final ApiNotificationLastMsgRecord.ApiNotificationLastMsgRecordResponse response = apiNotificationLastMsgRecord
                        .getLastMsgNotificationRecord();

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
     * 加载更多
     */
    public static void getMoreThanNotice(final Context context, final int type, final int size, final int lastId,
            final HttpResponseListener<ApiGetMoreThanNotice.ApiGetMoreThanNoticeResponse> listener) {
        // Further notifications: type, size and lastId are passed as given.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiGetMoreThanNotice apiGetMoreThanNotice = new ApiGetMoreThanNotice(context, token, type, size, lastId);

                final ApiGetMoreThanNotice.ApiGetMoreThanNoticeResponse response = apiGetMoreThanNotice.getMoreThanNoticeResponse();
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
     * 接收话题奖励
     */
    public static void receiveAward(final Context context, final int bbsId,
            final HttpResponseListener<ApiReceiveAward.ApiReceiveAwardResponse> listener) {
        // Claims the reward for bbsId.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiReceiveAward apiReceiveAward = new ApiReceiveAward(context, token,bbsId);

                final ApiReceiveAward.ApiReceiveAwardResponse response = apiReceiveAward.receiveAwardResponse();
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
     * 提现
     */
    public static void takeMoney(final Context context, final float amount, final HttpResponseListener<ApiTakeMoney.ApiTakeMoneyResponse> listener) {
        // Withdrawal of amount, sent as a float.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiTakeMoney apiTakeMoney = new ApiTakeMoney(context, token, amount);

                final ApiTakeMoney.ApiTakeMoneyResponse response = apiTakeMoney.takeMoney();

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
     * 获取提现记录
     */
    public static void takeMoneyRecord(final Context context, final int status, final HttpResponseListener<ApiTakeMoneyRecord.ApiTakeMoneyRecordResponse> listener) {
        // Withdrawal records filtered by status.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiTakeMoneyRecord apiTakeMoneyRecord = new ApiTakeMoneyRecord(context, token, status);

                final ApiTakeMoneyRecord.ApiTakeMoneyRecordResponse response = apiTakeMoneyRecord.getTakeMoneyRecords();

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
     * 获取演示行程列表
     */
    public static void getDemoRoutes(final Context context, final HttpResponseListener<ApiDemoRoute.ApiDemoRouteResponse> listener) {
        // Demo route list for the stored token.
        checkHandler();

        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiDemoRoute apiDemoRoute = new ApiDemoRoute(context, token);
                final ApiDemoRoute.ApiDemoRouteResponse response = apiDemoRoute.getDemoRoute();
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
     * 获取演示行程的轨迹及报警
     */
    public static void getDemoTraceAndAlarm(final Context context, final long routeId, final String day, final String startTime, final String endTime, final HttpResponseListener<ApiDemoTraceAlarm.ApiDemoTraceAlarmResponse> listener) {
        // Demo trace and alarms for routeId on day between startTime and endTime, all Strings
        // except the id.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiDemoTraceAlarm apiDemoTraceAlarm = new ApiDemoTraceAlarm(context, token, routeId, day, startTime, endTime);
                final ApiDemoTraceAlarm.ApiDemoTraceAlarmResponse response =  apiDemoTraceAlarm.getDemoTraceAlarmInfo();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });
    }

    public static void getDemoSecurityAlarm(final Context context, final int type , final HttpResponseListener<ApiDemoSecurityAlarm.ApiDemoSecurityAlarmResponse> listener){
        // Demo security alarms for type.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiDemoSecurityAlarm acd = new ApiDemoSecurityAlarm(context, token, type);
                final ApiDemoSecurityAlarm.ApiDemoSecurityAlarmResponse response = acd.getDemoSecurityAlarm();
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
     * 获取演示历史评分
     */
    public static void getDemoSocreDates(final Context context, final HttpResponseListener<ApiDemoScoreAlarm.ApiDemoScoreAlarmResponse> listener) {
        // Demo score history, gap-filled by dealData exactly as in getSocreDates before the
        // listener sees it.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiDemoScoreAlarm acd = new ApiDemoScoreAlarm(context, token);

                final ApiDemoScoreAlarm.ApiDemoScoreAlarmResponse response = acd.getDemoHistoryScore();
                if (response.getRetCode() == 0) {
                    response.historyScores = dealData(context,response.historyScores);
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
     * 获取设备状态
     */
    public static void getDemoDeviceStatus(final Context context, final HttpResponseListener<ApiDemoDeviceStatus.ApiDemoDeviceStatusResponse> listener) {
        // Demo device status for the stored token.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiDemoDeviceStatus acd = new ApiDemoDeviceStatus(context, token);
                final ApiDemoDeviceStatus.ApiDemoDeviceStatusResponse response = acd.getDemoDeviceStatus();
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
     * 获取广告信息(商城)
     */
    public static void getMarketAd(final Context context, final HttpResponseListener<ApiMarketAd.ApiMarketAdResponse> listener) {
        // Ad list for the market screen.
        checkHandler();

        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiMarketAd acd = new ApiMarketAd(context, token);
                final ApiMarketAd.ApiMarketAdResponse response = acd.getMarketAd();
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
     * 获取应用广告
     */
    public static void getAppAd(final Context context, final HttpResponseListener<ApiAppAd.ApiAppAdResponse> listener) {
        // App ad list; nothing is cached.
        checkHandler();

        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiAppAd acd = new ApiAppAd(context, token);
                final ApiAppAd.ApiAppAdResponse response = acd.getAppAd();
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
     * 根据分类和关键字获取商品
     */
    public static void getGoods(final Context context, final int categoryId,
            final String keyword, final int pageIndex, final int pageSize, final HttpResponseListener<ApiGoods.ApiAccidentDetailResponse> listener) {
        // Goods by categoryId and keyword, with pageIndex and pageSize passed as given.
        checkHandler();

        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiGoods acd = new ApiGoods(context, token, categoryId, keyword, pageIndex, pageSize);
                final ApiGoods.ApiAccidentDetailResponse response = acd.getGoods();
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
     * 获取商品详情
     */
    public static void getGoodDetail(final Context context, final int goodId, final HttpResponseListener<ApiGoodDetail.ApiGoodDetailResponse> listener) {
        // Details of goodId.
        checkHandler();

        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiGoodDetail acd = new ApiGoodDetail(context, token, goodId);
                final ApiGoodDetail.ApiGoodDetailResponse response = acd.getGoodDetail();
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
     * 添加收货地址
     */
    public static void addReceiver(final Context context, final String name, final String phone, final int districtId,
            final String district, final String address, final int isDefault, final HttpResponseListener<ApiAddReceiver.ApiAddReceiverResponse> listener) {
        // Adds an address with name, phone, districtId, district text, address and isDefault.
        checkHandler();

        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiAddReceiver acd = new ApiAddReceiver(context, token, name, phone, districtId, district, address, isDefault);
                final ApiAddReceiver.ApiAddReceiverResponse response = acd.addReceiverResponse();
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
     * 删除收货地址
     */
    public static void deleteReceiver(final Context context, final long id, final HttpResponseListener<ApiDeleteReceiver.ApiDeleteReceiverResponse> listener) {
        // Deletes address id.
        checkHandler();

        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiDeleteReceiver acd = new ApiDeleteReceiver(context, token, id);
                final ApiDeleteReceiver.ApiDeleteReceiverResponse response = acd.deleteReceiverResponse();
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
     * 更新收货人
     */
    public static void updateReceiver(final Context context, final long id, final String name, final String phone,
            final int districtId, final String district, final String address, final int isDefault, final HttpResponseListener<ApiUpdateReceiver.ApiUpdateReceiverResponse> listener) {
        // Updates address id with the same fields as addReceiver.
        checkHandler();

        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiUpdateReceiver acd = new ApiUpdateReceiver(context, token, id, name, phone, districtId, district, address, isDefault);
                final ApiUpdateReceiver.ApiUpdateReceiverResponse response = acd.updateReceiverResponse();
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
     * 获取收货地址
     */
    public static void getReceivers(final Context context, final HttpResponseListener<ApiReceivers.ApiReceiversResponse> listener) {
        // Address list for the stored token.
        checkHandler();

        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiReceivers acd = new ApiReceivers(context, token);
                final ApiReceivers.ApiReceiversResponse response = acd.receiversResponse();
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
     * 提交订单
     */
    public static void order(final Context context, final Order order, final HttpResponseListener<ApiOrder.ApiOrderResponse> listener) {
        // The Order is serialized with Gson first; the JSON string is the only order data sent.
        checkHandler();

        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                String orderStr = gson.toJson(order);

                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiOrder acd = new ApiOrder(context, token, orderStr);
                final ApiOrder.ApiOrderResponse response = acd.orderResponse();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });
    }

    public static void getOrderList(final Context context, final long orderId, final int pageSize, final HttpResponseListener<ApiOrderList.ApiOrderListResponse> listener) {
        // Orders with orderId and pageSize passed as given.
        checkHandler();

        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 获取token
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiOrderList apiOrderList = new ApiOrderList(context,token, orderId, pageSize);
                final ApiOrderList.ApiOrderListResponse response = apiOrderList.orderListResponse();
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
	 * Point rules for the stored token.
	 */
	public static void getPointRule(final Context context,final HttpResponseListener<ApiPointRule.ApiPointRuleResponse> listener){
		checkHandler();
		mThreadPoolExecutor.execute(new Runnable() {
			@Override
			public void run() {
				String token = PreferenceUtils.getString(context,"pref_token","");
				final ApiPointRule pointRule = new ApiPointRule(context,token);
				final ApiPointRule.ApiPointRuleResponse pointRuleResponse = pointRule.pointRuleResponse();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onResult(pointRuleResponse);
					}
				});
			}
		});
	}

	/**
	 * District list from ApiSsqCity; nothing is stored.
	 */
	public static void getDistrict(final Context context,final HttpResponseListener<ApiSsqCity.ApiSsqCityResponse> listener){
		checkHandler();
		mThreadPoolExecutor.execute(new Runnable() {
			@Override
			public void run() {
				String token = PreferenceUtils.getString(context,"pref_token","");
				final ApiSsqCity ssqCity = new ApiSsqCity(context,token);
				final ApiSsqCity.ApiSsqCityResponse ssqCityResponse = ssqCity.ssqCityResponse();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onResult(ssqCityResponse);
					}
				});
			}
		});
	}

	/**
	 * Prepay data for orderNo.
	 */
	public static void getWechatPrepay(final Context context,final String orderNo,final HttpResponseListener<ApiWechatOrder.ApiWechatOrderResponse> listener){
		checkHandler();
		mThreadPoolExecutor.execute(new Runnable() {
			@Override
			public void run() {
				String token = PreferenceUtils.getString(context,"pref_token","");
				final ApiWechatOrder wechatOrder = new ApiWechatOrder(context,token,orderNo);
				final ApiWechatOrder.ApiWechatOrderResponse wechatOrderResponse = wechatOrder.wechatOrderResponse();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onResult(wechatOrderResponse);
					}
				});
			}
		});
	}

	/**
	 * Details of one order, identified by orderId and billNo.
	 */
	public static void getOrderDetail(final Context context,final String orderId,final String billNo,final HttpResponseListener<ApiOrderDetails.ApiOrderDetailsResponse> listener){
		checkHandler();
		mThreadPoolExecutor.execute(new Runnable() {
			@Override
			public void run() {
				String token = PreferenceUtils.getString(context,"pref_token","");
				final ApiOrderDetails apiOrderDetails = new ApiOrderDetails(context,token,orderId,billNo);
				final ApiOrderDetails.ApiOrderDetailsResponse response = apiOrderDetails.orderDetailsResponse();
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
	 * Cancels the order identified by orderId and billNo.
	 */
	public static void cancelOrder(final Context context,final String orderId,final String billNo,final HttpResponseListener<ApiCancelOrder.ApiCancelOrderResponse> listener){
		checkHandler();
		mThreadPoolExecutor.execute(new Runnable() {
			@Override
			public void run() {
				String token = PreferenceUtils.getString(context,"pref_token","");
				final ApiCancelOrder apiCancelOrder = new ApiCancelOrder(context,token,orderId,billNo);
				final ApiCancelOrder.ApiCancelOrderResponse response = apiCancelOrder.cancelOrderResponse();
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
	 * Confirms receipt for the order identified by orderId and billNo.
	 */
	public static void confirmReceiveGood(final Context context,final String orderId,final String billNo,final HttpResponseListener<ApiConfirmReceiveGoodOrder.ApiConfirmReceiveGoodOrderResponse> listener){
		checkHandler();
		mThreadPoolExecutor.execute(new Runnable() {
			@Override
			public void run() {
				String token = PreferenceUtils.getString(context,"pref_token","");
				final ApiConfirmReceiveGoodOrder apiConfirmReceiveGood = new ApiConfirmReceiveGoodOrder(context,token,orderId,billNo);
				final ApiConfirmReceiveGoodOrder.ApiConfirmReceiveGoodOrderResponse response = apiConfirmReceiveGood.confirmReceiveGoodOrderResponse();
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
	 * Deletes route ID of terminal bdstarTermID on the server; ApiRouteDb rows are not removed
	 * here, so getRoute1 can still find them.
	 */
	public static void deleteRoute(final Context context,final long ID,final long bdstarTermID,final HttpResponseListener<ApiDeleteRoute.ApiDeleteRouteResponse> listener){
		checkHandler();
		mThreadPoolExecutor.execute(new Runnable() {
			@Override
			public void run() {
				String token = PreferenceUtils.getString(context,"pref_token","");
				final ApiDeleteRoute apiDeleteRoute = new ApiDeleteRoute(context,token,ID,bdstarTermID);
				final ApiDeleteRoute.ApiDeleteRouteResponse response = apiDeleteRoute.deleteRouteResponse();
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
	 * Deleted-route records for bdstarTermID.
	 */
	public static void getDeleteRouteRecord(final Context context,final long bdstarTermID,final HttpResponseListener<ApiDeleteRouteRecord.ApiDeleteRouteRecordResponse> listener){
		checkHandler();
		mThreadPoolExecutor.execute(new Runnable() {
			@Override
			public void run() {
				String token = PreferenceUtils.getString(context,"pref_token","");
				final ApiDeleteRouteRecord apiDeleteRouteRecord = new ApiDeleteRouteRecord(context,token,bdstarTermID);
				final ApiDeleteRouteRecord.ApiDeleteRouteRecordResponse response = apiDeleteRouteRecord.getDeleteRouteRecord();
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
	 * Album page for alarmId and bdstarTermID at time, with pageSize entries.
	 */
	public static void getMirrorAlbum(final Context context,final int alarmId,final long bdstarTermID,final String time ,final int pageSize,final HttpResponseListener<ApiGetMirrorAlbum.ApiGetMirrorAlbumResponse> listener){
		checkHandler();
		mThreadPoolExecutor.execute(new Runnable() {
			@Override
			public void run() {
				String token = PreferenceUtils.getString(context,"pref_token","");
				final ApiGetMirrorAlbum acd = new ApiGetMirrorAlbum(context,token,alarmId,bdstarTermID,time,pageSize);
				final ApiGetMirrorAlbum.ApiGetMirrorAlbumResponse response = acd.getBbsByTopic();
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
	 * Deletes album entry id of bdstarTermID.
	 */
	public static void deleteMirrorAlbum(final Context context,final long bdstarTermID,final long id,final HttpResponseListener<ApiDeleteMirrorAlbum.ApiDeleteMirrorAlbumResponse> listener){
		checkHandler();
		mThreadPoolExecutor.execute(new Runnable() {
			@Override
			public void run() {
				String token = PreferenceUtils.getString(context,"pref_token","");
				final ApiDeleteMirrorAlbum acd = new ApiDeleteMirrorAlbum(context,token,bdstarTermID,id);
				final ApiDeleteMirrorAlbum.ApiDeleteMirrorAlbumResponse response = acd.deleteMirrorAlbum();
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
	 * 拍照
	 */
	public static void captrueMirror(final Context context,final long terminalId,final HttpResponseListener<ApiCaptureMirror.ApiCaptureMirrorResponse> listener){

		// Asks the device to take a picture and keeps trying while
		// Constant.MirrorIndexActivity_ISDESRTOY is not 1. Code 30 is delivered and ends the call;
		// 31 is delivered and retried after 2 seconds, so the listener may run many times; 0 is
		// delivered once after the picture URL loads or the checks give up; any other code is
		// delivered once. If the flag is already 1, nothing is sent or delivered.
		checkHandler();
		mThreadPoolExecutor.execute(new Runnable() {
			@Override
			public void run() {
				String token = PreferenceUtils.getString(context,"pref_token","");
				// Built once and reused for every attempt.
				final ApiCaptureMirror acd = new ApiCaptureMirror(context,token,terminalId);
				// Checked before each attempt, so setting the flag to 1 stops retries between 31
				// results.
				while(Constant.MirrorIndexActivity_ISDESRTOY!=1) {
					final ApiCaptureMirror.ApiCaptureMirrorResponse response = acd.getCaptureMirror();
					if (response != null && response.mirrorPic !=null && response.mirrorPic.list.size() > 0) {
						Log.d("HttpRequestController", "图片地址:::::" + response.mirrorPic.list.get(0));
					}
					if(response.getRetCode() == 30){//设备无法响应
						Log.d("抓拍接口", "captrueMirror-----设备状态-----无法唤醒 停止唤醒" + response.getRetCode());
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if (context != null) {
									listener.onResult(response);
								}
							}
						});
						return;
					}else if(response.getRetCode() == 31){
						Log.d("抓拍接口", "captrueMirror-----设备状态-----唤醒中 继续唤醒" + response.getRetCode());
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if (context != null) {
									listener.onResult(response);
								}
							}
						});
						// 2000 ms between wake attempts.
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						continue;
					}else if(response.getRetCode() == 0){//正常

						Log.d("抓拍接口", "captrueMirror-----设备状态-----抓拍成功" + response.getRetCode());
						// A success without a picture list is turned into -10 with the
						// upload-failed message.
						if (response.mirrorPic != null && response.mirrorPic.list != null && response.mirrorPic.list.size() > 0) {
							// Poll until the uploaded picture can be loaded, giving up after 20 tries
							int i;
							// i is declared outside the loop so its final value shows whether a
							// check passed. Each failed check sleeps 1500 ms, so 20 failures spend
							// about 30 seconds asleep. Example: the URL loads on the fourth check,
							// the loop breaks with i at 3 and the code stays 0.
							for (i = 0; i != 20; i++) {
								Log.d("抓拍接口", "-----抓拍图片-----图片获取次数" + i + "---设备状态:" + response.getRetCode());
								// Only the first URL in the list is checked.
								String img = response.mirrorPic.list.get(0);
								if (checkURL(img)) {
									Log.d("抓拍接口", "-----抓拍图片--- 图片可以被加载了");
									break;
								} else {
									try {
										Thread.sleep(1500);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									continue;
								}
							}
							// i reaches 20 only when every check failed; the code becomes -10.
							if (i == 20) {
								response.setRetCode(-10);
								response.setRetInfo("图片上传失败");
								Log.d("抓拍接口", "-----抓拍图片-----图片获取失败" + response.getRetCode());
							}
						}else{
							Log.d("抓拍接口", "else "+"图片上传失败");
							response.setRetCode(-10);
							response.setRetInfo("图片上传失败");
						}
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if (context != null) {
									listener.onResult(response);
								}
							}
						});
					}else{
						Log.d("抓拍接口", "captrueMirror-----设备状态-----其他异常" + response.getRetCode());
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if (context != null) {
									listener.onResult(response);
								}
							}
						});
					}

					// Reached after every branch except 31, so each call makes at most one
					// delivery of a code other than 31.
					return;
				}
				// Runs only when the loop ends because the flag became 1.
				Log.d("抓拍接口", "获取抓拍页面销毁" + Constant.MirrorIndexActivity_ISDESRTOY);
			}
		});

	}

	/**
	 * Blocking check that pPath answers with HTTP 200. A malformed URL, an I/O error or any other
	 * status gives false. It does network I/O, so on Android it must run off the main thread, as
	 * captrueMirror does from the pool.
	 */
	public static boolean checkURL(String pPath) {
		// 定义请求结果
		boolean reqResult = false;
		HttpURLConnection conn = null;
		try {
			// 获取连接
			conn = (HttpURLConnection) new URL(pPath).openConnection();
			// 取得response的返回码
			int resCode = conn.getResponseCode();
			Log.d("zsh","code:"+resCode);
			Log.d("zsh","conn.getContentLength():"+conn.getContentLength());
			// Only exactly 200 counts; other success codes such as 204 give false.
			if (resCode == 200) {
				reqResult = true;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				// Disconnect runs in finally, so the connection is closed on the error paths too.
				conn.disconnect();
			}
		}
		return reqResult;
	}


	/**
	 * Sends lat and lon to terminalId; nothing is stored.
	 */
	public static void sendLocationToDevice(final Context context,
			final long terminalId,final double lat ,final double lon,final HttpResponseListener<ApiSendLocationInfo.ApiSendLocationInfoResponse> listener){
		checkHandler();
		mThreadPoolExecutor.execute(new Runnable() {
			@Override
			public void run() {
				String token = PreferenceUtils.getString(context,"pref_token","");
				final ApiSendLocationInfo acd = new ApiSendLocationInfo(context,token,terminalId,lat,lon);
				final ApiSendLocationInfo.ApiSendLocationInfoResponse response = acd.sendLocationInfoResponse();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onResult(response);
					}
				});
			}
		});
	}

	public static void sendTextToDevice(final Context context,
									final long terminalId,final String text,final HttpResponseListener<ApiSendTextToDevice.ApiSendTextToDeviceResponse> listener){

		// Same wake loop as captrueMirror without the picture check: 30 is delivered and ends, 31
		// is delivered and retried after 2 seconds, and any other code is delivered once and ends.
		// Nothing is sent or delivered when the flag is already 1.
		checkHandler();
		mThreadPoolExecutor.execute(new Runnable() {
			@Override
			public void run() {
				String token = PreferenceUtils.getString(context,"pref_token","");
				final ApiSendTextToDevice acd = new ApiSendTextToDevice(context,token,terminalId,text);
				// Re-checked before each attempt, so setting the flag to 1 stops the retries.
				while(Constant.MirrorIndexActivity_ISDESRTOY!=1) {
					final ApiSendTextToDevice.ApiSendTextToDeviceResponse response = acd.sendTextToDeviceResponse();
					if(response.getRetCode() == 30){//设备无法响应
						Log.d("发送消息", "发送消息-----设备状态-----无法唤醒 停止唤醒" + response.getRetCode());
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if (context != null) {
									listener.onResult(response);
								}
							}
						});
						return;
					}else if(response.getRetCode() == 31){
						Log.d("发送消息", "发送消息-----设备状态-----唤醒中 继续唤醒" + response.getRetCode());
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if (context != null) {
									listener.onResult(response);
								}
							}
						});
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						continue;
					}else if(response.getRetCode() == 0){//正常
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if (context != null) {
									listener.onResult(response);
								}
							}
						});
					}else{
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if (context != null) {
									listener.onResult(response);
								}
							}
						});
					}
					// Reached after the 0 and other-code branches, ending the call after their one
					// delivery.
					return;
				}
				Log.d("发送消息", "发送消息" + Constant.MirrorIndexActivity_ISDESRTOY);
			}
		});
	}
	/**
	 * Deletes notification id.
	 */
	public static void deleteNotification(final Context context,final int id,final HttpResponseListener<ApiNotificationDelete.ApiNotificationDeleteResponse> listener){
		checkHandler();
		mThreadPoolExecutor.execute(new Runnable() {
			@Override
			public void run() {
				String token = PreferenceUtils.getString(context,"pref_token","");
				final ApiNotificationDelete apiNotificationDelete = new ApiNotificationDelete(context,token,id);
				final ApiNotificationDelete.ApiNotificationDeleteResponse response = apiNotificationDelete.deleteNotification();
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
	 * Home function entries for the stored token.
	 */
	public static void getHomeFunction(final Context context,final HttpResponseListener<ApiHomeFunction.ApiHomeFunctionResponse> listener){
		checkHandler();
		mThreadPoolExecutor.execute(new Runnable() {
			@Override
			public void run() {
				String token = PreferenceUtils.getString(context,"pref_token","");
				final ApiHomeFunction apiHomeFunction = new ApiHomeFunction(context,token);
				final ApiHomeFunction.ApiHomeFunctionResponse response = apiHomeFunction.getHomeFunction();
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
	 * Home activity data; the response type is the one declared in ApiGetActive.
	 */
	public static void getHomeActive(final Context context,final HttpResponseListener<ApiGetActive.ApiHomeFunctionResponse> listener){
		checkHandler();
		mThreadPoolExecutor.execute(new Runnable() {
			@Override
			public void run() {
				String token = PreferenceUtils.getString(context,"pref_token","");
				final ApiGetActive apiGetActive = new ApiGetActive(context,token);
				final ApiGetActive.ApiHomeFunctionResponse response = apiGetActive.getActive();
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
     * 获取流量包
     *
     * @param context  context
     * @param listener listener
     */
    public static void getFlowPkgList(final Context context, final HttpResponseListener<ApiFlowPkgList.ApiFlowPkgListResponse> listener) {
        // Package list for the stored token.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Declared final and assigned once below, so the Runnable can capture it.
                final ApiFlowPkgList.ApiFlowPkgListResponse response;
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiFlowPkgList acd = new ApiFlowPkgList(context, token);
                response = acd.getFlowPkgList();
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
     * 获取流量订单记录
     *
     * @param context  context
     * @param listener listener
     */
    public static void getFlowOrderRecord(final Context context, final int limit, final long id, final HttpResponseListener<ApiFlowOrderRecord.ApiFlowOrderRecordResponse> listener) {
        // Order records with limit and id passed as given.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiFlowOrderRecord.ApiFlowOrderRecordResponse response;
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiFlowOrderRecord acd = new ApiFlowOrderRecord(context, token, limit, id);
                response = acd.getFlowOrderRecord();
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
     * 获取微信预支付订单
     *
     * @param context  context
     * @param listener listener
     */
    public static void getWxPrePayOrder(final Context context, final int pkgId, final HttpResponseListener<ApiFlowWxPrePayOrder.ApiFlowWxPrePayOrderResponse> listener) {
        // Prepay order for package pkgId.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiFlowWxPrePayOrder.ApiFlowWxPrePayOrderResponse response;
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiFlowWxPrePayOrder acd = new ApiFlowWxPrePayOrder(context, token, pkgId);
                response = acd.getFlowWxPrePayOrder();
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
     * 获取流量订单详情
     *
     * @param listener listener
     */
    public static void getFlowOrderDetail(final Context context, final String prepayId, final long billId, final String billNO, final HttpResponseListener<ApiFlowOrderDetail.ApiFlowOrderDetailResponse> listener) {
        // Order detail by prepayId, billId and billNO.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiFlowOrderDetail.ApiFlowOrderDetailResponse response;
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiFlowOrderDetail acd = new ApiFlowOrderDetail(context, token, prepayId, billId, billNO);
                response = acd.getFlowOrderDetail();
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
     * 流量监控
     *
     * @param listener listener
     */
    public static void getFlowUsedInfo(final Context context, final String imei, final HttpResponseListener<ApiFlowUsedInfo.ApiFlowUsedInfoResponse> listener) {
        // Usage for imei.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiFlowUsedInfo.ApiFlowUsedInfoResponse response;
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiFlowUsedInfo acd = new ApiFlowUsedInfo(context, token, imei);
                response = acd.getFlowUsedInfoResponse();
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
     * 获取首页信息
     *
     * @param context  context
     * @param listener listener
     */
    public static void getHomeInfo(final Context context, final HttpResponseListener<ApiForumHome.ApiForumHomeResponse> listener) {
        // Forum home data.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiForumHome.ApiForumHomeResponse response;
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiForumHome acd = new ApiForumHome(context, token);
                response = acd.getHomeInfo();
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
     * 获取首页最新的数据
     *
     * @param context  context
     * @param listener listener
     */
    public static void getHomeData(final Context context, final String city, final HttpResponseListener<ApiHomeData.ApiForumHomeResponse> listener) {
        // Home data for city.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiHomeData.ApiForumHomeResponse response;
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiHomeData acd = new ApiHomeData(context, token, city);
                response = acd.getHomeData();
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
     * 获取服务首页信息
     *
     * @param context  context
     * @param listener listener
     */
    public static void getServiceHomeInfo(final Context context, final String city, final int timeout, final HttpResponseListener<ApiServiceHome.ApiServiceHomeResponse> listener) {
        // Service home data for city; timeout is handed to ApiServiceHome.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiServiceHome.ApiServiceHomeResponse response;
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiServiceHome acd = new ApiServiceHome(context, token, city, timeout);
                response = acd.getServiceHomeInfo();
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
     * 获取天气城市列表，本地数据库没有时从服务器获取并存入数据库
     *
     * @param context  context
     * @param listener listener
     */
    public static void getWeatherCities(final Context context, final HttpResponseListener<ApiWeatherCities.ApiWeatherCitiesResponse> listener) {
        // Served from ApiWeatherCityDb when it holds any city; then the listener gets code 0 and
        // no city list. Otherwise the list is fetched and, on success, the table is cleared and
        // refilled from every group's list. A failed fetch leaves the table unchanged and the
        // failure goes to the listener.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ApiWeatherCities.ApiWeatherCitiesResponse response = new ApiWeatherCities.ApiWeatherCitiesResponse();

                List<City> citys = ApiWeatherCityDb.getWeatherCities(context);
                if (citys == null || citys.size() <= 0) {
                    String token = PreferenceUtils.getString(context, "pref_token", "");
                    ApiWeatherCities acd = new ApiWeatherCities(context, token);
                    response = acd.getWeatherCities();
                    if (response.getRetCode() == 0) {
                        List<WeatherCity> listCity = response.weatherCities;
                        ApiWeatherCityDb apiWeatherCityDb = new ApiWeatherCityDb(context);
                        // Cleared before refilling so only this response's cities remain.
                        apiWeatherCityDb.delete();
                        for (int j = 0; j < listCity.size(); j++) {
                            List<City> list = listCity.get(j).list;
                            apiWeatherCityDb.bulkInsert(list);
                        }
                    }
                } else {
                    // The synthetic success carries no city list; callers read the cities from the
                    // table.
                    response.setRetCode(0);
                }
                final ApiWeatherCities.ApiWeatherCitiesResponse finalResponse = response;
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
     * 根据图片获取驾驶证信息
     *
     * @param context   context
     * @param imageFile imageFile
     * @param listener  listener
     */
    public static void getDriverLicenseInfo(final Context context, final String imageFile, final HttpResponseListener<ApiDriverLicenseInfo.ApiDriverLicenseResponse> listener) {
        // Reads license fields from the image at imageFile.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiDriverLicenseInfo.ApiDriverLicenseResponse response;
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiDriverLicenseInfo acd = new ApiDriverLicenseInfo(context, token, imageFile);
                response = acd.getApiDriverLicenseResponse();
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
     * 获取行驶证信息
     *
     * @param context   context
     * @param imageFile imageFile
     * @param listener  listener
     */
    public static void getDriveringInfo(final Context context, final String imageFile, final HttpResponseListener<ApiDriveringLicenseInfo.ApiDriveringLicenseResponse> listener) {
        // Reads vehicle license fields from imageFile.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiDriveringLicenseInfo.ApiDriveringLicenseResponse response;
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiDriveringLicenseInfo acd = new ApiDriveringLicenseInfo(context, token, imageFile);
                response = acd.getApiDriveringLicenseResponse();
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
     * 车载头条分类  车载百科-爱车知识 <br/>
     *
     * @param context  context
     * @param listener listener
     */
    public static void getReaderOrTopicTitles(final Context context, final int type, final HttpResponseListener<ApiGetReaderTitles.ApiGetReaderTitlesResponse> listener) {
        // Titles for type.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiGetReaderTitles.ApiGetReaderTitlesResponse response;
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiGetReaderTitles acd = new ApiGetReaderTitles(context, token, type);
                response = acd.getReaderTitles();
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
     * 车载头条列表接口  车载百科-爱车知识 <br/>
     *
     * @param context  context
     * @param listener listener
     */
    public static void getReaderOrTopicDetailList(final Context context, final int pageSize, final int id,
                                                  final int topicId, final int categoryId,
                                                  final int isRecommend, final HttpResponseListener<ApiGetReaderTypeList.ApiGetReaderTypeListResponse> listener) {
        // List page: pageSize, id, topicId, categoryId and isRecommend passed as given.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiGetReaderTypeList.ApiGetReaderTypeListResponse response;
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiGetReaderTypeList acd = new ApiGetReaderTypeList(context, token, pageSize, id, topicId, categoryId, isRecommend);
                response = acd.getReaderTypeList();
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
     * 根据id获取车载头条或主题详情   <br/>
     *
     * @param context  context
     * @param listener listener
     */
    public static void getReaderOrTopicDetail(final Context context, final int id, final HttpResponseListener<ApiReaderDetail.ApiReaderDetailResponse> listener) {
        // Detail of id.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiReaderDetail.ApiReaderDetailResponse response;
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiReaderDetail acd = new ApiReaderDetail(context, token, id);
                response = acd.getReaderDetail();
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
     * 关注或取消关注  <br/>
     *
     * @param context  context
     * @param listener listener
     */
    public static void changeFollowStatus(final Context context, final long uid, final HttpResponseListener<ApiFollowStatus.ApiFollowStatusResponse> listener) {
        // Sends uid; no local follow list is kept.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiFollowStatus.ApiFollowStatusResponse response;
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiFollowStatus apiFollowStatus = new ApiFollowStatus(context, token, uid);
                response = apiFollowStatus.getApiFollowStatusResponse();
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
     * 论坛用户信息  <br/>
     *
     * @param context  context
     * @param listener listener
     */
    public static void getBbsUserInfo(final Context context, final long uid, final HttpResponseListener<ApiBbsUserInfo.ApiBbsUserInfoResponse> listener) {
        // Forum profile of uid.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiBbsUserInfo.ApiBbsUserInfoResponse response;
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiBbsUserInfo apiBbsUserInfo = new ApiBbsUserInfo(context, token, uid);
                response = apiBbsUserInfo.getApiBbsUserInfoResponse();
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
     * 获取用户关注对象  <br/>
     *
     * @param context  context
     * @param listener listener
     */
    public static void getUserFollowsList(final Context context, final long uid, final int page, final HttpResponseListener<ApiUserFollowsList.ApiUserFollowsListResponse> listener) {
        // Users followed by uid, page page.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiUserFollowsList.ApiUserFollowsListResponse response;
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiUserFollowsList apiUserFollowsList = new ApiUserFollowsList(context, token, uid, page);
                response = apiUserFollowsList.getUserFollowsList();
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
     * 获取用户粉丝对象  <br/>
     *
     * @param context  context
     * @param listener listener
     */
    public static void getUserFansList(final Context context, final long uid, final int page, final HttpResponseListener<ApiUserFansList.ApiUserFansListResponse> listener) {
        // Fans of uid, page page.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiUserFansList.ApiUserFansListResponse response;
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiUserFansList apiUserFansList = new ApiUserFansList(context, token, uid, page);
                response = apiUserFansList.getUserFansList();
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
     * 附近车加接口  <br/>
     *
     * @param context  Context
     * @param listener The callback that will run
     */
    public static void getNearyMerchantInfo(final Context context, final double latitude, final double longitude,
                                            final int pageSize, final int pageIndex, final int serviceType, final HttpResponseListener<ApiNearyMerchant.ApiNearyMerchantResponse> listener) {
        // Merchants near latitude and longitude, with pageSize, pageIndex and serviceType passed
        // as given.
        checkHandler();

        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiNearyMerchant.ApiNearyMerchantResponse response;
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiNearyMerchant apiNearyMerchant = new ApiNearyMerchant(context, token, latitude, longitude, pageSize, pageIndex, serviceType);
                response = apiNearyMerchant.getApiNearyMerchantResponse();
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
     * 车加接口 商家信息   <br/>
     *
     * @param context  context
     * @param listener listener
     */
    public static void getMerchantDetailInfo(final Context context, final long id, final HttpResponseListener<ApiMerchantDetailInfo.ApiMerchantDetailInfoResponse> listener) {
        // Merchant details for id.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiMerchantDetailInfo.ApiMerchantDetailInfoResponse response;
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiMerchantDetailInfo apiMerchantDetailInfo = new ApiMerchantDetailInfo(context, token, id);
                response = apiMerchantDetailInfo.getApiMerchantDetailInfoResponse();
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
     * 全城商家接口   <br/>
     *
     * @param context  context
     * @param listener listener
     */
    public static void getDistrictStores(final Context context, final String city, final double latitude,
                                         final double longitude, final int pageSize, final int pageIndex, final long type, final HttpResponseListener<ApiDistrictStores.ApiDistrictStoresResponse> listener) {
        // Stores for city: position, paging and type are passed as given.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiDistrictStores.ApiDistrictStoresResponse response;
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiDistrictStores apiDistrictStores = new ApiDistrictStores(context, token, city, latitude, longitude, pageSize, pageIndex, type);
                response = apiDistrictStores.getDistrictStores();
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
     * 会员卡信息   <br/>
     *
     * @param context  context
     * @param listener listener
     */
    public static void getVipInfoDetail(final Context context, final HttpResponseListener<ApiVipCardInfo.ApiVipInfoResponse> listener) {
        // Member card info for the stored token.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiVipCardInfo.ApiVipInfoResponse response;
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiVipCardInfo apiVipCardInfo = new ApiVipCardInfo(context, token);
                response = apiVipCardInfo.getApiVipCardResponse();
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
     * 本地城市商家分类接口   <br/>
     *
     * @param context  context
     * @param listener listener
     */
    public static void getMerchantServiceTypeDetail(final Context context, final String city, final HttpResponseListener<ApiMerchantServiceType.ApiMerchantServiceTypeResponse> listener) {
        // Service types for city.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiMerchantServiceType.ApiMerchantServiceTypeResponse response;
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiMerchantServiceType apiMerchantServiceType = new ApiMerchantServiceType(context, token, city);
                response = apiMerchantServiceType.getApiMerchantServiceTypeResponse();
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
     * 用户消费记录接口   <br/>
     *
     * @param context  context
     * @param listener listener
     */
    public static void getConsumeRecords(final Context context, final long cardId, final int limit, final long id, final HttpResponseListener<ApiConsumeRecord.ApiConsumeRecordResponse> listener) {
        // Consumption records of cardId, with limit and id passed as given.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ApiConsumeRecord.ApiConsumeRecordResponse response;
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiConsumeRecord apiConsumeUserRecord = new ApiConsumeRecord(context, token, cardId, limit, id);
                response = apiConsumeUserRecord.getApiConsumeRecordResponse();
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
     * 会员卡核销支付
     *
     * @param context  上下文对象
     * @param cardId   会员卡号
     * @param mchId    商户ID
     * @param sum      核销总额
     * @param listener 异步回调
     */
    public static void getVipConsumePay(final Context context, final long cardId, final long mchId, final double sum, final HttpResponseListener<ApiVipConsumePay.ApiVipConsumePayResponse> listener) {
        // Pays sum, a double, against cardId at merchant mchId.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiVipConsumePay api = new ApiVipConsumePay(context, token, cardId, mchId, sum);
                final ApiVipConsumePay.ApiVipConsumePayResponse response = api.getApiVipConsumePayResponse();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });
    }

    public static void getConsumeRecordDetail(final Context context, final long id, final HttpResponseListener<ApiVipConsumeDetail.ApiVipConsumeDetailResponse> listener) {
        // Detail of consumption record id.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiVipConsumeDetail api = new ApiVipConsumeDetail(context, token, id);
                final ApiVipConsumeDetail.ApiVipConsumeDetailResponse response = api.getApiVipConsumeDetailResponse();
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
     * 获取省份的城市列表
     *
     * @param context
     * @param listener
     */
    public static void getDistrictCities(final Context context, final HttpResponseListener<ApiDistrictCities.ApiDistrictCitiesResponse> listener) {
        // No argument but the stored token; nothing is saved.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiDistrictCities api = new ApiDistrictCities(context, token);
                final ApiDistrictCities.ApiDistrictCitiesResponse response = api.getApiDistrictCitiesResponse();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });
    }

    public static void getMirrorFiles(final Context context, final String[] path, final HttpResponseListener<ApiMirrorRemoteFile.ApiMirrorRemoteFileResponse> listener) {
        // Resolves the remote files in path; no token is read or sent.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ApiMirrorRemoteFile api = new ApiMirrorRemoteFile(context, path);
                final ApiMirrorRemoteFile.ApiMirrorRemoteFileResponse response = api.MirrorRemoteFileResponse();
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
     * 设置录像时间
     *
     * @param context
     * @param deviceCode 设备Code
     * @param id         id
     * @param recordTime 时间段
     * @param listener
     */

    public static void setRecordTime(final Context context, final long deviceCode, final int id, final int recordTime, final HttpResponseListener<ApiSetRecordTime.ApiSetRecordTimeResponse> listener) {
        // Sets recordTime for entry id on deviceCode.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiSetRecordTime api = new ApiSetRecordTime(context, token, deviceCode, id, recordTime);
                final ApiSetRecordTime.ApiSetRecordTimeResponse response = api.setRecordTimeResponse();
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
     * 推送回看视频通知消息
     *
     * @param context
     */
    public static void sendNotify(final Context context, final long deviceCode, final int type, final HttpResponseListener<ApiSendNotify.ApiSendNotifyResponse> listener) {
        // Sends the notification of type to deviceCode.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiSendNotify api = new ApiSendNotify(context, token, deviceCode, type);
                final ApiSendNotify.ApiSendNotifyResponse response = api.sendNotifyResponse();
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
     * 获取用户反馈信息列表接口
     *
     * @param context  上下文对象
     * @param listener 异步回调
     */
    public static void getFeedBackList(final Context context, final HttpResponseListener<ApiFeedBackList.ApiFeedBackListResponse> listener) {
        // Feedback list for the stored token.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiFeedBackList api = new ApiFeedBackList(context, token);
                final ApiFeedBackList.ApiFeedBackListResponse response = api.getFeedBackList();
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
     * 意见反馈接口
     *
     * @param context   上下文对象
     * @param parameter 反馈内容
     * @param type      类型
     * @param image     图片
     * @param listener  异步回调
     */
    public static void feedBack(final Context context, final String parameter,
                                final int type,
                                final String image,
                                final HttpResponseListener<ApiFeedBack.ApiFeedbackResponse> listener) {
        // Sends feedback text, type and image through ApiFeedBack, a separate class from the
        // ApiFeedback used by feedback above.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiFeedBack acd = new ApiFeedBack(context, token, parameter, type, image);
                final ApiFeedBack.ApiFeedbackResponse response = acd.feedback();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });
    }

    public static void getBanner(final Context context, final int type,final HttpResponseListener<ApiBanner.ApiBannerResponse> listener) {
        // Banner for type.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiBanner apiBanner = new ApiBanner(context,token,type);
                final ApiBanner.ApiBannerResponse response = apiBanner.getBanner();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });
    }

    public static void getTopicPostList(final Context context, final int pageSize, final int id, final int postId, final int categoryId, final int isRecommend, final HttpResponseListener<ApiPostList.ApiPostListResponse> listener) {
        // Arguments go to ApiPostList unchanged, with the stored token.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                // The request is the same as the one in getReadPostList; only the element class
                // the list is parsed into differs.
                ApiPostList<TopicDetailBean> apiPostList = new ApiPostList<>(context, token, pageSize, id, postId, categoryId, isRecommend, TopicDetailBean.class);
                final ApiPostList.ApiPostListResponse response = apiPostList.getPostList();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });
    }

    public static void getReadPostList(final Context context, final int pageSize, final int id, final int postId, final int categoryId, final int isRecommend, final HttpResponseListener<ApiPostList.ApiPostListResponse> listener) {
        // Same request as getTopicPostList, parsed into ReadDetailBean.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiPostList<ReadDetailBean> apiPostList = new ApiPostList<>(context, token, pageSize, id, postId, categoryId, isRecommend, ReadDetailBean.class);
                final ApiPostList.ApiPostListResponse response = apiPostList.getPostList();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });
    }

    public static void deviceActivate(final Context context, final HttpResponseListener<ApiDeviceActivate.DeviceActivateResponse> listener) {
        // Device activation request for the stored token.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiDeviceActivate acd = new ApiDeviceActivate(context, token);
                final ApiDeviceActivate.DeviceActivateResponse response = acd.deviceActivate();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });
    }

    public static void deviceMoney(final Context context, final HttpResponseListener<ApiDeviceMoney.DeviceMoneyResponse> listener) {
        // Device money info for the stored token.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiDeviceMoney acd = new ApiDeviceMoney(context, token);
                final ApiDeviceMoney.DeviceMoneyResponse response = acd.deviceMoney();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });
    }

    public static void policyBillUpload(final Context context, final String billNo,
                                        final String licenseNo,
                                        final String startDate,
                                        final String endDate,
                                        final String[] pictureAddress,
                                        final String inCompanyName,
                                        final int billType,
                                        final HttpResponseListener<ApiPolicyBillUpload.PolicyBillUploadResponse> listener) {
        // Uploads a policy bill: number, license, start and end dates, picture addresses, company
        // and billType.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiPolicyBillUpload acd = new ApiPolicyBillUpload(context, token, billNo, licenseNo, startDate, endDate, pictureAddress, inCompanyName, billType);
                final ApiPolicyBillUpload.PolicyBillUploadResponse response = acd.policyBillUpload();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });
    }

    public static void policyBillList(final Context context, final HttpResponseListener<ApiPolicyBillList.PolicyBillListResponse> listener) {
        // Policy bill list for the stored token.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiPolicyBillList acd = new ApiPolicyBillList(context, token);
                final ApiPolicyBillList.PolicyBillListResponse response = acd.policyBillList();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });
    }

    public static void getDepositPayOrder(final Context context, final double orderMoney, final double payMoney, final HttpResponseListener<ApiDepositPayOrder.ApiDepositPayOrderResponse> listener) {
        // Deposit prepay order for orderMoney and payMoney.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiDepositPayOrder apiDepositPayOrder = new ApiDepositPayOrder(context, token, orderMoney, payMoney);
                final ApiDepositPayOrder.ApiDepositPayOrderResponse response = apiDepositPayOrder.getFlowWxPrePayOrder();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });
    }

    public static void getDepositPayOrderDetail(final Context context, final String prepayId, final long billId, final String billNO, final HttpResponseListener<ApiDepositOrderDetail.ApiDepositOrderDetailResponse> listener) {
        // Deposit order detail by prepayId, billId and billNO.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(context, "pref_token", "");
                ApiDepositOrderDetail apiDepositOrderDetail = new ApiDepositOrderDetail(context, token, prepayId, billId, billNO);
                final ApiDepositOrderDetail.ApiDepositOrderDetailResponse response = apiDepositOrderDetail.getFlowOrderDetail();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });
    }

    public static void getDeviceStatus(final HttpResponseListener<ApiDeviceStatus.DeviceStatusResponse> listener) {
        // Takes no Context: the token and the request both use PinanApplication.mContext, so code
        // holding no Context can call it.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(PinanApplication.mContext, "pref_token", "");
                ApiDeviceStatus apiDeviceStatus = new ApiDeviceStatus(PinanApplication.mContext, token);
                final ApiDeviceStatus.DeviceStatusResponse response = apiDeviceStatus.deviceStatus();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });
    }

    public static void getQueryUnfinishedEvidence(final int type,final HttpResponseListener<ApiUnfinishedEvidenceReport.AccidentUnfinishedEvidenceResponse> listener) {
        // Unfinished evidence reports of type, using the application context like getDeviceStatus.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(PinanApplication.mContext, "pref_token", "");
                ApiUnfinishedEvidenceReport apiUnfinishedEvidence = new ApiUnfinishedEvidenceReport(PinanApplication.mContext, token,type);
                final ApiUnfinishedEvidenceReport.AccidentUnfinishedEvidenceResponse response = apiUnfinishedEvidence.accidentUnfinishedEvidence();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });
    }

    public static void cancelAssistance(final int accidentId,final HttpResponseListener<ApiCancelAssistance.ApiAccidentCancelResponse> listener) {
        // Cancels assistance for accidentId with the application context.
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getString(PinanApplication.mContext, "pref_token", "");
                ApiCancelAssistance apiCancelAssistance = new ApiCancelAssistance(PinanApplication.mContext, token,accidentId);
                final ApiCancelAssistance.ApiAccidentCancelResponse response = apiCancelAssistance.accidentCancel();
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
