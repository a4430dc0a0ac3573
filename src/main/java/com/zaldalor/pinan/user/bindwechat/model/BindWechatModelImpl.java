/*
 * Runs the three network calls behind WeChat binding and turns each response into a callback. Each
 * call builds a service from HttpManager and may save the payload locally in a doOnNext step. It
 * then applies the IO schedulers and the callback's lifecycle transformer. Finally it subscribes a
 * BaseObserver that registers its Disposable with this model, routes the response by result code
 * and calls hideLoading on completion. Result code 0 is the success check in every handler, and
 * the callback passed in is the presenter, which relays results to the view.
 */
package com.zaldalor.pinan.user.bindwechat.model;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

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
import com.zaldalor.pinan.provider.api.ApiUserDb;
import com.zaldalor.pinan.provider.api.ApiWXUserDb;
import com.zaldalor.pinan.user.bindwechat.contract.BindWechatContract;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class BindWechatModelImpl extends BaseModel implements
        BindWechatContract.IBindWechatModel {

    /**
     * 获取微信用户信息
     */
    @Override
    public void getWechatUserInfo(final Context context, String code, final BindWechatContract.IWechatUserInfoCallBack callBack) {
        // The code argument goes unchanged to the service; a result code of 0 marks success for
        // both the save step and handleResult.
        HttpManager.getInstance(context).create(IAppServices.class).getWechatUserInfo(code)
                .doOnNext(new Consumer<BaseResponse<WXUser>>() {
                    @Override
                    public void accept(BaseResponse<WXUser> wxUserBaseResponse) throws Exception {
                        // Saving happens in doOnNext, ahead of handleResult for the same response,
                        // so the WeChat user is already stored when onGetWechatUserInfo fires; a
                        // non-zero result stores nothing.
                        if (wxUserBaseResponse.getResultCode() == 0) {
                            Log.d("BindWechatModelImpl", "doOnNext:" + wxUserBaseResponse.toString());
                            WXUser user = wxUserBaseResponse.getData();
                            ApiWXUserDb apiWXUserDb = new ApiWXUserDb(context);
                            // delete() runs before insert so the freshly fetched record replaces
                            // what was stored earlier rather than sitting beside it.
                            apiWXUserDb.delete();
                            Uri uri = apiWXUserDb.insert(user);
                            Log.d("BindWechatModelImpl", "获取微信信息插入数据库:" + uri);
                        }
                    }
                })
                .compose(RxSchedulers.<BaseResponse<WXUser>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<WXUser>>bindToLifecycle())
                .subscribe(new BaseObserver<WXUser>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Passes the subscription to BaseModel's addDisposable, alongside the
                        // lifecycle binding composed above.
                        BindWechatModelImpl.this.addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<WXUser> response) {
                        if (response.getResultCode() == 0) {
                            callBack.onGetWechatUserInfo(response.getData());
                        } else {
                            // A non-zero result code is not an error on the stream; it surfaces as
                            // a tip built from the server's error message.
                            callBack.showErrorTip(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Loading is hidden when the stream completes, pairing with the
                        // showLoading the presenter issues before starting the request.
                        callBack.hideLoading();
                    }
                });

    }

    /**
     * 绑定微信
     */
    @Override
    public void bindWechat(final Context context, String flag, final BindWechatContract.IBindWechatCallBack callBack) {
        HttpManager.getInstance(context).create(IAppServices.class).bindWechat(flag)
                .doOnNext(new Consumer<BaseResponse<User>>() {
                    @Override
                    public void accept(BaseResponse<User> userBaseResponse) throws Exception {
                        // On success the user row and its token are stored before
                        // onBindWechatSuccess runs; pref_token is the same key LoginActivity reads
                        // to look up the saved user.
                        if (userBaseResponse.getResultCode() == 0) {
                            User user = userBaseResponse.getData();
                            // user.toString() assumes getData() is non-null whenever the result
                            // code is 0.
                            Log.d("BindWechatModelImpl", "doOnNext user:" + user.toString());
                            ApiUserDb apiUserDb = new ApiUserDb(context);
                            apiUserDb.delete();
                            Uri uri = apiUserDb.insert(user);
                            Log.d("BindWechatModelImpl", "获取用户信息插入数据库:" + uri);
                            // Storing the token lets a later start of LoginActivity find this user
                            // and skip straight to the home screen.
                            PreferencesUtil.putString(context, "pref_token", user.getToken());
                        }
                    }
                })
                .compose(RxSchedulers.<BaseResponse<User>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<User>>bindToLifecycle())
                .subscribe(new BaseObserver<User>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        BindWechatModelImpl.this.addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<User> response) {
                        if (response.getResultCode() == 0) {
                            User user = response.getData();
                            callBack.onBindWechatSuccess(user);
                        } else {
                            callBack.showErrorTip(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callBack.hideLoading();
                    }
                });
    }

    /**
     * 获取设备状态
     */
    @Override
    public void getDeviceStatus(Context context, final BindWechatContract.IDeviceStatusCallBack callBack) {
        // Unlike the other two calls, nothing is stored locally; the response only decides which
        // of the three navigation callbacks fires.
        HttpManager.getInstance(context).create(IAppServices.class).getDeviceActivateStatus()
                .compose(RxSchedulers.<BaseResponse<DeviceStatusBean>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<DeviceStatusBean>>bindToLifecycle())
                .subscribe(new BaseObserver<DeviceStatusBean>(context) {
                    @Override
                    protected void handleResult(BaseResponse<DeviceStatusBean> response) {
                        if (response.getResultCode() == 0) {
                            DeviceStatusBean bean = response.getData();
                            // With code 0, a missing device or a deviceType other than 1 gives
                            // onUnBind. deviceType 1 with requireActivate 1 gives onGoHome if
                            // activated is 1, else onUnActivated. deviceType 1 with any other
                            // requireActivate gives onGoHome. Example: type 1, requireActivate 1,
                            // activated 0 leads to onUnActivated.
                            if (bean.device != null && bean.device.deviceType == 1) {
                                if (bean.requireActivate == 1) {
                                    if (bean.activated == 1) {
                                        callBack.onGoHome();
                                    } else {
                                        callBack.onUnActivated();
                                    }
                                } else {
                                    callBack.onGoHome();
                                }
                            } else {
                                callBack.onUnBind();
                            }
                        } else {
                            //设备状态code错误，也切换到主界面
                            callBack.onGoHome();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        BindWechatModelImpl.this.addDisposable(d);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callBack.hideLoading();
                    }
                });
    }
}
