/*
 * Connects the accident detail screen to AccidentDetailModelImpl. Each request shows a loading
 * message and then calls getM() with this presenter as the callback. Each callback method passes
 * its result straight to getV().
 */
package com.zaldalor.accident.presenter;

import android.content.Context;

import com.zaldalor.accident.bean.AccidentDetailBean;
import com.zaldalor.accident.bean.WreckerBean;
import com.zaldalor.accident.contract.AccidentDetailContract;
import com.zaldalor.accident.model.AccidentDetailModelImpl;
import com.zaldalor.commonlibrary.mvp.BasePresenter;

import java.util.List;

public class AccidentDetailPresenterImpl
        extends BasePresenter<AccidentDetailContract.IAccidentDetailView, AccidentDetailModelImpl>
        implements AccidentDetailContract.IAccidentDetailPresenter, AccidentDetailContract.IAccidentDetailCallBack {

    @Override
    protected AccidentDetailModelImpl createM() {
        return new AccidentDetailModelImpl();
    }

    @Override
    public void getInsuranceDetail(Context context, int id) {
        showLoading("正在加载中...");
        // Passing this lets results come back through the IAccidentDetailCallBack methods below.
        getM().getInsuranceDetail(context, id, this);
    }

    @Override
    public void cancelReport(Context context, int id) {
        showLoading("正在操作...");
        // Cancelling uses its own loading text, and its outcome arrives through
        // onCancelReportSuccess.
        getM().cancelReport(context, id, this);
    }

    @Override
    public void onGetAccidentDetailSuccess(AccidentDetailBean detail) {
        getV().onGetAccidentDetailSuccess(detail);
    }

    @Override
    public void onGetAccidentDetailWreckerSuccess(List<WreckerBean> wreckers) {
        getV().onGetAccidentDetailWreckerSuccess(wreckers);
    }

    @Override
    public void onGetAccidentDetailWreckerEmpty() {
        // The empty case carries no data and is forwarded as its own call.
        getV().onGetAccidentDetailWreckerEmpty();
    }

    @Override
    public void onCancelReportSuccess() {
        getV().onCancelReportSuccess();
    }
}
