/*
 * Requests car alarms from the app service: the newest page, older pages after a given id, and
 * marking an alarm read. Each request creates an IAppServices client from HttpManager, applies the
 * IO schedulers, binds to the callback's lifecycle, and registers its subscription with BaseModel
 * through addDisposable. The results are turned into AlarmContract callbacks: result code 0 means
 * success, and the size of the returned list against pageSize decides whether paging ends.
 * Completion always ends with hideLoading.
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
import com.zaldalor.pinan.notify.contract.AlarmContract;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 车辆告警数据模型实现
 */
public class AlarmModelImpl extends BaseModel implements AlarmContract.IAlarmModel {

    @Override
    public void getNewAlarm(Context context, int pageSize, int businessType, int read,
                            final AlarmContract.INewAlarmCallBack callBack) {
        // Only pageSize and businessType reach the service; the read argument is not sent.
        HttpManager.getInstance(context).create(IAppServices.class)
                .getNewAlarm(pageSize, businessType)
                .compose(RxSchedulers.applyIoSchedulers())
                .compose(callBack.bindToLifecycle())
                .subscribe(new BaseObserver<List<NotifyBean>>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Handing the subscription to BaseModel lets the model dispose of it along
                        // with its other requests.
                        AlarmModelImpl.this.addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<List<NotifyBean>> response) {
                        // With code 0, an empty list goes to onDataEmpty and a non-empty one to
                        // onGetNewAlarmSuccess, so the success callback never gets an empty list.
                        // Both outcomes then finish the refresh as successful. Any other code
                        // shows the server message first and then finishes the refresh as failed.
                        if (response.getResultCode() == 0) {
                            List<NotifyBean> notifyBeanList = response.getData();
                            if (notifyBeanList.size() == 0) {
                                callBack.onDataEmpty();
                            } else {
                                callBack.onGetNewAlarmSuccess(notifyBeanList);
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
                        // Runs on normal completion, after handleResult has sent its callbacks.
                        callBack.hideLoading();
                    }
                });
    }

    @Override
    public void getMoreAlarm(Context context, int pageSize, int businessType, int id,
                             final AlarmContract.IMoreAlarmCallBack callBack) {
        HttpManager.getInstance(context).create(IAppServices.class)
                .getMoreAlarm(pageSize, businessType, id)
                .compose(RxSchedulers.applyIoSchedulers())
                .compose(callBack.bindToLifecycle())
                .subscribe(new BaseObserver<List<NotifyBean>>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        AlarmModelImpl.this.addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<List<NotifyBean>> response) {
                        if (response.getResultCode() == 0) {
                            List<NotifyBean> notifyBeanList = response.getData();
                            // Paging outcome by size with pageSize 20: 0 items give
                            // onNoMoreData(false) alone; 8 items give onNoMoreData(false) and then
                            // the data; 20 give only the data. A non-zero code reports a failed
                            // load and then shows the server message.
                            if (notifyBeanList.size() == 0) {
                                callBack.onNoMoreData(false);
                            } else if (notifyBeanList.size() < pageSize) {
                                callBack.onNoMoreData(false);
                                callBack.onGetMoreAlarmSuccess(notifyBeanList);
                            } else {
                                callBack.onGetMoreAlarmSuccess(notifyBeanList);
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
    public void setAlarmRead(Context context, int type, int id, final AlarmContract.IAlarmReadCallBack callBack) {
        HttpManager.getInstance(context).create(IAppServices.class)
                .readAlarm(type, id)
                .compose(RxSchedulers.applyIoSchedulers())
                .compose(callBack.bindToLifecycle())
                .subscribe(new BaseObserver<String>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        AlarmModelImpl.this.addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<String> response) {
                        // Only code 0 produces a callback; any other code passes with no callback
                        // from handleResult.
                        if (response.getResultCode() == 0) {
                            callBack.onSetAlarmReadSuccess(response.getData());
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
