/*
 * Presents the one-car accident screen: each request shows a loading dialog, then hands the
 * context, data and this presenter, as the callback, to the model. Results come back through
 * onDetailSuccess, onOneCarSuccess and onAccidentCancel, which pass them unchanged to the view. A
 * view must be attached before any request, because getV() is called first.
 */
package com.zaldalor.accident.presenter;

import android.content.Context;

import com.zaldalor.accident.bean.AccidentDetailBean;
import com.zaldalor.accident.bean.AccidentStateBean;
import com.zaldalor.accident.contract.OneCarPerfectInfoContract;
import com.zaldalor.accident.model.OneCarPerfectInfoModelImpl;
import com.zaldalor.commonlibrary.mvp.BasePresenter;

public class OneCarPerfectInfoPresenterImpl extends BasePresenter<OneCarPerfectInfoContract.IOneCarPerfectInfoView, OneCarPerfectInfoModelImpl> implements OneCarPerfectInfoContract.IOneCarPerfectInfoPresenter, OneCarPerfectInfoContract.IOneCarPerfectInfoCallBack {

    @Override
    protected OneCarPerfectInfoModelImpl createM() {
        return new OneCarPerfectInfoModelImpl();
    }

    @Override
    public void getAccidentDetails(Context context, int id) {
        getV().showLoading("加载中...");
        // The presenter passes itself as the callback, so the same instance receives whichever
        // result the model reports.
        getM().getAccidentDetails(context,id,this);
    }


    @Override
    public void accidentStateReport(Context context, AccidentDetailBean detailBean) {
        getV().showLoading("加载中...");
        getM().accidentStateReport(context,detailBean,this);
    }

    @Override
    public void onDetailSuccess(AccidentDetailBean detail) {
        getV().onDetailSuccess(detail);
    }


    @Override
    public void onOneCarSuccess(AccidentStateBean detail) {
        getV().onOneCarSuccess(detail);
    }

    @Override
    public void onAccidentCancel() {
        getV().onAccidentCancel();
    }
}
