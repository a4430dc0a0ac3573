/*
 * Requests system notifications from the app service: the newest page, older pages after a given
 * id, and marking a notification read. Every call builds an IAppServices client from HttpManager,
 * moves the work onto the IO schedulers, binds it to the callback's lifecycle, and registers the
 * subscription with BaseModel. Result code 0 means success. For paging, a returned list shorter
 * than pageSize ends the list, and each request closes with hideLoading on completion.
 */
package com.zaldalor.pinan.notify.model;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BaseModel;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.api.IAppServices;
import com.zaldalor.pinan.notify.bean.Notification;
import com.zaldalor.pinan.notify.contract.NotifyContract;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 通知数据模型实现
 */
public class NotifyModelImpl extends BaseModel implements NotifyContract.INotifyModel {
    @Override
    public void getNewNotification(Context context, int pageSize, int businessType, int read,
                                   final NotifyContract.INewNotifyCallBack callBack) {
        // The request carries only pageSize and businessType; read is accepted but not forwarded.
        HttpManager.getInstance(context).create(IAppServices.class)
                .getNewNotify(pageSize, businessType)
                .compose(RxSchedulers.applyIoSchedulers())
                .compose(callBack.bindToLifecycle())
                .subscribe(new BaseObserver<List<Notification>>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registering the Disposable with BaseModel lets this in-flight request be
                        // disposed through the model.
                        NotifyModelImpl.this.addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<List<Notification>> response) {
                        // With code 0, the callback is chosen by emptiness: 0 items go to
                        // onDataEmpty and anything else to onGetNewNotifySuccess. The refresh is
                        // then finished as successful either way. On a non-zero code the error tip
                        // comes first, then the refresh is finished as failed.
                        if (response.getResultCode() == 0) {
                            List<Notification> notificationList = response.getData();
                            if (notificationList.size() == 0) {
                                callBack.onDataEmpty();
                            } else {
                                callBack.onGetNewNotifySuccess(notificationList);
                            }
                            callBack.onStopRefresh(true);
                        } else {
                            callBack.showErrorTip(response.getErrorMsg());
                            callBack.onStopRefresh(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Called once the stream completes, after the result callbacks.
                        callBack.hideLoading();
                    }
                });
    }

    @Override
    public void getMoreNotification(Context context, int pageSize, int businessType, int id,
                                    final NotifyContract.IMoreNotifyCallBack callBack) {
        HttpManager.getInstance(context).create(IAppServices.class)
                .getMoreNotify(pageSize, businessType, id)
                .compose(RxSchedulers.applyIoSchedulers())
                .compose(callBack.bindToLifecycle())
                .subscribe(new BaseObserver<List<Notification>>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        NotifyModelImpl.this.addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<List<Notification>> response) {
                        if (response.getResultCode() == 0) {
                            List<Notification> notificationList = response.getData();
                            // The list length is compared with pageSize: none returned ends
                            // loading with no data; a short page, e.g. 3 of 20, ends loading and
                            // still delivers its items; a full page only delivers. A server error
                            // marks the load as failed before the message is shown.
                            if (notificationList.size() == 0) {
                                callBack.onNoMoreData(false);
                            } else if (notificationList.size() < pageSize) {
                                callBack.onNoMoreData(false);
                                callBack.onGetMoreNotifySuccess(notificationList);
                            } else {
                                callBack.onGetMoreNotifySuccess(notificationList);
                            }
                        } else {
                            callBack.onNoMoreData(true);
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
    public void setNotifyRead(Context context, int id, final NotifyContract.INotifyReadCallBack callBack) {
        // Marking read sends only the notification id, with no type, unlike the alarm requests.
        HttpManager.getInstance(context).create(IAppServices.class)
                .readNotify(id)
                .compose(RxSchedulers.applyIoSchedulers())
                .compose(callBack.bindToLifecycle())
                .subscribe(new BaseObserver<String>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        NotifyModelImpl.this.addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<String> response) {
                        // Only a zero result code reaches onSetNotifyReadSuccess, which passes on
                        // the server's data string.
                        if (response.getResultCode() == 0) {
                            callBack.onSetNotifyReadSuccess(response.getData());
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
