/*
 * Drives the survey info page: loading an order's detail, cancelling the order, finding the
 * device's current position and uploading a position. Every action first calls showLoading with
 * its own message, binds its stream to the view's lifecycle, and hides the loading indicator when
 * the stream completes. The three network actions go through InfoModel and the BaseObserver result
 * check, while locate reads a LocationProvider with a plain Observer. The provider is created
 * inside createModel, so locate relies on createModel having run before it is called.
 */
package com.zaldalor.survey.home.info.presenter;

import android.support.annotation.NonNull;

import com.baidu.location.BDLocation;
import com.zaldalor.basemodule.service.LocationProvider;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.survey.bean.SurveyDetailBean;
import com.zaldalor.survey.home.info.contract.InfoContract;
import com.zaldalor.survey.home.info.model.InfoModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 类 名    : 信息页面Presenter
 */

public class SurveyInfoPresenter extends BasePresenter<InfoContract.InfoView,InfoModel> {

    /**
     * Source of the device position for locate; it stays null until createModel assigns it.
     */
    private LocationProvider locator;

    public SurveyInfoPresenter(InfoContract.InfoView view) {
        super(view);
    }

    protected InfoModel createModel(){
        locator = new LocationProvider();
        return new InfoModel();
    }

    public void loadDetail(long id) {
        getView().showLoading("加载中...");
        getModel().fetchDetail(id).compose(getView().<BaseResponse<SurveyDetailBean>>bindToLifecycle()).subscribe(new BaseObserver<SurveyDetailBean>() {
            @Override
            protected void handleResult(@NonNull BaseResponse<SurveyDetailBean> baseResponse) {
                if (baseResponse.isOk()){
                    SurveyDetailBean bean = baseResponse.getData();
                    getView().showDetail(bean);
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

    public void cancelSurvey(long id) {
        getView().showLoading("取消中...");
        getModel().cancelSurvey(id).compose(getView().<BaseResponse<String>>bindToLifecycle()).subscribe(new BaseObserver<String>() {
            @Override
            protected void handleResult(@NonNull BaseResponse<String> baseResponse) {
                if (baseResponse.isOk()){
                    getView().showCancelled();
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

    public void locate() {
        getView().showLoading("获取当前位置");
        // A plain Observer is used, so errors are handled below instead of by BaseObserver;
        // onSubscribe keeps no Disposable, leaving disposal to the lifecycle binding.
        locator.getLocation().compose(getView().<BDLocation>bindToLifecycle()).subscribe(new Observer<BDLocation>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BDLocation location) {
                // Each emitted location goes to the view, while the loading indicator stays until
                // onComplete or onError.
                getView().showLocation(location);
            }

            @Override
            public void onError(Throwable e) {
                // Loading is hidden before the tip so an error does not leave the indicator
                // showing.
                getView().hideLoading();
                getView().showErrorTip(e.getMessage());
            }

            @Override
            public void onComplete() {
                getView().hideLoading();
            }

        });
    }

    /**
     * 发送地址
     */
    public void sendLocation(long id, double latitude, double longitude, int type) {
        getView().showLoading("发送中...");
        getModel().uploadLocation(id,latitude,longitude,type).compose(getView().<BaseResponse<String>>bindToLifecycle()).subscribe(new BaseObserver<String>() {
            @Override
            protected void handleResult(@NonNull BaseResponse<String> baseResponse) {
                // This response is checked with isSuccess and getErrorMsg, not the isOk and getMsg
                // used by the other handlers in this class.
                if (baseResponse.isSuccess()){
                    getView().showSent();
                }else {
                    getView().showErrorTip(baseResponse.getErrorMsg());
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
