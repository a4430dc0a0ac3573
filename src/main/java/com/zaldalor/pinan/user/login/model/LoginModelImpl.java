/*
 * Performs the network and local-storage side of login: it requests an SMS verification code,
 * routes the user from the device activation status, and runs two login flows, one by SMS code and
 * one by WeChat code. Each request comes from HttpManager's IAppServices proxy, is composed with
 * RxSchedulers.applyIoSchedulers and the callback's bindToLifecycle, and is subscribed through a
 * BaseObserver that reports to a LoginContract callback. Both login flows chain requests with
 * concatMap: log in, fetch user settings, fetch the car, then register the JPush registration ID,
 * saving each result to local databases and preferences as it arrives. A failed stage is passed on
 * as a single response carrying the same result code and message, so later stages skip their work
 * and the final observer shows the error. The WeChat flow also keeps the WeChat flag in mFlag so
 * its final observer can hand it to the callback.
 */
package com.zaldalor.pinan.user.login.model;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.commonlibrary.mvp.BaseModel;
import com.zaldalor.commonlibrary.util.PreferencesUtil;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.api.IAppServices;
import com.zaldalor.pinan.bean.WXUser;
import com.zaldalor.pinan.device.bean.DeviceStatusBean;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.provider.api.ApiUserDb;
import com.zaldalor.pinan.provider.api.ApiWXUserDb;
import com.zaldalor.pinan.setting.notifysetting.bean.UserSetBean;
import com.zaldalor.pinan.user.login.contract.LoginContract;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * 描述：登录数据层实现
 */
public class LoginModelImpl extends BaseModel implements LoginContract.ILoginModel {

    /**
     * Holds the flag from the latest successful WeChat user lookup in wechatLogin, and is read by
     * that flow's final observer. It is instance state, so when a WeChat lookup fails it still
     * holds whatever an earlier call stored, or null if none did.
     */
    private String mFlag;

    /**
     * Requests a verification code for the phone. handleResult acts only on a non-zero result
     * code, and the loading indicator is hidden when the stream completes.
     */
    @Override
    public void getVerifyCode(final Context context, int functionType, int userType, String phone, final LoginContract.IVerifyCodeCallBack callBack) {
        HttpManager.getInstance(context)
                .create(IAppServices.class)
                .getVerifyCode(functionType,userType,phone)
                .compose(RxSchedulers.<BaseResponse<String>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<String>>bindToLifecycle())
                .subscribe(new BaseObserver<String>(context) {
                    // Every observer in this class first lets BaseObserver handle the
                    // subscription, then passes the Disposable to addDisposable.
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<String> baseResponse) {
                        // A result code of 0 is taken as success, and nothing beyond hideLoading
                        // is reported for it. Any other code calls onGetVerifyCodeFail first and
                        // then shows the server's error message.
                        if(baseResponse.getResultCode() != 0){
                            callBack.onGetVerifyCodeFail();
                            callBack.showErrorTip(baseResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // hideLoading runs from onComplete, after handleResult, whatever the
                        // result code was.
                        callBack.hideLoading();
                    }
                });
    }

    /**
     * Chooses where the user goes next from the device activation status. A non-zero result code
     * goes home. A missing device, or a deviceType other than 1, counts as unbound. Otherwise the
     * activation screen is shown only when requireActivate is 1 and activated is not 1.
     */
    @Override
    public void getDeviceStatus(final Context context, final LoginContract.IDeviceStatusCallBack callBack) {
        HttpManager.getInstance(context).create(IAppServices.class)
                .getDeviceActivateStatus()
                .compose(RxSchedulers.<BaseResponse<DeviceStatusBean>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<DeviceStatusBean>>bindToLifecycle())
                .subscribe(new BaseObserver<DeviceStatusBean>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<DeviceStatusBean> baseResponse) {
                        // Worked example: a device with deviceType 1, requireActivate 1 and
                        // activated 0 leads to onUnActivated. The same device with activated 1
                        // leads to onGoHome, and with requireActivate 0 it goes home whatever
                        // activated holds.
                        if(baseResponse.getResultCode() == 0){
                            DeviceStatusBean deviceStatusBean = baseResponse.getData();
                            // The null check comes before the deviceType read, so a response
                            // without a device goes to onUnBind instead of dereferencing null.
                            if(deviceStatusBean.device == null
                                    || deviceStatusBean.device.deviceType != 1){//未绑定设备或设备类型不符
                                callBack.onUnBind();
                            }else{
                                if(deviceStatusBean.requireActivate != 1){//不用激活
                                    //跳转到首页
                                    callBack.onGoHome();
                                }else{//需要激活
                                    if(deviceStatusBean.activated == 1){//已激活
                                        //跳转到首页
                                        callBack.onGoHome();
                                    }else{//未激活
                                        //跳转到激活界面
                                        callBack.onUnActivated();
                                    }
                                }
                            }
                        }else{
                            // A failed status request does not stop the user: it goes to the home
                            // screen, as the no-activation-needed case does.
                            callBack.onGoHome();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // As in getVerifyCode, the indicator is hidden only from onComplete.
                        callBack.hideLoading();
                    }
                });
    }

