/*
 * Forwards three requests to AccidentReportModelImpl with itself as the callback: cancelling a
 * case, loading dealing accidents by type, and checking the accident limit at a location. Each
 * success result goes back to the view unchanged.
 */
package com.zaldalor.accident.presenter;

import android.content.Context;

import com.zaldalor.accident.bean.AccidentLimitBean;
import com.zaldalor.accident.bean.AccidentUnfinishedBean;
import com.zaldalor.accident.contract.AccidentReportContract;
import com.zaldalor.accident.model.AccidentReportModelImpl;
import com.zaldalor.commonlibrary.mvp.BasePresenter;

import java.util.List;

public class AccidentReportPresenterImpl
        extends BasePresenter<AccidentReportContract.IAccidentReportView, AccidentReportModelImpl>
        implements AccidentReportContract.IAccidentReportPresenter, AccidentReportContract.IAccidentReportCallBack {

    @Override
    public void cancelCase(Context context, int id) {
        // All three requests show the same loading text through the view before calling the model.
        getV().showLoading("正在加载中...");
        getM().cancelCase(context, id, this);
    }

    @Override
    public void getDealingAccident(Context context, int type) {
        getV().showLoading("正在加载中...");
        // type is passed on unchecked, and its meaning rests with the model.
        getM().getDealingAccident(context, type, this);
    }

    @Override
    public void getAccidentLimit(Context context, double latitude, double longitude) {
        getV().showLoading("正在加载中...");
        getM().getAccidentLimit(context, latitude, longitude, this);
    }

    @Override
    protected AccidentReportModelImpl createM() {
        return new AccidentReportModelImpl();
    }

    @Override
    public void onCancelCaseSuccess() {
        getV().onCancelCaseSuccess();
    }

    @Override
    public void onAccidentLimitSuccess(AccidentLimitBean accidentLimit, String serverTime) {
        // The server time arrives with the limit data and is passed on with it, untouched.
        getV().onAccidentLimitSuccess(accidentLimit, serverTime);
    }

    @Override
    public void onDealingAccidentSuccess(List<AccidentUnfinishedBean> accidentList) {
        getV().onDealingAccidentSuccess(accidentList);
    }
}
