/*
 * Wraps the comment and award calls behind a post's details. Each call goes to the violation
 * service on an IO scheduler and is tied to the callback's lifecycle. A result code of 0 is routed
 * to the matching success method, any other code to showErrorTip with the server's message, and
 * hideLoading runs when the stream completes. getUserInfo is the exception: it takes no callback
 * and just stores the returned user locally.
 */
package com.zaldalor.violation.model;

import android.content.Context;

import com.zaldalor.basemodule.bean.User;
import com.zaldalor.commonlibrary.mvp.BaseModel;
import com.zaldalor.commonlibrary.util.PreferencesUtil;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.violation.api.IViolationServices;
import com.zaldalor.violation.bean.Replie;
import com.zaldalor.violation.contract.ViolationDetailsContract;
import com.zaldalor.violation.provider.api.ApiUserDb;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class ViolationDetailsModelImpl extends BaseModel implements ViolationDetailsContract.IViolationDetailsModel {
    @Override
    public void queryComments(Context context, int id, int commentId, int pageSize, final ViolationDetailsContract.IViolationDetailsCallBack callBack) {
        // The service receives id, commentId and pageSize in the same order as this method's
        // parameters.
        HttpManager.getInstance(context).create(IViolationServices.class)
                .queryComments(id, commentId, pageSize)
                .compose(RxSchedulers.<BaseResponse<List<Replie>>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<List<Replie>>>bindToLifecycle())
                .subscribe(new BaseObserver<List<Replie>>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The disposable is added to BaseModel so this request can be cancelled
                        // along with the model.
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<List<Replie>> response) {

                        if (response.getResultCode() == 0) {

                            // The list is passed on as returned and may be null or empty. The
                            // callback handles either case.
                            callBack.onQueryCommentsSuccess(response.getData());
                        } else {
                            callBack.showErrorTip(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // hideLoading follows completion, so it runs after either the success or
                        // the error branch.
                        callBack.hideLoading();
                    }
                });
    }

    @Override
    public void releaseComment(Context context, int id, String content, int refId, final ViolationDetailsContract.IViolationDetailsCallBack callBack) {
        // refId is forwarded unchanged alongside the post id and the comment text.
        HttpManager.getInstance(context).create(IViolationServices.class)
                .releaseComment(id, content, refId)
                .compose(RxSchedulers.<BaseResponse<Replie>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<Replie>>bindToLifecycle())
                .subscribe(new BaseObserver<Replie>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<Replie> response) {

                        if (response.getResultCode() == 0) {

                            // The success callback receives the comment object the server sends
                            // back.
                            callBack.onReleaseCommentSuccess(response.getData());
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

    @Override
    public void deleteComment(Context context, int id, final Replie replie, final ViolationDetailsContract.IViolationDetailsCallBack callBack) {
        // replie must be non-null, because its id is read while the request is being built.
        HttpManager.getInstance(context).create(IViolationServices.class)
                .deleteComment(id, replie.id)
                .compose(RxSchedulers.<BaseResponse<String>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<String>>bindToLifecycle())
                .subscribe(new BaseObserver<String>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<String> response) {

                        if (response.getResultCode() == 0) {

                            // The server only returns a string, so the caller's own replie object
                            // is handed back to identify what was deleted.
                            callBack.onDeleteCommentSuccess(replie);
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

    @Override
    public void receiveAward(Context context, int id, final ViolationDetailsContract.IViolationDetailsCallBack callBack) {
        // Asks the service to grant the award for this id. There is no payload to pass on.
        HttpManager.getInstance(context).create(IViolationServices.class)
                .receiveAward(id)
                .compose(RxSchedulers.<BaseResponse<String>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<String>>bindToLifecycle())
                .subscribe(new BaseObserver<String>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<String> response) {

                        if (response.getResultCode() == 0) {

                            // On success the callback gets no data, only the signal that the award
                            // was received.
                            callBack.onReceiveAwardSuccess();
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

    @Override
    public void getUserInfo(final Context context) {
        // Has no lifecycle binding, disposable registration or callback. The request runs to
        // completion regardless of the screen, and failures are not shown to the user.
        HttpManager.getInstance(context).create(IViolationServices.class)
                .getUserInfo()
                .compose(RxSchedulers.<BaseResponse<User>>applyIoSchedulers())
                .subscribe(new BaseObserver<User>(context) {

                    @Override
                    protected void handleResult(BaseResponse<User> response) {
                        // A non-zero code, or a null user, leaves local storage untouched.
                        if (response.getResultCode() == 0) {
                            User user = response.getData();
                            if (user != null) {
                                ApiUserDb apiUserDb = new ApiUserDb(context);
                                // Stored user data is deleted before the fresh record is inserted,
                                // replacing the old copy rather than adding to it.
                                apiUserDb.delete();
                                apiUserDb.insert(user);
                                // Other code must read the phone number and token under these same
                                // preference keys.
                                PreferencesUtil.putString(context,"phone_mobile",user.phone);
                                PreferencesUtil.putString(context,"pref_token",user.token);
                            }
                        }
                    }

                });
    }
}
