/*
 * Requests a page of report records from the violation service on an IO scheduler, bound to the
 * callback's lifecycle. The outcome goes back through the callback: the data list on result code
 * 0, the server's error message for any other code, and a refresh-finished signal when the stream
 * completes.
 */
package com.zaldalor.violation.model;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BaseModel;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.violation.api.IViolationServices;
import com.zaldalor.violation.bean.Bbs;
import com.zaldalor.violation.contract.ReportRecordContract;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class ReportRecordModelImpl extends BaseModel implements ReportRecordContract.IReportRecordModel {
    @Override
    public void getReportRecordList(Context context, int pageSize, int categoryId, int topicId, int id,  final ReportRecordContract.IReportRecordCallBack callBack) {
        HttpManager.getInstance(context).create(IViolationServices.class)
                .getReportRecordList(pageSize,id,topicId,categoryId)
                .compose(RxSchedulers.<BaseResponse<List<Bbs>>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<List<Bbs>>>bindToLifecycle())
                .subscribe(new BaseObserver<List<Bbs>>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registering the subscription with BaseModel lets it be disposed together
                        // with the model.
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<List<Bbs>> response) {
                        if(response.getResultCode() == 0){
                            callBack.onSuccess(response.getData());
                        }else{
                            callBack.onError(response.getErrorMsg());
                        }
                    }
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // This success-named signal fires on completion whether the result code
                        // was 0 or not.
                        callBack.onRefreshFinishSuccess();
                    }
                });
    }
}
