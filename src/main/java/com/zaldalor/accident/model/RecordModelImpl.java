/*
 * Fetches the user's accident record list and sorts the result into data, no data, or error.
 * Unlike the other models, its observer registers no Disposable through addDisposable and does not
 * override onComplete. This class therefore never calls hideLoading; only the callback's
 * bindToLifecycle ends the request early.
 */
package com.zaldalor.accident.model;

import android.content.Context;

import com.zaldalor.accident.api.IAccidentServices;
import com.zaldalor.accident.bean.AccidentRecordBean;
import com.zaldalor.accident.contract.RecordContract;
import com.zaldalor.commonlibrary.mvp.BaseModel;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;

import java.util.List;

public class RecordModelImpl extends BaseModel implements RecordContract.IRecordModel {
    @Override
    public void getAccidentRecord(Context context, final RecordContract.IRecordCallBack callBack) {
        HttpManager.getInstance(context).create(IAccidentServices.class)
                .getAccidentRecord()
                .compose(RxSchedulers.<BaseResponse<List<AccidentRecordBean>>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<List<AccidentRecordBean>>>bindToLifecycle())
                .subscribe(new BaseObserver<List<AccidentRecordBean>>(context) {
                    // On code 0, both a null list and an empty list go to onNoData, so
                    // onGetAccidentRecordSuccess only ever receives a list with at least one
                    // record.
                    @Override
                    protected void handleResult(BaseResponse<List<AccidentRecordBean>> response) {
                        if (response.getResultCode() == 0) {
                            List<AccidentRecordBean> data = response.getData();
                            if (data != null && data.size() > 0) {
                                callBack.onGetAccidentRecordSuccess(response.getData());
                            } else {
                                callBack.onNoData();
                            }
                        } else {
                            // Failures go to onError rather than showErrorTip, so the record
                            // screen decides for itself how to display them.
                            callBack.onError(response.getErrorMsg());
                        }
                    }
                });
    }
}
