/*
 * Manages the list of wrecker records attached to one survey: it loads them, deletes one, adds one
 * with a given stance, and submits the list. Every call goes through WreckerListModel, is bound to
 * the view's lifecycle, and sends responses that are not OK to an error tip. Every call except
 * loadWreckers first sends code 230019 to onReportNonexistent. Loading, deleting and submitting
 * show a loading tip that is closed in onComplete; saveWreckerStance shows none. The presenter
 * keeps no list state of its own and hands each result to the view as it arrives.
 */
package com.zaldalor.survey.home.perfect.presenter;

import android.support.annotation.NonNull;

import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.survey.bean.SurveyDetailBean;
import com.zaldalor.survey.bean.SurveyWreckerBean;
import com.zaldalor.survey.home.perfect.contract.WreckerListContract;
import com.zaldalor.survey.home.perfect.model.WreckerListModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WreckerListPresenter extends BasePresenter<WreckerListContract.WreckerListView, WreckerListModel> {

    public WreckerListPresenter(WreckerListContract.WreckerListView baseView) {
        super(baseView);
    }

    @NonNull
    @Override
    protected WreckerListModel createModel() {
        return new WreckerListModel();
    }

    /**
     * params is forwarded to fetchWreckerDetail unchanged. From the response, only the bean's
     * wrecker list is used.
     */
    public void loadWreckers(long businessId, Map<String, String> params) {
        getView().showLoading("加载中...");
        getModel().fetchWreckerDetail(businessId, params)
                .compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<SurveyDetailBean>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<SurveyDetailBean> baseResponse) {
                        if (baseResponse.isOk()) {
                            SurveyDetailBean bean = baseResponse.getData();
                            if (bean != null) {
                                List<SurveyWreckerBean> wreckerBeanList = bean.getWreckers();
                                // A null list is replaced with a new ArrayList so the empty-case
                                // branch below can add to it. An empty list that comes from the
                                // bean gets the placeholder added directly to it.
                                if (wreckerBeanList == null) {
                                    wreckerBeanList = new ArrayList<>();
                                }

                                // an empty list still shows one entry, with stance 1
                                if (wreckerBeanList.isEmpty()) {
                                    // The placeholder is a fresh SurveyWreckerBean with only the
                                    // stance set, so its id and every other field keep the bean's
                                    // defaults.
                                    SurveyWreckerBean wreckerBean = new SurveyWreckerBean();
                                    wreckerBean.setStance(1);
                                    wreckerBeanList.add(wreckerBean);

                                    getView().showWreckers(wreckerBeanList);
                                } else {
                                    // Both branches end in the same showWreckers call; only the
                                    // empty case changes the list beforehand.
                                    getView().showWreckers(wreckerBeanList);
                                }
                            } else {
                                // A successful response with null data counts as a data error here
                                // and shows a fixed tip instead of being ignored.
                                getView().showErrorTip("数据异常");
                            }
                        } else {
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

    /**
     * On success the view gets back the wreckerId that was passed in, not a value from the
     * response. That id names the entry that was removed.
     */
    public void deleteWrecker(long businessId, long wreckerId) {
        getView().showLoading("删除中...");

        getModel().deleteWrecker(businessId, wreckerId)
                .compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<String> baseResponse) {
                        if (baseResponse.isOk()) {
                            getView().onWreckerDeleted(wreckerId);
                        } else if (baseResponse.getCode() == 230019) {
                            getView().onReportNonexistent();
                        } else {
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

    /**
     * Only businessId is sent to submitWrecker; nothing from the view's list goes with it, and the
     * response String is ignored.
     */
    public void submit(long businessId) {
        getView().showLoading("提交中...");

        getModel().submitWrecker(businessId)
                .compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<String> baseResponse) {
                        if (baseResponse.isOk()) {
                            getView().onSubmitSuccess();
                        } else if (baseResponse.getCode() == 230019) {
                            getView().onReportNonexistent();
                        } else {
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

    /**
     * No loading tip is shown. On success, the id from the response, not the orderId argument,
     * goes to onWreckerSaved along with the requested stance.
     */
    public void saveWreckerStance(long orderId, int stance) {

        getModel().addWrecker(orderId, stance)
                .compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<Long>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<Long> baseResponse) {
                        if (baseResponse.isOk()) {
                            // The id is a boxed Long and can be null, so it is checked before
                            // longValue(), which would throw a NullPointerException on null.
                            Long id = baseResponse.getData();
                            if (id != null) {
                                getView().onWreckerSaved(id.longValue(), stance);
                            } else {
                                getView().showErrorTip("数据异常");
                            }
                        } else if (baseResponse.getCode() == 230019) {
                            getView().onReportNonexistent();
                        } else {
                            getView().showErrorTip(baseResponse.getMsg());
                        }
                    }
                });
    }
}
