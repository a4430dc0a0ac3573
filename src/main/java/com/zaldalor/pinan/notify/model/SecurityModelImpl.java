/*
 * Requests security alarms from the app service: the newest page, older pages after an id, and
 * marking one read through the same readAlarm endpoint. Each call creates an IAppServices client
 * from HttpManager, applies the IO schedulers and the callback's lifecycle binding, and registers
 * its subscription with BaseModel. The results map to SecurityContract callbacks. Result code 0 is
 * success and -1 is reported as a network error instead of a general error tip. A list shorter
 * than pageSize ends paging, and completion calls hideLoading.
 */
package com.zaldalor.pinan.notify.model;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BaseModel;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.api.IAppServices;
import com.zaldalor.pinan.notify.bean.NotifyBean;
import com.zaldalor.pinan.notify.contract.SecurityContract;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 安防车辆告警数据模型实现
 */
public class SecurityModelImpl extends BaseModel implements SecurityContract.ISecurityModel {
    @Override
    public void getNewAlarm(Context context, int size, int type, final SecurityContract.INewAlarmCallBack callBack) {
        // Only size and type are sent; unlike the other list models, this method has no read
        // parameter.
        HttpManager.getInstance(context).create(IAppServices.class)
                .getNewAlarm(size, type)
                .compose(RxSchedulers.applyIoSchedulers())
                .compose(callBack.bindToLifecycle())
                .subscribe(new BaseObserver<List<NotifyBean>>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The subscription is kept by BaseModel so it can be disposed of with the
                        // model's other requests.
                        SecurityModelImpl.this.addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<List<NotifyBean>> response) {
                        // Three outcomes: 0 is success; -1 shows a network error and finishes the
                        // refresh as failed; any other code shows the server message and finishes
                        // the refresh as failed.
                        if (response.getResultCode() == 0) {
                            // An empty success goes to onDataEmpty, and only a non-empty list
                            // reaches onRefreshSuccess. The refresh is finished as successful
                            // after either one.
                            List<NotifyBean> notifyBeanList = response.getData();
                            if (notifyBeanList.size() == 0) {
                                callBack.onDataEmpty();
                            } else {
                                callBack.onRefreshSuccess(notifyBeanList);
                            }
                            callBack.onStopRefresh(true);
                        } else if (response.getResultCode() == -1) {
                            callBack.showNetError(response.getErrorMsg());
                            callBack.onStopRefresh(false);
                        } else {
                            callBack.showErrorTip(response.getErrorMsg());
                            callBack.onStopRefresh(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Runs on normal completion, after the result callbacks.
                        callBack.hideLoading();
                    }
                });
    }

    @Override
    public void getMoreAlarm(Context context, int pageSize, int businessType, int id,
                             final SecurityContract.IMoreAlarmCallBack callBack) {
        HttpManager.getInstance(context).create(IAppServices.class)
                .getMoreAlarm(pageSize, businessType, id)
                .compose(RxSchedulers.applyIoSchedulers())
                .compose(callBack.bindToLifecycle())
                .subscribe(new BaseObserver<List<NotifyBean>>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        SecurityModelImpl.this.addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<List<NotifyBean>> response) {
                        if (response.getResultCode() == 0) {
                            List<NotifyBean> notifyBeanList = response.getData();
                            // With pageSize 20: 0 items give onNoMoreData(false) only; 12 items
                            // give onNoMoreData(false) and then onLoadMoreSuccess; 20 give only
                            // onLoadMoreSuccess.
                            if (notifyBeanList.size() == 0) {
                                callBack.onNoMoreData(false);
                            } else if (notifyBeanList.size() < pageSize) {
                                callBack.onNoMoreData(false);
                                callBack.onLoadMoreSuccess(notifyBeanList);
                            } else {
                                callBack.onLoadMoreSuccess(notifyBeanList);
                            }
                        } else if (response.getResultCode() == -1) {
                            // On -1 the network error is shown before the load is marked failed.
                            // For other codes the failure is marked first and the server message
                            // shown after.
                            callBack.showNetError(response.getErrorMsg());
                            callBack.onNoMoreData(true);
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
    public void setSecurityRead(Context context, int type, int id, final SecurityContract.ISecurityReadCallBack callBack) {
        // Uses the same readAlarm endpoint and arguments as AlarmModelImpl.setAlarmRead, with a
        // different callback.
        HttpManager.getInstance(context).create(IAppServices.class)
                .readAlarm(type, id)
                .compose(RxSchedulers.applyIoSchedulers())
                .compose(callBack.bindToLifecycle())
                .subscribe(new BaseObserver<String>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        SecurityModelImpl.this.addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<String> response) {
                        // A non-zero result code produces no callback here; code 0 passes the
                        // server's data string on.
                        if (response.getResultCode() == 0) {
                            callBack.onSetSecurityReadSuccess(response.getData());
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
