/*
 * Presents a paged accident-record list through BasePresenter. createM supplies an
 * InsuranceReportListModelImpl, setCallBack registers this presenter with the object _M() returns,
 * and each callback method passes its result straight to _V(). The start, pause and resume hooks
 * do nothing.
 */
package com.zaldalor.pinan.activitys.insurance.presenter;

import android.content.Context;

import com.zaldalor.basemodule.mvp.BasePresenter;
import com.zaldalor.pinan.activitys.insurance.contract.InsuranceReportListContract;
import com.zaldalor.pinan.activitys.insurance.model.InsuranceReportListModelImpl;
import com.zaldalor.pinan.bean.AccidentRecord;

import java.util.List;

public class InsruanceReportListPresenterImpl extends BasePresenter<InsuranceReportListContract.IInsuranceReportListView<AccidentRecord>, InsuranceReportListModelImpl>
        implements
        InsuranceReportListContract.IInsuranceReportListPresenter,
        InsuranceReportListContract.IInsuranceReportListCallBack<AccidentRecord>{



    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void getInsuranceReportList(Context mContext,boolean isRefresh) {
        // The boolean goes through unchanged; the separate stop callbacks below distinguish ending
        // a refresh from ending a load-more.
        _M().getInsuranceReportList(mContext,isRefresh);
    }

    @Override
    protected InsuranceReportListModelImpl createM() {
        return new InsuranceReportListModelImpl();
    }

    @Override
    protected void setCallBack() {
         _M().setCallBack(this);
    }



    @Override
    public void onGetInsuranceReportListSuccess(List<AccidentRecord> beans) {
        // Unlike the other presenters in this package, these callbacks call _V() with no
        // attached-view check.
        _V().onGetInsuranceReportListSuccess(beans);
    }

    @Override
    public void onNoData() {
        _V().onNoData();
    }

    @Override
    public void onStopRefresh() {
        _V().onStopRefresh();
    }

    @Override
    public void onStopLoadmore() {
        _V().onStopLoadmore();
    }

    @Override
    public void onEnableRefreshOrLoadmore(boolean isBool, boolean isRefresh) {
        _V().onEnableRefreshOrLoadmore(isBool,isRefresh);
    }
}
