/*
 * Runs the profile requests through HttpManager's IAppServices client and reports each outcome to
 * a contract callback. Each request is one Rx chain: the network call, a doOnNext side step, the
 * RxSchedulers and lifecycle transformers, then a BaseObserver that registers its Disposable with
 * BaseModel and hides loading on completion. For user info, WeChat login and profile updates, a
 * result code of 0 makes the side step replace the stored user and the token, phone and uid
 * preferences. The observer then sends the User to the success callback, or the error message to
 * showErrorTip.
 */
package com.zaldalor.pinan.mine.modify.model;

import android.content.Context;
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
import com.zaldalor.pinan.mine.modify.contract.ModifyInfoContract;
import com.zaldalor.pinan.provider.api.ApiUserDb;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class ModifyInfoModelImpl extends BaseModel implements ModifyInfoContract.IModifyInfoModel {

    /**
     * Fetches the current user and writes it to local storage before the callback hears of it.
     */
    @Override
    public void getUserInfo(final Context context, final ModifyInfoContract.IUserInfoCallBack callBack) {
        HttpManager.getInstance(context)
                .create(IAppServices.class)
                .getUserInfo()
                .doOnNext(new Consumer<BaseResponse<User>>() {
                    @Override
                    public void accept(BaseResponse<User> userBaseResponse) throws Exception {
                        // Only a response with result code 0 is persisted; any other code leaves
                        // the stored user and the preferences untouched.
                        if (userBaseResponse.getResultCode() == 0){
                            User user = userBaseResponse.getData();
                            ApiUserDb apiUserDb = new ApiUserDb(context);
                            // delete() runs before insert(), so the stored user is rewritten from
                            // this response rather than merged with the old one.
                            apiUserDb.delete();
                            apiUserDb.insert(user);

                            //保存用户信息（app部分）
                            PreferencesUtil.putString(context,"pref_token",user.getToken());
                            PreferencesUtil.putString(context,"phone_mobile",user.getPhone());
                            // The token, phone and uid are written under the same keys by every
                            // persisting step in this class.
                            PreferencesUtil.putInt(context,"user_uid",user.getUid());
                        }
                    }
                })
                .compose(RxSchedulers.<BaseResponse<User>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<User>>bindToLifecycle())
                .subscribe(new BaseObserver<User>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // addDisposable hands the subscription to BaseModel, which tracks it with
                        // the model's other requests.
                        addDisposable(d);
                    }
                    @Override
                    protected void handleResult(BaseResponse<User> response) {
                        // Example: resultCode 0 calls onGetUserInfoSuccess with getData();
                        // resultCode 1 shows getErrorMsg() as a tip, and no success callback runs.
                        if (response.getResultCode() == 0){
                            User user = response.getData();
                            callBack.onGetUserInfoSuccess(user);
                        }else {
                            callBack.showErrorTip(response.getErrorMsg());
                        }
                    }
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Within this observer, loading is hidden only when the stream completes.
                        callBack.hideLoading();
                    }
                });
    }

    /**
     * Trades a WeChat authorization code for a WXUser, then calls bindWechat with that user's
     * flag. One subscription therefore covers both requests and ends in a single
     * BaseResponse<User>.
     */
    @Override
    public void getWechatUserInfo(final Context context, String code, final ModifyInfoContract.IWechatUserInfoCallBack callBack) {
        HttpManager.getInstance(context)
                .create(IAppServices.class)
                .getWechatUserInfo(code)
                .flatMap(new Function<BaseResponse<WXUser>, ObservableSource<BaseResponse<User>>>() {
                    @Override
                    public ObservableSource<BaseResponse<User>> apply(BaseResponse<WXUser> wxUserBaseResponse) throws Exception {
                        // On result code 0 the bind request is chained in, and its response is
                        // what the rest of the pipeline sees.
                        if (wxUserBaseResponse.getResultCode() == 0){
                            WXUser wxuser = wxUserBaseResponse.getData();
                            String flag = wxuser.getFlag();
                            return HttpManager.getInstance(context).create(IAppServices.class).bindWechat(flag);
                        }
                        // Only the result code and error message are read on a non-zero code.
                        @SuppressWarnings("unchecked")
                        BaseResponse<User> errorResponse = (BaseResponse<User>) (BaseResponse) wxUserBaseResponse;
                        // Emitting the failed first response sends it to the same error branch in
                        // handleResult. Because of generic erasure, the cast never fails at
                        // runtime.
                        return Observable.just(errorResponse);
                    }
                })
                .doOnNext(new Consumer<BaseResponse<User>>() {
                    @Override
                    public void accept(BaseResponse<User> userBaseResponse) throws Exception {
                        // Persists the bound user the same way getUserInfo does, and only when the
                        // bind response has result code 0.
                        if (userBaseResponse.getResultCode() == 0){
                            User user = userBaseResponse.getData();
                            ApiUserDb apiUserDb = new ApiUserDb(context);
                            apiUserDb.delete();
                            apiUserDb.insert(user);

                            //保存用户信息（app部分）
                            PreferencesUtil.putString(context,"pref_token",user.getToken());
                            PreferencesUtil.putString(context,"phone_mobile",user.getPhone());
                            PreferencesUtil.putInt(context,"user_uid",user.getUid());
                        }
                    }
                })
                .compose(RxSchedulers.<BaseResponse<User>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<User>>bindToLifecycle())
                .subscribe(new BaseObserver<User>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<User> response) {
                        // Example: a first response with code 0 followed by a bind response with
                        // code 0 reaches onGetWechatUserInfoSuccess. A first response with code 1
                        // arrives here unchanged and shows its message as a tip.
                        if (response.getResultCode() == 0){
                            User user = response.getData();
                            callBack.onGetWechatUserInfoSuccess(user);
                        }else {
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
     * Binds the account identified by flag. On success the doOnNext step only logs the response;
     * local storage and preferences are not written on this path.
     */
    @Override
    public void bindWechat(final Context context, String flag, final ModifyInfoContract.IBindWechatCallBack callBack) {
        HttpManager.getInstance(context)
                .create(IAppServices.class)
                .bindWechat(flag)
                .doOnNext(new Consumer<BaseResponse<User>>() {
                    @Override
                    public void accept(BaseResponse<User> userBaseResponse) throws Exception {
                        if (userBaseResponse.getResultCode() == 0) {
                            Log.d("ModifyInfoModelImpl", "userBaseResponse:" + userBaseResponse.toString());
                        }
                    }
                })
                .compose(RxSchedulers.<BaseResponse<User>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<User>>bindToLifecycle())
                .subscribe(new BaseObserver<User>(context) {
                    @Override
                    protected void handleResult(BaseResponse<User> response) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registered with BaseModel like the other subscriptions.
                        addDisposable(d);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The loading indicator is hidden when the bind stream completes.
                        callBack.hideLoading();
                    }
                });
    }

    /**
     * Sends name, headImg, industry, sex, cId and sign in one call. The user in a successful
     * response is persisted before onUpdateUserInfoSuccess runs.
     */
    @Override
    public void updateUserInfo(final Context context, String name, String headImg, int industry, int sex, long cId, String sign, final ModifyInfoContract.IUpdateUserInfoCallBack callBack) {
        HttpManager.getInstance(context)
                .create(IAppServices.class)
                .updateUserInfo(name, headImg, industry, sex, cId, sign)
                .doOnNext(new Consumer<BaseResponse<User>>() {
                    @Override
                    public void accept(BaseResponse<User> userBaseResponse) throws Exception {
                        // Because this persistence step matches the others, a profile edit also
                        // refreshes the stored token, phone and uid from the response.
                        if (userBaseResponse.getResultCode() == 0){
                            User user = userBaseResponse.getData();
                            ApiUserDb apiUserDb = new ApiUserDb(context);
                            apiUserDb.delete();
                            apiUserDb.insert(user);

                            //保存用户信息（app部分）
                            PreferencesUtil.putString(context,"pref_token",user.getToken());
                            PreferencesUtil.putString(context,"phone_mobile",user.getPhone());
                            PreferencesUtil.putInt(context,"user_uid",user.getUid());
                        }
                    }
                })
                .compose(RxSchedulers.<BaseResponse<User>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<User>>bindToLifecycle())
                .subscribe(new BaseObserver<User>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<User> response) {
                        // Result code 0 forwards the updated user; any other code shows the server
                        // message as a tip.
                        if (response.getResultCode() == 0){
                            User user = response.getData();
                            callBack.onUpdateUserInfoSuccess(user);
                        }else {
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
}