    /**
     * Logs in with phone and SMS code. Then, in order, it fetches the user's settings with the
     * returned token, fetches the car, and registers the JPush registration ID. Each stage runs
     * only when the previous response had result code 0. The final observer reports success only
     * if the push registration itself returns 0. An earlier failure reaches it with that stage's
     * code and message.
     */
    @Override
    public void smsLogin(final Context context, final String phone, final String userType, String code, final LoginContract.ISmsLoginCallBack callBack) {
        HttpManager.getInstance(context)
                .create(IAppServices.class)
                .smsLogin(phone,userType,code)
                .doOnNext(new Consumer<BaseResponse<User>>() {
                    @Override
                    public void accept(BaseResponse<User> userBaseResponse) throws Exception {
                        Log.d("LoginModelImpl","accept 保存用户信息");
                        // Saves the logged-in user before the next stage runs. delete is called
                        // before insert so the previously stored user is removed first. Phone,
                        // token and uid are also written to preferences.
                        if(userBaseResponse.getResultCode() == 0){
                            User user = userBaseResponse.getData();
                            Log.d("LoginModelImpl","user:"+user.toString());
                            ApiUserDb apiUserDb = new ApiUserDb(context);
                            apiUserDb.delete();
                            Uri uri = apiUserDb.insert(user);
                            Log.d("LoginModelImpl","用户数据插入insert:"+uri);
                            // These preference keys (phone_mobile, pref_token, user_uid) are the
                            // same ones the WeChat flow writes, so both logins leave the same
                            // stored state.
                            PreferencesUtil.putString(context,"phone_mobile",user.getPhone());
                            PreferencesUtil.putString(context,"pref_token",user.getToken());
                            PreferencesUtil.putInt(context,"user_uid",user.getUid());
                        }
                    }
                })
                .concatMap(new Function<BaseResponse<User>, ObservableSource<BaseResponse<UserSetBean>>>() {
                    @Override
                    public ObservableSource<BaseResponse<UserSetBean>> apply(final BaseResponse<User> userBaseResponse) throws Exception {
                        Log.d("LoginModelImpl","concatMap 获取用户设置");
                        // On a successful login the user goes to the callback at once, before the
                        // settings, car and push stages run, so the callback gets it even if a
                        // later stage fails. The token from this response is what the settings
                        // request is sent with.
                        if(userBaseResponse.getResultCode() == 0){
                            User user = userBaseResponse.getData();
                            callBack.onGetUserInfoSuccess(user);
                            return HttpManager.getInstance(context)
                                    .create(IAppServices.class)
                                    .getUserSetting(user.getToken());
                        }
                        // Failure path: no network call is made. A source emits one response with
                        // the login's result code and error message and then completes. Each later
                        // stage sees the non-zero code and forwards it the same way. Example:
                        // login returns code 3 with a message, so the settings, car and push
                        // stages are skipped, and handleResult shows that message.
                        return new ObservableSource<BaseResponse<UserSetBean>>() {
                            @Override
                            public void subscribe(Observer<? super BaseResponse<UserSetBean>> observer) {
                                BaseResponse<UserSetBean> baseResponse = new BaseResponse<>();
                                baseResponse.setResultCode(userBaseResponse.getResultCode());
                                baseResponse.setErrorMsg(userBaseResponse.getErrorMsg());
                                observer.onNext(baseResponse);
                                observer.onComplete();
                            }
                        };
                    }
                })
                .doOnNext(new Consumer<BaseResponse<UserSetBean>>() {
                    @Override
                    public void accept(BaseResponse<UserSetBean> userSetBeanBaseResponse) throws Exception {
                        Log.d("LoginModelImpl","accept 保存用户设置");
                        // Stores the quiet-hours settings. The start and end times are stored as
                        // the strings the server sent.
                        if(userSetBeanBaseResponse.getResultCode() == 0){
                            UserSetBean setBean = userSetBeanBaseResponse.getData();
                            Log.d("LoginModelImpl","UserSetBean:"+setBean.toString());
                            // silenceEnabled of 0 maps to false. Any other value, such as 1 or 2,
                            // maps to true.
                            boolean noTroubleOpen = setBean.getSilenceEnabled() == 0
                                    ? false : true;
                            PreferencesUtil.putBoolean(context, "message_no_trouble_open",noTroubleOpen);
                            PreferencesUtil.putString(context,"message_no_start_time",setBean.getSilenceStart());
                            PreferencesUtil.putString(context,"message_no_end_time",setBean.getSilenceEnd());
                        }
                    }
                })
                .concatMap(new Function<BaseResponse<UserSetBean>, ObservableSource<BaseResponse<Car>>>() {
                    @Override
                    public ObservableSource<BaseResponse<Car>> apply(final BaseResponse<UserSetBean> userSetBeanBaseResponse) throws Exception {
                        Log.d("LoginModelImpl","concatMap 获取车辆信息");
                        // The car is requested without the token and only after the settings stage
                        // succeeded, so a settings failure also skips saving the car.
                        if(userSetBeanBaseResponse.getResultCode() == 0){
                            return HttpManager.getInstance(context)
                                    .create(IAppServices.class)
                                    .getCar();
                        }
                        // Same forwarding as the login failure path, now carrying the settings
                        // response's code and message.
                        return new ObservableSource<BaseResponse<Car>>() {
                            @Override
                            public void subscribe(Observer<? super BaseResponse<Car>> observer) {
                                BaseResponse<Car> baseResponse = new BaseResponse<>();
                                baseResponse.setResultCode(userSetBeanBaseResponse.getResultCode());
                                baseResponse.setErrorMsg(userSetBeanBaseResponse.getErrorMsg());
                                observer.onNext(baseResponse);
                                observer.onComplete();
                            }
                        };
                    }
                })
                .doOnNext(new Consumer<BaseResponse<Car>>() {
                    @Override
                    public void accept(BaseResponse<Car> carBaseResponse) throws Exception {
                        Log.d("LoginModelImpl","accept 保存车辆信息");
                        // Stores the car. shockLevel always goes to shake_level, but deviceCode is
                        // saved under prefrence_device_id only for deviceType 2 or 0. For
                        // deviceType 1, for example, that preference keeps whatever value it held
                        // before.
                        if(carBaseResponse.getResultCode() == 0){
                            Car car = carBaseResponse.getData();
                            Log.d("LoginModelImpl","car:" +car.toString());
                            PreferencesUtil.putInt(context, "shake_level", car.shockLevel);
                            if (car.deviceType == 2 || car.deviceType == 0) {
                                PreferencesUtil.putLong(context, "prefrence_device_id", car.deviceCode);
                            }
                            // As with the user, delete is called before insert, so the latest car
                            // from the server follows removal of the earlier saved data.
                            ApiCarDb apiCarDb = new ApiCarDb(context);
                            //先删除原来的数据
                            apiCarDb.delete();
                            //再把最新的数据更新给数据库
                            apiCarDb.insert(context, car);
                        }
                    }
                })
                .concatMap(new Function<BaseResponse<Car>, ObservableSource<BaseResponse<String>>>() {
                    @Override
                    public ObservableSource<BaseResponse<String>> apply(final BaseResponse<Car> carBaseResponse) throws Exception {
                        Log.d("LoginModelImpl","concatMap 注册推送ID");
                        // The registration ID is read from JPush only at this point, after the car
                        // is saved, and is sent with a second argument of 0. Its response becomes
                        // the chain's final result.
                        if(carBaseResponse.getResultCode() == 0){
                            String regID = JPushInterface.getRegistrationID(context);
                            Log.d("LoginModelImpl","RegistrationID:" +regID);
                            return HttpManager.getInstance(context)
                                    .create(IAppServices.class)
                                    .registerPush(regID,0);
                        }
                        return new ObservableSource<BaseResponse<String>>() {
                            @Override
                            public void subscribe(Observer<? super BaseResponse<String>> observer) {
                                BaseResponse<String> baseResponse = new BaseResponse<String>();
                                baseResponse.setResultCode(carBaseResponse.getResultCode());
                                baseResponse.setErrorMsg(carBaseResponse.getErrorMsg());
                                observer.onNext(baseResponse);
                                observer.onComplete();
                            }
                        };
                    }
                })
                .compose(RxSchedulers.<BaseResponse<String>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<String>>bindToLifecycle())
                .subscribe(new BaseObserver<String>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Besides registering the Disposable, this observer logs each step of the
                        // chain's end for tracing.
                        addDisposable(d);
                        Log.d("LoginModelImpl","onSubscribe");
                    }

                    @Override
                    protected void handleResult(BaseResponse<String> baseResponse) {
                        Log.d("LoginModelImpl","handleResult:" + baseResponse.toString());
                        // Code 0 here means every stage succeeded, because a failure at any stage
                        // is forwarded with its own non-zero code. For such a code, showErrorTip
                        // displays the message of the stage that failed.
                        if(baseResponse.getResultCode() == 0){
                            callBack.onSmsLoginSuccess();
                        }else{
                            callBack.showErrorTip(baseResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // hideLoading runs only when the whole chain completes, after handleResult
                        // has reported the outcome.
                        callBack.hideLoading();
                        Log.d("LoginModelImpl","onComplete");
                    }
                });
    }

