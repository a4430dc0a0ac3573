/*
 * Loads one accident's details for the police advice screen. It shows a loading dialog, asks the
 * model with this presenter as the callback, and forwards the detail or the cancellation straight
 * to the attached view.
 */
package com.zaldalor.accident.presenter;

import android.content.Context;

import com.zaldalor.accident.bean.AccidentDetailBean;
import com.zaldalor.accident.contract.PoliceAdviceContract;
import com.zaldalor.accident.model.PoliceAdviceModelImpl;
import com.zaldalor.commonlibrary.mvp.BasePresenter;

public class PoliceAdvicePresenterImpl extends BasePresenter<PoliceAdviceContract.IPoliceAdviceView, PoliceAdviceModelImpl> implements PoliceAdviceContract.IPoliceAdvicePresenter, PoliceAdviceContract.IPoliceAdviceCallBack {

    @Override
    public void getAccidentDetail(Context context, int id) {
        getV().showLoading("获取交警指导意见");
        getM().getAccidentDetail(context,id,this);
    }


    @Override
    protected PoliceAdviceModelImpl createM() {
        return new PoliceAdviceModelImpl();
    }

    @Override
    public void onGetAccidentDetailSuccess(AccidentDetailBean result) {
        getV().onGetAccidentDetailSuccess(result);
    }

    @Override
    public void onAccidentCancel() {
        getV().onAccidentCancel();
    }
}
