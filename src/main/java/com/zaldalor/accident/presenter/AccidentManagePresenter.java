/*
 * Drives the accident home screen. It cancels an accident, lists ongoing accidents of a type, and
 * checks the accident limit for a position. Each call shows a loading message, subscribes through
 * the view's lifecycle binding, and hands ok data to its own view callback. Any other response
 * shows the server message. Loading is hidden in onComplete, after the base observer's own
 * completion handling.
 */
package com.zaldalor.accident.presenter;

import android.support.annotation.NonNull;

import com.zaldalor.accident.bean.AccidentLimitBean;
import com.zaldalor.accident.contract.AccidentHomeContract;
import com.zaldalor.accident.model.AccidentManageApi;
import com.zaldalor.basemodule.bean.accident.AccidentBean;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;

import java.util.List;

/**
 * Description:事故管理逻辑实现
 *
 **/

public class AccidentManagePresenter extends BasePresenter<AccidentHomeContract.AccidentHomeView, AccidentManageApi> {

    @NonNull
    @Override
    protected AccidentManageApi createModel() {
        // createModel delegates to createRemote, so a subclass can supply another
        // AccidentManageApi.
        return createRemote();
    }

    @NonNull
    protected AccidentManageApi createRemote() {
        return new AccidentManageApi();
    }

    public AccidentManagePresenter(AccidentHomeContract.AccidentHomeView view) {
        super(view);
    }

    /**
     * 取消事故
     * @param accidentId 事故Id
     */
    public void cancelAccident(long accidentId) {
        // Loading is shown before the request starts and cleared in onComplete below.
        getView().showLoading("正在取消...");
        getModel().cancelAccident(accidentId)
                .compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<String> baseResponse) {
                        // onCancelReportSucceed fires only on an ok response; the returned text is
                        // not used.
                        if (baseResponse.isOk()) {
                            getView().onCancelReportSucceed();
                        }else {
                            // Any response that is not ok, network errors included, shows the
                            // server message here.
                            getView().showErrorTip(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // super.onComplete runs first, so BaseObserver's completion handling
                        // happens before the indicator is hidden.
                        getView().hideLoading();
                    }
                });

    }

    /**
     * 根据事故类型获取事故数据
     * @param accidentType 事故类型
     */
    public void loadAccidentsByType(int accidentType) {
        getView().showLoading("加载中...");
        getModel().getAccidentsByType(accidentType)
                .compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<List<AccidentBean>>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<List<AccidentBean>> baseResponse) {
                        if (baseResponse.isOk()) {
                            // The list is passed on as returned, null or empty included, and is
                            // not checked in this presenter.
                            getView().onAccidentsLoaded(baseResponse.getData());
                        }else {
                            getView().showErrorTip(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Same order as in cancelAccident: base completion first, then hide.
                        getView().hideLoading();
                    }
                });
    }

    /**
     * 获取当前坐标下的事故上限
     * @param latitude 纬度
     * @param longitude 经度
     */
    public void loadAccidentLimit(double latitude, double longitude) {
        // The loading text matches loadAccidentsByType, so the view cannot tell the two apart by
        // it.
        getView().showLoading("加载中...");
        getModel().getAccidentLimit(latitude, longitude)
                .compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<AccidentLimitBean>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<AccidentLimitBean> baseResponse) {
                        if (baseResponse.isOk()) {
                            // The limit bean goes to onLimitChecked without being inspected in
                            // this presenter.
                            getView().onLimitChecked(baseResponse.getData());
                        }else {
                            getView().showErrorTip(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getView().hideLoading();
                    }
                });
    }
}
