/*
 * Connects the violation-query view to ViolationQueryModelImpl. Each request method forwards to
 * the model and passes the presenter itself as the callback. Each callback method relays its
 * result to the view unchanged. The presenter implements all three callback interfaces, so this
 * one object receives every result. The model is built by createM, and getM and getV are inherited
 * from BasePresenter.
 */
package com.zaldalor.pinan.illegal.presenter;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.pinan.bean.traffic.City;
import com.zaldalor.pinan.illegal.bean.Statistics;
import com.zaldalor.pinan.illegal.bean.Violation;
import com.zaldalor.pinan.illegal.contract.IllegalContract;
import com.zaldalor.pinan.illegal.model.ViolationQueryModelImpl;

import java.util.List;

public class ViolationQueryPresenterImpl extends BasePresenter<IllegalContract.IViolationQueryView, ViolationQueryModelImpl> implements IllegalContract.IViolationQueryPresenter, IllegalContract.ITrafficCallBack, IllegalContract.IViolationRecordCallBack, IllegalContract.ICheckCityCallBack {

    @Override
    public void getTrafficManagementBureaus(Context context) {
        // Passing this sends the result back to onGetTrafficManagementBureaus below, which hands
        // it to the view.
        getM().getTrafficManagementBureaus(context, this);
    }

    @Override
    public void checkCity(Context context, String city) {
        getM().checkCity(context, city, this);
    }

    @Override
    protected ViolationQueryModelImpl createM() {
        return new ViolationQueryModelImpl();
    }

    @Override
    public void onGetTrafficManagementBureaus(boolean result) {
        getV().onGetTrafficManagementBureaus(result);
    }

    @Override
    public void onGetViolationStatisticsSuccess(Statistics statistics) {
        getV().onGetViolationStatisticsSuccess(statistics);
    }

    @Override
    public void onGetViolationRecordSuccess(List<Violation> list) {
        getV().onGetViolationRecordSuccess(list);
    }

    @Override
    public void onGetViolationRecordEmpty() {
        getV().onGetViolationRecordEmpty();
    }

    @Override
    public void onFinishRefresh(boolean result) {
        getV().onFinishRefresh(result);
    }

    @Override
    public void onCheckCitySuccess(City city) {
        getV().onCheckCitySuccess(city);
    }

    @Override
    public void getViolationRecord(Context context, String area, String hphm, String hpzl, String vin, String engineNo) {
        // The five query strings reach the model unchanged, and none of them is checked here.
        getM().getViolationRecord(context, area, hphm, hpzl, vin, engineNo, this);
    }
}