    /**
     * Logs in with a WeChat code. It fetches the WeChat user, looks up the app user by the WeChat
     * flag, then runs the same settings, car and push-registration stages as smsLogin. A lookup
     * that returns code 0 with no user data is treated as not yet bound. It becomes code -101,
     * which the final observer routes to onGoBindMobile with the flag.
     */
    @Override
    public void wechatLogin(final Context context, String wechatCode, final LoginContract.IWechatLoginCallBack callBack) {
        HttpManager.getInstance(context)
                .create(IAppServices.class)
                .getWechatUserInfo(wechatCode)
                .doOnNext(new Consumer<BaseResponse<WXUser>>() {//获取到微信用户信息，保存到数据库
                    @Override
                    public void accept(BaseResponse<WXUser> wxUserBaseResponse) throws Exception {
                        Log.d("LoginModelImpl", "doOnNext wxUserBaseResponse:" + wxUserBaseResponse.toString());
                        // The WeChat user is saved, with delete called before insert, only when
                        // the WeChat request returned code 0.
                        if (wxUserBaseResponse.getResultCode() == 0) {
                            WXUser wxUser = wxUserBaseResponse.getData();
                            ApiWXUserDb apiWXUserDb = new ApiWXUserDb(context);
                            //先删除原来保存的微信用户信息
                            apiWXUserDb.delete();
                            //再插入新的微信用户信息
                            apiWXUserDb.insert(wxUser);
                        }
                    }
                })
                .concatMap(new Function<BaseResponse<WXUser>, ObservableSource<BaseResponse<User>>>() {
                    @Override
                    public ObservableSource<BaseResponse<User>> apply(final BaseResponse<WXUser> wxUserBaseResponse) throws Exception {
                        // On success the flag is stored in mFlag before the user lookup starts. It
                        // is the only argument of getUserInfoWithFlag and is later handed to
                        // onWechatLoginSuccess or onGoBindMobile.
                        if (wxUserBaseResponse.getResultCode() == 0) {
                            WXUser wxUser = wxUserBaseResponse.getData();
                            Log.d("LoginModelImpl", "flatMap wxUser:" + wxUser.toString());
                            mFlag = wxUser.flag;
                            // The callback receives the WeChat user now, before any later stage
                            // has run.
                            callBack.onGetWechatUserSuccess(wxUser);
                            return HttpManager.getInstance(context)
                                    .create(IAppServices.class)
                                    .getUserInfoWithFlag(mFlag);
                        }
                        // A failed WeChat request is forwarded with its own code and message, and
                        // mFlag is left as it was.
                        return new ObservableSource<BaseResponse<User>>() {
                            @Override
                            public void subscribe(Observer<? super BaseResponse<User>> observer) {
                                BaseResponse<User> baseResponse = new BaseResponse<>();
                                baseResponse.setResultCode(wxUserBaseResponse.getResultCode());
                                baseResponse.setErrorMsg(wxUserBaseResponse.getErrorMsg());
                                observer.onNext(baseResponse);
                                observer.onComplete();
                            }
                        };
                    }
                })
                .doOnNext(new Consumer<BaseResponse<User>>() {//获取到用户信息，保存用户配置信息到本地
                    @Override
                    public void accept(BaseResponse<User> userBaseResponse) throws Exception {
                        // Only code 0 with non-null user data saves anything. Null data with code
                        // 0 is skipped here and converted to -101 in the next stage.
                        if (userBaseResponse.getResultCode() == 0) {
                            Log.d("LoginModelImpl", "doOnNext userBaseResponse:" + userBaseResponse.toString());
                            User user = userBaseResponse.getData();
                            if (user != null) {//已经绑定，保存用户信息
                                ApiUserDb apiUserDb = new ApiUserDb(context);
                                apiUserDb.delete();
                                //再插入新的用户信息
                                apiUserDb.insert(user);
                                // The same three preference keys as the SMS flow, written after
                                // the user table is refreshed.
                                PreferencesUtil.putString(context, "pref_token", user.getToken());
                                PreferencesUtil.putString(context, "phone_mobile", user.getPhone());
                                PreferencesUtil.putInt(context, "user_uid", user.getUid());
                            }
                        }
                    }
                })
                .concatMap(new Function<BaseResponse<User>, ObservableSource<BaseResponse<UserSetBean>>>() {
                    @Override
                    public ObservableSource<BaseResponse<UserSetBean>> apply(final BaseResponse<User> userBaseResponse) throws Exception {
                        if (userBaseResponse.getResultCode() == 0) {
                            final User user = userBaseResponse.getData();
                            // A bound user goes to the callback, and their token authenticates the
                            // settings request, exactly as in smsLogin.
                            if (user != null) {
                                callBack.onGetUserInfoSuccess(user);
                                return HttpManager.getInstance(context)
                                        .create(IAppServices.class)
                                        .getUserSetting(user.getToken());
                            } else {
                                // Unbound case: one response with code -101 and a message is
                                // emitted. Because -101 is non-zero, the settings, car and push
                                // stages all forward it unchanged, and handleResult matches it to
                                // onGoBindMobile. A server response carrying -101 at any stage
                                // takes the same route.
                                return new ObservableSource<BaseResponse<UserSetBean>>() {
                                    @Override
                                    public void subscribe(Observer<? super BaseResponse<UserSetBean>> observer) {
                                        BaseResponse<UserSetBean> baseResponse = new BaseResponse<UserSetBean>();
                                        baseResponse.setResultCode(-101);
                                        baseResponse.setErrorMsg("绑定手机号");
                                        observer.onNext(baseResponse);
                                        observer.onComplete();
                                    }
                                };
                            }
                        }
                        // A failed user lookup is forwarded with the lookup's own code and
                        // message.
                        return new ObservableSource<BaseResponse<UserSetBean>>() {
                            @Override
                            public void subscribe(Observer<? super BaseResponse<UserSetBean>> observer) {
                                BaseResponse<UserSetBean> baseResponse = new BaseResponse<UserSetBean>();
                                baseResponse.setResultCode(userBaseResponse.getResultCode());
                                baseResponse.setErrorMsg(userBaseResponse.getErrorMsg());
                                observer.onNext(baseResponse);
                                observer.onComplete();
                            }
                        };
                    }
                })
                .doOnNext(new Consumer<BaseResponse<UserSetBean>>() {
                    @Override
                    public void accept(BaseResponse<UserSetBean> userSetBeanBaseResponse) throws Exception {
                        // Same quiet-hours mapping as smsLogin: silenceEnabled 0 is false and any
                        // other value is true.
                        if (userSetBeanBaseResponse.getResultCode() == 0) {
                            UserSetBean setBean = userSetBeanBaseResponse.getData();
                            Log.d("LoginModelImpl", "UserSetBean:" + setBean.toString());
                            boolean noTroubleOpen = setBean.getSilenceEnabled() == 0
                                    ? false : true;
                            PreferencesUtil.putBoolean(context, "message_no_trouble_open", noTroubleOpen);
                            PreferencesUtil.putString(context, "message_no_start_time", setBean.getSilenceStart());
                            PreferencesUtil.putString(context, "message_no_end_time", setBean.getSilenceEnd());
                        }
                    }
                })
                .concatMap(new Function<BaseResponse<UserSetBean>, ObservableSource<BaseResponse<Car>>>() {
                    @Override
                    public ObservableSource<BaseResponse<Car>> apply(final BaseResponse<UserSetBean> userSetBeanBaseResponse) throws Exception {
                        // The car is fetched only after settings succeeded. A forwarded -101 or
                        // other failure skips it.
                        if (userSetBeanBaseResponse.getResultCode() == 0) {
                            return HttpManager.getInstance(context)
                                    .create(IAppServices.class)
                                    .getCar();
                        }
                        return new ObservableSource<BaseResponse<Car>>() {
                            @Override
                            public void subscribe(Observer<? super BaseResponse<Car>> observer) {
                                BaseResponse<Car> baseResponse = new BaseResponse<Car>();
                                baseResponse.setResultCode(userSetBeanBaseResponse.getResultCode());
                                baseResponse.setErrorMsg(userSetBeanBaseResponse.getErrorMsg());
                                observer.onNext(baseResponse);
                                observer.onComplete();
                            }
                        };
                    }
                })
                .doOnNext(new Consumer<BaseResponse<Car>>() {//保存车辆信息
                    @Override
                    public void accept(BaseResponse<Car> carBaseResponse) throws Exception {
                        // Same rule as smsLogin: shake_level is always written, and
                        // prefrence_device_id only for deviceType 2 or 0.
                        if (carBaseResponse.getResultCode() == 0) {
                            Car car = carBaseResponse.getData();
                            Log.d("LoginModelImpl", "doOnNext car:" + car.toString());
                            PreferencesUtil.putInt(context, "shake_level", car.shockLevel);
                            if (car.deviceType == 2 || car.deviceType == 0) {
                                PreferencesUtil.putLong(context, "prefrence_device_id", car.deviceCode);
                            }
                            ApiCarDb apiCarDb = new ApiCarDb(context);
                            // The local comment describes the order: delete the old car record,
                            // then insert the latest one.
                            apiCarDb.delete();
                            //再把最新的数据更新给数据库
                            apiCarDb.insert(context, car);
                        }
                    }
                })
                .concatMap(new Function<BaseResponse<Car>, ObservableSource<BaseResponse<String>>>() {
                    @Override
                    public ObservableSource<BaseResponse<String>> apply(final BaseResponse<Car> carBaseResponse) throws Exception {
                        // The JPush registration ID is read and registered with argument 0. That
                        // response decides the login outcome.
                        if (carBaseResponse.getResultCode() == 0) {
                            String regID = JPushInterface.getRegistrationID(context);
                            Log.d("LoginModelImpl", "flatMap RegistrationID:" + regID);
                            return HttpManager.getInstance(context)
                                    .create(IAppServices.class)
                                    .registerPush(regID, 0);
                        }
                        return new ObservableSource<BaseResponse<String>>() {
                            @Override
                            public void subscribe(Observer<? super BaseResponse<String>> observer) {
                                BaseResponse<String> baseResponse = new BaseResponse<String>();
                                baseResponse.setResultCode(carBaseResponse.getResultCode());
                                baseResponse.setErrorMsg(carBaseResponse.getErrorMsg());
                                observer.onNext(baseResponse);
                                observer.onComplete();
                            }
                        };
                    }
                })
                .compose(RxSchedulers.<BaseResponse<String>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<String>>bindToLifecycle())
                .subscribe(new BaseObserver<String>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<String> stringBaseResponse) {
                        // Three outcomes. Code 0 calls onWechatLoginSuccess with mFlag, -101 calls
                        // onGoBindMobile with mFlag, and any other code shows the forwarded
                        // message. If the WeChat lookup itself failed, mFlag was not set by this
                        // call, and its code reaches the error branch unless that code is -101.
                        if (stringBaseResponse.getResultCode() == 0) {
                            callBack.onWechatLoginSuccess(mFlag);
                        } else if (stringBaseResponse.getResultCode() == -101) {
                            callBack.onGoBindMobile(mFlag);
                        } else {
                            callBack.showErrorTip(stringBaseResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The loading indicator is hidden once the chain completes, after
                        // whichever of the three outcomes was reported.
                        callBack.hideLoading();
                    }
                });
    }
}
