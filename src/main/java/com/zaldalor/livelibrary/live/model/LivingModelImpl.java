/*
 * Model that sends live-related HTTP requests and passes the results to a LiveContract.LiveView.
 * Each load method creates a service proxy, applies IO schedulers and the view's lifecycle
 * binding, then subscribes a BaseObserver. That observer registers its Disposable through
 * addDisposable, hands data from ok responses to a view callback, and calls hideLoading in
 * onComplete. No method reads its Context parameter. loadFlowInfo and loadLiveInfo get their
 * service from HttpUtils, and the other three use HttpManager.
 */
package com.zaldalor.livelibrary.live.model;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.zaldalor.basemodule.api.ApiService;
import com.zaldalor.basemodule.bean.device.flow.FlowInfoBean;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.livelibrary.api.MirrorApiService;
import com.zaldalor.livelibrary.bean.LiveBean;
import com.zaldalor.livelibrary.bean.LiveStateBean;
import com.zaldalor.livelibrary.live.contract.LiveContract;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class LivingModelImpl extends BaseModel{

    /**
     * Fetches flow info for imei. The view gets data only when the response is ok and
     * carries non-null data; otherwise nothing is shown.
     */
    public void loadFlowInfo(Context context, long imei, final LiveContract.LiveView iLivingView) {
        // Gets the proxy from the HttpUtils singleton rather than HttpManager.
        ApiService apiService = HttpUtils.Companion.getInstance().create(ApiService.class);
        apiService.getFlowInfo(imei)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers())
                .compose(iLivingView.bindToLifecycle())
                .subscribe(new BaseObserver<FlowInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Passes the subscription to BaseModel as well as binding it to the view
                        // lifecycle.
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<FlowInfoBean> baseResponse) {
                        // A non-ok response is dropped here with no error shown.
                        if (baseResponse.isOk()) {
                            FlowInfoBean infoBean = baseResponse.getData();
                            if (infoBean != null) {
                                Logger.t("LivingModelImpl").d("infoBean:" + infoBean.toString());
                                iLivingView.showFlowInfo(infoBean);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // hideLoading is reached through onComplete, after handleResult has run
                        // for the single response.
                        iLivingView.hideLoading();
                    }
                });
    }

    /**
     * Unlike loadFlowInfo, this passes the data to showLive without a null check, so an ok
     * response with no data reaches the view as null.
     */
    public void loadLiveInfo(Context context, int userId, final LiveContract.LiveView iLivingView) {
        HttpUtils.Companion.getInstance().create(MirrorApiService.class).getLiveInfo(userId)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers())
                .compose(iLivingView.bindToLifecycle())
                .subscribe(new BaseObserver<LiveBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<LiveBean> baseResponse) {
                        if (baseResponse.isOk()) {
                            LiveBean liveBean = baseResponse.getData();
                            iLivingView.showLive(liveBean);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        iLivingView.hideLoading();
                    }
                });
    }

    /**
     * The only load method that reports failure: the message of a non-ok response goes to
     * showErrorTip.
     */
    public void loadLiveDetail(Context context, int liveId, final LiveContract.LiveView iLivingView){
        HttpUtils.Companion.getInstance().create(MirrorApiService.class)
                .getLiveDetail(liveId)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers())
                .compose(iLivingView.bindToLifecycle())
                .subscribe(new BaseObserver<LiveBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<LiveBean> baseResponse) {
                        if(baseResponse.isOk()){
                            LiveBean liveList = baseResponse.getData();
                            iLivingView.showLiveDetail(liveList);
                        }else {
                            iLivingView.showErrorTip(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        iLivingView.hideLoading();
                    }
                });
    }

    /**
     * requestUserInfo picks the endpoint. When it is true, getLiveStateWithUserInfo receives both
     * flags. When it is false, getLiveState receives only requestRecordingState and requestingFlow
     * is ignored. For example, (42, true, true, false) calls getLiveState(42, true).
     */
    public void loadLiveState(Context context, long userId, boolean requestRecordingState, boolean requestingFlow, boolean requestUserInfo, final LiveContract.LiveView iLivingView){
        MirrorApiService apiService = HttpManager.Companion.getInstance().create(MirrorApiService.class);
        Observable<BaseResponse<LiveStateBean>> observable;
        if(requestUserInfo){
            observable = apiService.getLiveStateWithUserInfo(userId, requestRecordingState, requestingFlow);
        }else {
            observable = apiService.getLiveState(userId, requestRecordingState);
        }

        // Both endpoints return the same response type, so one subscription handles either choice.
        observable.compose(RxSchedulers.INSTANCE.applyIoSchedulers())
                .compose(iLivingView.bindToLifecycle())
                .subscribe(new BaseObserver<LiveStateBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<LiveStateBean> baseResponse) {
                        if(baseResponse.isOk()){
                            LiveStateBean liveState = baseResponse.getData();
                            iLivingView.showLiveState(liveState);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        iLivingView.hideLoading();
                    }
                });
    }

    /**
     * The response data is an Integer, which must be unboxed before showCode.
     */
    public void loadLiveStatus(Context context, long orgId, boolean ownerOrDirector, final LiveContract.LiveView iLivingView){
        HttpManager.Companion.getInstance().create(MirrorApiService.class)
                .getLiveStatus(orgId, ownerOrDirector)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers())
                .compose(iLivingView.bindToLifecycle())
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<Integer> baseResponse) {
                        if(baseResponse.isOk()){
                            Integer code = baseResponse.getData();
                            // intValue() needs an ok response to carry non-null data.
                            iLivingView.showCode(code.intValue());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        iLivingView.hideLoading();
                    }
                });
    }
}
