/*
 * Drives the survey-state view by pairing it with a SurveyStateModel and turning each model
 * Observable into view callbacks. Each public method starts one request, binds it to the view's
 * lifecycle through bindToLifecycle, and reads the BaseResponse in a BaseObserver: success data
 * goes to the matching show method, and failures, where handled, go to showErrorTip or
 * showNetError. The statistics and status-switch calls wrap the request in showLoading and
 * hideLoading, while the surveyor read and the detail load show no loading indicator.
 */
package com.zaldalor.survey.home.state.presenter;

import android.support.annotation.NonNull;

import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.survey.bean.SurveyDetailBean;
import com.zaldalor.survey.bean.SurveyStatisticsBean;
import com.zaldalor.survey.bean.SurveyorBean;
import com.zaldalor.survey.home.state.contract.SurveyStateView;
import com.zaldalor.survey.home.state.model.SurveyStateModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SurveyStatePresenter extends BasePresenter {

    public SurveyStatePresenter(SurveyStateView.StateView mvpView) {
        super(mvpView);
    }

    /**
     * Overriding this is the way to give the presenter another SurveyStateModel, since createModel
     * simply delegates to it and the methods below cast getModel() to that type.
     */
    protected SurveyStateModel createStateModel(){
        return new SurveyStateModel();
    }

    @Override
    protected BaseModel createModel() {
        return createStateModel();
    }

    /**
     * 获取订单统计
     */
    public void loadStatistics(){
        ((SurveyStateView.StateView) getView()).showLoading("加载中...");
        ((SurveyStateModel) getModel()).getStatistics()
                .compose(((SurveyStateView.StateView) getView()).<BaseResponse<SurveyStatisticsBean>>bindToLifecycle())
                .subscribe(new BaseObserver<SurveyStatisticsBean>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<SurveyStatisticsBean> response) {
                        if (response.isOk()){
                            SurveyStatisticsBean data = response.getData();
                            // A successful reply without data leaves the current statistics on
                            // screen.
                            if (data != null) {
                                ((SurveyStateView.StateView) getView()).showStatistics(data);
                            }
                        } else {
                            ((SurveyStateView.StateView) getView()).showErrorTip(response.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // hideLoading runs after the base completion handling, once the stream
                        // completes.
                        super.onComplete();
                        ((SurveyStateView.StateView) getView()).hideLoading();
                    }
                });
    }

    /**
     * 获取当前接单状态
     */
    public void loadSurveyor(){
        ((SurveyStateModel) getModel()).getSurveyor()
                .compose(((SurveyStateView.StateView) getView()).<BaseResponse<SurveyorBean>>bindToLifecycle())
                .subscribe(new BaseObserver<SurveyorBean>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<SurveyorBean> response) {
                        if (response.isOk()){
                            // Unlike the other success paths, the data is passed on even when
                            // null, so showSurveyor must accept null here.
                            SurveyorBean bean = response.getData();
                            ((SurveyStateView.StateView) getView()).showSurveyor(bean);
                        } else {
                            // Network failures go to showNetError and all other failures to
                            // showErrorTip, both with the response message.
                            if (response.isNetError()) {
                                ((SurveyStateView.StateView) getView()).showNetError(response.getMsg());
                            } else {
                                ((SurveyStateView.StateView) getView()).showErrorTip(response.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * 操作当前接单状态
     */
    public void operateSurveyor(int receiveStatus){
        ((SurveyStateView.StateView) getView()).showLoading("正在操作...");
        ((SurveyStateModel) getModel()).operateSurveyor(receiveStatus)
                .compose(((SurveyStateView.StateView) getView()).<BaseResponse<SurveyorBean>>bindToLifecycle())
                .subscribe(new BaseObserver<SurveyorBean>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<SurveyorBean> response) {
                        if (response.isOk()){
                            SurveyorBean bean = response.getData();
                            // A null bean keeps the previously shown receiving state.
                            if (bean != null) {
                                ((SurveyStateView.StateView) getView()).showSurveyor(bean);
                            }
                        } else {
                            ((SurveyStateView.StateView) getView()).showErrorTip(response.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        ((SurveyStateView.StateView) getView()).hideLoading();
                    }
                });
    }

    /**
     * 获取订单详情
     */
    public void loadSurveyDetails(String statusEqual){
        Map<String,String> map = new HashMap<>();
        // Page 1 with a page size of 1 requests only the first page, holding a single entry.
        map.put("pageIndex","1");
        map.put("pageSize","1");
        map.put("certifiedNotWait","1");
        // statusEqual is put as given, including null, which HashMap accepts as a value.
        map.put("statusEqual",statusEqual);

        ((SurveyStateModel) getModel()).getSurveyDetails(map)
                .compose(((SurveyStateView.StateView) getView()).<BaseResponse<List<SurveyDetailBean>>>bindToLifecycle())
                .subscribe(new BaseObserver<List<SurveyDetailBean>>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<List<SurveyDetailBean>> response) {
                        // Only success is handled: a failed reply changes nothing on the view and
                        // shows no tip, and the data list is passed on even when null.
                        if (response.isOk()){
                            List<SurveyDetailBean> data = response.getData();
                            ((SurveyStateView.StateView) getView()).showSurveyDetails(data);
                        }
                    }
                });
    }
}
