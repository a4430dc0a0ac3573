/*
 * Runs the three violation-query network requests through Retrofit and RxJava on IO schedulers and
 * turns each response into calls on the caller's callback. The bureau request saves the returned
 * bureaus into a local database before it reports. The violation request splits the response into
 * statistics, records or an empty notice, and then a refresh result. The city request returns the
 * city or an error message. Every subscription is handed to addDisposable when it starts, and only
 * the violation and city requests are also composed with the callback's bindToLifecycle.
 */
package com.zaldalor.pinan.illegal.model;

import android.content.Context;
import android.util.Log;

import com.zaldalor.commonlibrary.mvp.BaseModel;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.api.IAppServices;
import com.zaldalor.pinan.bean.traffic.Bureau;
import com.zaldalor.pinan.bean.traffic.City;
import com.zaldalor.pinan.bean.traffic.TrafficManagementBureaus;
import com.zaldalor.pinan.illegal.bean.Statistics;
import com.zaldalor.pinan.illegal.bean.VehicleViolation;
import com.zaldalor.pinan.illegal.bean.Violation;
import com.zaldalor.pinan.illegal.contract.IllegalContract;
import com.zaldalor.pinan.provider.api.ApiTrafficInfoDb;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class ViolationQueryModelImpl extends BaseModel implements IllegalContract.IViolationQueryModel {

    /**
     * 获取包含所有交管所的信息
     */
    @Override
    public void getTrafficManagementBureaus(final Context context, final IllegalContract.ITrafficCallBack callBack) {
        HttpManager.getInstance(context)
                .getRetrofit()
                .create(IAppServices.class)
                .getTrafficManagementBureaus()
                .compose(RxSchedulers.<List<TrafficManagementBureaus>>applyIoSchedulers())
                .subscribe(new BaseObserver<List<TrafficManagementBureaus>>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        ViolationQueryModelImpl.this.addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<List<TrafficManagementBureaus>> baseResponse) {
                        // Only result code 0 is handled, so this method passes only true to
                        // onGetTrafficManagementBureaus, and any other code produces no callback.
                        if (baseResponse.getResultCode() == 0) {
                            List<TrafficManagementBureaus> lists = baseResponse.getData();
                            Log.d("BaseObserver", "交管所信息:" + lists.toString());
                            ApiTrafficInfoDb apiTrafficInfoDb = new ApiTrafficInfoDb(context);
                            //先清除数据,然后在存储,防止重复存储
                            apiTrafficInfoDb.delete();
                            List<Bureau> lists2;
                            // Each TrafficManagementBureaus entry carries its own bureaus list,
                            // and each list goes in as one batch, so 3 entries mean 3 bulkInsert
                            // calls into the table that was just emptied.
                            for (int i = 0; i < lists.size(); i++) {
                                lists2 = lists.get(i).bureaus;
                                apiTrafficInfoDb.bulkInsert(lists2);
                            }
                            // This is reported only after every batch has been inserted.
                            callBack.onGetTrafficManagementBureaus(true);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The loading tip is hidden on completion, even though this method never
                        // calls showLoading itself.
                        callBack.hideLoading();
                    }
                });
    }

    @Override
    public void getViolationRecord(final Context context, String area, String hphm, String hpzl, String vin, String engineNo, final IllegalContract.IViolationRecordCallBack callBack) {
        // The tip is shown before the request is built, and onComplete below hides it.
        callBack.showLoading("正在查询结果...");
        HttpManager.getInstance(context).create(IAppServices.class)
                .getVehicleViolation(area, hphm, hpzl, vin, engineNo)
                .compose(RxSchedulers.<VehicleViolation>applyIoSchedulers())
                .compose(callBack.<VehicleViolation>bindToLifecycle())
                .subscribe(new BaseObserver<VehicleViolation>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        ViolationQueryModelImpl.this.addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<VehicleViolation> baseResponse) {
                        // Code 0 means success. Any other code reports a failed refresh and then
                        // shows the server's error message.
                        if (baseResponse.getResultCode() == 0) {
                            VehicleViolation vehicleViolation = baseResponse.getData();
                            Log.d("BaseObserver", "违章查询结果:" + vehicleViolation.toString());
                            List<Violation> list = vehicleViolation.list;
                            Statistics statistics = vehicleViolation.statistics;
                            //回调统计信息
                            if (statistics != null) {
                                // Statistics are reported separately from the records, so one
                                // response can produce both a statistics callback and an
                                // empty-record callback.
                                callBack.onGetViolationStatisticsSuccess(statistics);
                            }
                            //回调违章信息
                            if (list != null && list.size() != 0) {
                                callBack.onGetViolationRecordSuccess(list);
                            } else {
                                // A null list and a list of size 0 are treated the same.
                                callBack.onGetViolationRecordEmpty();
                            }
                            //刷新完成
                            callBack.onFinishRefresh(true);
                        } else {
                            // The refresh is also finished in this branch, so the view gets
                            // onFinishRefresh whether or not the result code is 0.
                            callBack.onFinishRefresh(false);
                            // Joining the message to an empty string turns a null error message
                            // into the text "null" instead of passing null on.
                            callBack.showErrorTip("" + baseResponse.getErrorMsg());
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
    public void checkCity(final Context context, String city, final IllegalContract.ICheckCityCallBack iCallBack) {
        HttpManager.getInstance(context)
                .create(IAppServices.class)
                .checkCity(city)
                .compose(RxSchedulers.<City>applyIoSchedulers())
                .compose(iCallBack.<City>bindToLifecycle())
                .subscribe(new BaseObserver<City>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        ViolationQueryModelImpl.this.addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<City> baseResponse) {
                        if (baseResponse.getResultCode() == 0) {
                            // The City from the response is passed on as it is. This request shows
                            // and hides no loading tip.
                            iCallBack.onCheckCitySuccess(baseResponse.getData());
                        } else {
                            // Unlike getViolationRecord, the error message is passed exactly as
                            // returned, with no string concatenation.
                            iCallBack.showErrorTip(baseResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // This only defers to the superclass, because there is no loading tip to
                        // hide.
                        super.onComplete();
                    }
                });
    }
}
