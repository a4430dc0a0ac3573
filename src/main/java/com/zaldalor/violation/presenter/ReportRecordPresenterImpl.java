/*
 * Connects the report-record list view to ReportRecordModelImpl. getReportRecordList hands all
 * paging and filter arguments to the model, with this presenter as the callback. onSuccess,
 * onRefreshFinishSuccess and onError then pass the model's results to the view unchanged.
 */
package com.zaldalor.violation.presenter;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.violation.bean.Bbs;
import com.zaldalor.violation.contract.ReportRecordContract;
import com.zaldalor.violation.model.ReportRecordModelImpl;

import java.util.List;

public class ReportRecordPresenterImpl extends BasePresenter<ReportRecordContract.IReportRecordView, ReportRecordModelImpl>
        implements ReportRecordContract.IReportRecordPresenter, ReportRecordContract.IReportRecordCallBack {

    @Override
    protected ReportRecordModelImpl createM() {
        return new ReportRecordModelImpl();
    }

    @Override
    public void getReportRecordList(Context context, int pageSize, int categoryId, int topicId, int id) {
        // No loading message is shown before this request.
        getM().getReportRecordList(context, pageSize, categoryId, topicId, id, this);
    }

    @Override
    public void onSuccess(List<Bbs> reportRecordList) {
        getV().onSuccess(reportRecordList);
    }

    @Override
    public void onRefreshFinishSuccess() {
        getV().onRefreshFinishSuccess();
    }

    @Override
    public void onError(String error) {
        getV().onError(error);
    }

}
