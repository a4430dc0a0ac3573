/*
 * Loads pages of survey records and reports the outcome to the view. loadRecords builds the string
 * query, requests it through the model and binds the stream to the view's lifecycle. The result
 * then goes to one of three outcomes: success, network error or other error. Each outcome is
 * further split by whether the call was a refresh or a load-more.
 */
package com.zaldalor.survey.home.record.presenter;

import android.support.annotation.NonNull;

import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.survey.bean.SurveyDetailBean;
import com.zaldalor.survey.home.record.contract.RecordContract;
import com.zaldalor.survey.home.record.model.RecordModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 *     desc  : 测勘记录presenter
 * </pre>
 */
public class RecordPresenter extends BasePresenter<RecordContract.RecordView,
        RecordModel> {

    public RecordPresenter(RecordContract.RecordView view) {
        super(view);
    }

    @Override
    protected RecordModel createModel() {
        return new RecordModel();
    }

    /**
     * 加载记录
     *
     * @param pageSize  页面大小
     * @param pageIndex 加载索引
     * @param isRefresh 是否刷新
     */
    public void loadRecords(int pageIndex, final int pageSize, final boolean isRefresh) {
        // Page values are sent as decimal strings; whether pageIndex starts at 0 or 1 is left to
        // the caller.
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", pageSize + "");
        getModel().requestRecords(params)
                .compose(getView().<BaseResponse<List<SurveyDetailBean>>>bindToLifecycle())
                .subscribe(new BaseObserver<List<SurveyDetailBean>>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<List<SurveyDetailBean>> resp) {
                        if (resp.isOk()) {
                            List<SurveyDetailBean> data = resp.getData();
                            // A refresh passes the data as received, even null or empty, and
                            // always reports finishRefresh(true) on success.
                            if (isRefresh) {
                                getView().showRecords(data);
                                getView().finishRefresh(true);
                            } else {
                                // On load-more, the second finishLoadMore argument is true only
                                // when the page came back full. With pageSize 20, a page of 20
                                // gives true and a page of 13 gives false. A null or empty page
                                // skips appendRecords and gives false.
                                if (data != null && !data.isEmpty()) {
                                    getView().appendRecords(data);
                                    getView().finishLoadMore(true,
                                            data.size() == pageSize);
                                } else {
                                    getView().finishLoadMore(true, false);
                                }
                            }
                        } else if (resp.isNetError()) {
                            if (isRefresh) {
                                getView().finishRefresh(false);
                            } else {
                                getView().finishLoadMore(false, true);
                            }
                            getView().showNetError(resp.getMsg());
                        } else {
                            if (isRefresh) {
                                getView().finishRefresh(false);
                            } else {
                                getView().finishLoadMore(false, true);
                            }
                            getView().showErrorTip(resp.getMsg());
                        }
                    }
                });
    }
}
