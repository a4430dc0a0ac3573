/*
 * Implements the phone-binding model. For the verification code it sends one request and reports
 * only failures. For binding it runs one sequential chain: it binds the phone, then fetches user
 * settings, then the car record, then registers the push id, and it caches each result in
 * preferences or local databases as it goes. A stage makes its request only when the previous
 * response had result code 0. Otherwise it forwards a locally built response with the same code
 * and message. Both requests register their Disposable with the base model and report back through
 * the callback passed in.
 */
package com.zaldalor.pinan.user.bindmobile.model;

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
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.provider.api.ApiUserDb;
import com.zaldalor.pinan.setting.notifysetting.bean.UserSetBean;
import com.zaldalor.pinan.user.bindmobile.contract.BindMobileContract;
import com.zaldalor.pinan.user.login.contract.LoginContract;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * 功能描述：绑定手机号-逻辑实现类
 */

public class BindMobileModelImpl extends BaseModel implements BindMobileContract.IBindMobileModel{

    /**
     * Sends the code request. Only a non-zero result code is reported, as onGetVerifyCodeFail
     * followed by the server's error message. A zero result produces no callback apart from
     * hideLoading when the stream completes.
     */
    @Override
    public void getVerifyCode(final Context context, int functionType, int type, String phone,
                              final LoginContract.IVerifyCodeCallBack callBack) {
        HttpManager.getInstance(context).create(IAppServices.class)
                .getVerifyCode(functionType, type, phone)
                .compose(RxSchedulers.<BaseResponse<String>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<String>>bindToLifecycle())
                .subscribe(new BaseObserver<String>(context){
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The base observer's own subscription handling runs first. The Disposable
                        // is then registered through BaseModel's addDisposable, alongside this
                        // model's other requests.
                        super.onSubscribe(d);
                        BindMobileModelImpl.this.addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<String> response) {
                        if (response.getResultCode() != 0) {
                            callBack.onGetVerifyCodeFail();
                            callBack.showErrorTip(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // hideLoading follows completion whatever the result code was, so success
                        // and failure both clear the loading state. This override covers
                        // completion only.
                        callBack.hideLoading();
                    }
                });
    }

    /**
     * Runs four requests in a fixed order, and each one needs the previous one to succeed: bind,
     * then settings (which needs the token from the bind), then car, then push registration. For
     * example, if the bind answers code 7 with message m, no further request is sent. Code 7 and m
     * are carried through each remaining stage, and the chain ends in showErrorTip(m).
     */
    @Override
    public void bindMobile(final Context context, String flag, String phone, String verifyCode, int type,
                           final BindMobileContract.IBindMobileCallBack callBack) {
        HttpManager.getInstance(context).create(IAppServices.class)
                .wechatBindMobile(flag, phone, verifyCode, type)
                .doOnNext(new Consumer<BaseResponse<User>>() {
                    @Override
                    public void accept(BaseResponse<User> userBaseResponse) throws Exception {
                        // Local state is written only on a successful bind: the token, phone and
                        // uid go to preferences, and the user record is stored in the user
                        // database.
                        if (userBaseResponse.getResultCode() == 0) {
                            User user = userBaseResponse.getData();
                            PreferencesUtil.putString(context, "pref_token", user.getToken());
                            Log.d("BindMobileModelImpl", "doOnNext" + user.toString());
                            ApiUserDb apiUserDb = new ApiUserDb(context);
                            // Existing user data is deleted before the insert, so the newly bound
                            // user replaces what was stored rather than being added beside it.
                            apiUserDb.delete();
                            Uri uri = apiUserDb.insert(user);
                            Log.d("BindMobileModelImpl", "绑定手机号插入数据库:" + "insert:" + uri);
                            PreferencesUtil.putString(context, "phone_mobile", user.getPhone());
                            PreferencesUtil.putString(context, "pref_token", user.getToken());
                            PreferencesUtil.putInt(context, "user_uid", user.getUid());
                        }
                    }
                })
                .concatMap(new Function<BaseResponse<User>, ObservableSource<BaseResponse<UserSetBean>>>() {
                    @Override
                    public ObservableSource<BaseResponse<UserSetBean>> apply(final BaseResponse<User> userBaseResponse) throws Exception {
                        ObservableSource<BaseResponse<UserSetBean>> observableSource = null;
                        // The settings request is authorized with the token from the bind
                        // response, so it can only be built here, after the bind has succeeded.
                        if (userBaseResponse.getResultCode() == 0) {
                            User user = userBaseResponse.getData();
                            observableSource = HttpManager.getInstance(context)
                                    .create(IAppServices.class)
                                    .getUserSetting(user.getToken());
                        } else {
                            // On a failed bind no network call is made. This source copies the
                            // bind's result code and error message, so the failure moves down the
                            // chain unchanged.
                            observableSource = new ObservableSource<BaseResponse<UserSetBean>>() {
                                @Override
                                public void subscribe(Observer<? super BaseResponse<UserSetBean>> observer) {
                                    BaseResponse<UserSetBean> response = new BaseResponse<UserSetBean>();
                                    response.setResultCode(userBaseResponse.getResultCode());
                                    response.setErrorMsg(userBaseResponse.getErrorMsg());
                                    // Emits exactly one item and then completes, so concatMap
                                    // moves on with a single response for this stage.
                                    observer.onNext(response);
                                    observer.onComplete();
                                }
                            };
                        }
                        return observableSource;
                    }
                })
                .doOnNext(new Consumer<BaseResponse<UserSetBean>>() {
                    @Override
                    public void accept(BaseResponse<UserSetBean> userSetBeanBaseResponse) throws Exception {
                        // Runs only for a successful settings response. Any non-zero
                        // silenceEnabled is stored as true and zero as false, while the start and
                        // end time strings are stored as received.
                        if (userSetBeanBaseResponse.getResultCode() == 0) {
                            UserSetBean userSet = userSetBeanBaseResponse.getData();
                            Log.d("LoginModelImpl", "UserSetBean:" + userSet.toString());
                            boolean b = userSet.getSilenceEnabled() != 0;
                            PreferencesUtil.putBoolean(context, "message_no_trouble_open", b);
                            PreferencesUtil.putString(context, "message_no_start_time", userSet.getSilenceStart());
                            PreferencesUtil.putString(context, "message_no_end_time", userSet.getSilenceEnd());
                        }
                    }
                })
                .concatMap(new Function<BaseResponse<UserSetBean>, ObservableSource<BaseResponse<Car>>>() {
                    @Override
                    public ObservableSource<BaseResponse<Car>> apply(final BaseResponse<UserSetBean> userSetBeanBaseResponse) throws Exception {
                        ObservableSource<BaseResponse<Car>> observableSource = null;
                        // The car request uses only the settings call's success, not its data. A
                        // failed settings call stops the chain here in the same way a failed bind
                        // does.
                        if (userSetBeanBaseResponse.getResultCode() == 0) {
                            observableSource = HttpManager.getInstance(context)
                                    .create(IAppServices.class)
                                    .getCar();
                        } else {
                            observableSource = new ObservableSource<BaseResponse<Car>>() {
                                @Override
                                public void subscribe(Observer<? super BaseResponse<Car>> observer) {
                                    BaseResponse<Car> response = new BaseResponse<Car>();
                                    response.setResultCode(userSetBeanBaseResponse.getResultCode());
                                    response.setErrorMsg(userSetBeanBaseResponse.getErrorMsg());
                                    observer.onNext(response);
                                    observer.onComplete();
                                }
                            };
                        }
                        return observableSource;
                    }
                })
                .doOnNext(new Consumer<BaseResponse<Car>>() {
                    @Override
                    public void accept(BaseResponse<Car> carBaseResponse) throws Exception {
                        // shockLevel is always saved on success. deviceCode is saved under the
                        // device-id key only for deviceType 0 or 2, so for any other type the
                        // previously stored id stays as it was.
                        if (carBaseResponse.getResultCode() == 0) {
                            Car car = carBaseResponse.getData();
                            Log.d("LoginModelImpl", "doOnNext car:" + car.toString());
                            PreferencesUtil.putInt(context, "shake_level", car.shockLevel);
                            if (car.deviceType == 2 || car.deviceType == 0) {
                                PreferencesUtil.putLong(context, "prefrence_device_id", car.deviceCode);
                            }
                            ApiCarDb carDb = new ApiCarDb(context);
                            carDb.delete();//先删除整表数据，再此插入新数据
                            carDb.insert(context, car);
                        }
                    }
                })
                .concatMap(new Function<BaseResponse<Car>, ObservableSource<BaseResponse<String>>>() {
                    @Override
                    public ObservableSource<BaseResponse<String>> apply(final BaseResponse<Car> carBaseResponse) throws Exception {
                        // Sends the current JPush registration id. The response of this call is
                        // what finally reaches the observer. So the overall result is the push
                        // call's code when every earlier step succeeded, or otherwise the code of
                        // the first step that failed.
                        if (carBaseResponse.getResultCode() == 0) {
                            String registrationID = JPushInterface.getRegistrationID(context);
                            Log.d("LoginModelImpl", "flatMap RegistrationID:" + registrationID);
                            return HttpManager.getInstance(context).create(IAppServices.class).registerPush(registrationID, 0);
                        } else {
                            return new ObservableSource<BaseResponse<String>>() {
                                @Override
                                public void subscribe(Observer<? super BaseResponse<String>> observer) {
                                    BaseResponse<String> response = new BaseResponse<String>();
                                    response.setResultCode(carBaseResponse.getResultCode());
                                    response.setErrorMsg(carBaseResponse.getErrorMsg());
                                    observer.onNext(response);
                                    observer.onComplete();
                                }
                            };
                        }
                    }
                })
                .compose(RxSchedulers.<BaseResponse<String>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<String>>bindToLifecycle())
                .subscribe(new BaseObserver<String>(context){
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        BindMobileModelImpl.this.addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<String> response) {
                        // Success is reported with a newly constructed User rather than the user
                        // object returned by the bind request.
                        if (response.getResultCode() == 0) {
                            callBack.onBindMobileSuccess(new User());
                        } else {
                            callBack.showErrorTip(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // As in getVerifyCode, hideLoading follows completion for both outcomes.
                        // Here it clears the loading state the presenter showed before starting
                        // this chain.
                        callBack.hideLoading();
                    }
                });

    }
}
