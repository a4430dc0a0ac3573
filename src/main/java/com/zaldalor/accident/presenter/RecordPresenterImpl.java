/*
 * Loads the accident record list. Unlike the other accident presenters, it shows no loading dialog
 * first. The model reports back through this presenter, which forwards a list, a no-data signal or
 * an error string to the view unchanged.
 */
package com.zaldalor.accident.presenter;

import android.content.Context;

import com.zaldalor.accident.bean.AccidentRecordBean;
import com.zaldalor.accident.contract.RecordContract;
import com.zaldalor.accident.model.RecordModelImpl;
import com.zaldalor.commonlibrary.mvp.BasePresenter;

import java.util.List;

public class RecordPresenterImpl extends BasePresenter<RecordContract.IRecordView, RecordModelImpl> implements RecordContract.IRecordPresenter, RecordContract.IRecordCallBack {

    @Override
    public void getAccidentRecord(Context context) {
        // The view must already be attached, because every callback result goes straight to
        // getV().
        getM().getAccidentRecord(context,this);
    }

    @Override
    protected RecordModelImpl createM() {
        return new RecordModelImpl();
    }

    @Override
    public void onGetAccidentRecordSuccess(List<AccidentRecordBean> result) {
        getV().onGetAccidentRecordSuccess(result);
    }

    @Override
    public void onNoData() {
        getV().onNoData();
    }

    @Override
    public void onError(String result) {
        getV().onError(result);
    }
}
