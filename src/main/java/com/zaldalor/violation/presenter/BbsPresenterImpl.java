/*
 * Sends forum-post actions (report, share, fetch details, delete, praise, record a share) straight
 * to the service built by HttpManager and reports each outcome to the record-list view. Every
 * method follows the same path: the call is composed with applyIoSchedulers, and a BaseObserver's
 * handleResult treats resultCode 0 as success. Any other code sends errorMsg to onFail. The views
 * are stored once by a constructor; the detail view is set only by the two-argument constructor
 * and is used only when a detail request fails.
 */
package com.zaldalor.violation.presenter;

import android.content.Context;

import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.violation.api.IViolationServices;
import com.zaldalor.violation.bean.Bbs;
import com.zaldalor.violation.contract.BbsContract;

public class BbsPresenterImpl implements BbsContract.IBbsPresenter{
    /**
     * Receives every success and failure callback in this class.
     */
    private BbsContract.IBbsReportRecordView mIBbsReportRecordView;
    /**
     * Stays null when the one-argument constructor is used.
     */
    private BbsContract.IBbsDetailView mIBbsDetailView;

    public BbsPresenterImpl(BbsContract.IBbsReportRecordView IBbsReportRecordView) {
        this.mIBbsReportRecordView = IBbsReportRecordView;
    }

    public BbsPresenterImpl(BbsContract.IBbsReportRecordView IBbsReportRecordView, BbsContract.IBbsDetailView IBbsDetailView) {
        mIBbsReportRecordView = IBbsReportRecordView;
        mIBbsDetailView = IBbsDetailView;
    }

    @Override
    public void reportBbs(Context context, int id) {
        // A service instance is created through HttpManager on every call; the outcome arrives
        // later in handleResult.
        HttpManager.getInstance(context).create(IViolationServices.class)
                .reportBbs(id)
                .compose(RxSchedulers.<BaseResponse<String>>applyIoSchedulers())
                .subscribe(new BaseObserver<String>(context){
                    @Override
                    protected void handleResult(BaseResponse<String> response) {
                        // Only resultCode 0 counts as success; every other code, negative ones
                        // included, goes to onFail with the server's message.
                        if (response.getResultCode() == 0){
                            mIBbsReportRecordView.onReportBbsSuccess();
                        } else {
                            mIBbsReportRecordView.onFail(response.getErrorMsg());
                        }
                    }
                });
    }

    @Override
    public void sharedBbS(Context context, int id, final int position) {
        HttpManager.getInstance(context).create(IViolationServices.class)
                .sharedBBS(id)
                .compose(RxSchedulers.<BaseResponse<String>>applyIoSchedulers())
                .subscribe(new BaseObserver<String>(context){
                    @Override
                    protected void handleResult(BaseResponse<String> response) {
                        if (response.getResultCode() == 0){
                            mIBbsReportRecordView.onSharedBbSSuccess(response.getData(),position);
                        } else {
                            mIBbsReportRecordView.onFail(response.getErrorMsg());
                        }
                    }
                });
    }

    @Override
    public void getBbsDetails(Context context, int id, final int position) {
        HttpManager.getInstance(context).create(IViolationServices.class)
                .getBbsDetails(id)
                .compose(RxSchedulers.<BaseResponse<Bbs>>applyIoSchedulers())
                .subscribe(new BaseObserver<Bbs>(context){
                    @Override
                    protected void handleResult(BaseResponse<Bbs> response) {
                        if (response.getResultCode() == 0){
                            mIBbsReportRecordView.onGetBbsDetailsSuccess(response.getData(),position);
                        } else {
                            // On failure the record view is notified first, then the detail view,
                            // with the same message.
                            mIBbsReportRecordView.onFail(response.getErrorMsg());
                            mIBbsDetailView.onGetBbsDetailFail(response.getErrorMsg());
                        }
                    }
                });
    }

    @Override
    public void deleteBBs(Context context, int id, final int position) {
        HttpManager.getInstance(context).create(IViolationServices.class)
                .deleteBBs(id)
                .compose(RxSchedulers.<BaseResponse<String>>applyIoSchedulers())
                .subscribe(new BaseObserver<String>(context){
                    @Override
                    protected void handleResult(BaseResponse<String> response) {
                        if (response.getResultCode() == 0){
                            mIBbsReportRecordView.onDeleteBbsSuccess(position);
                        } else {
                            mIBbsReportRecordView.onFail(response.getErrorMsg());
                        }
                    }
                });
    }

    @Override
    public void praiseByClick(Context context, int id) {
        HttpManager.getInstance(context).create(IViolationServices.class)
                .praiseByClick(id)
                .compose(RxSchedulers.<BaseResponse<String>>applyIoSchedulers())
                .subscribe(new BaseObserver<String>(context){
                    @Override
                    protected void handleResult(BaseResponse<String> response) {
                        if (response.getResultCode() == 0){
                            // Success always reports 0 instead of a value from the response.
                            mIBbsReportRecordView.onPraiseByClickSuccess(0);
                        } else {
                            mIBbsReportRecordView.onFail(response.getErrorMsg());
                        }
                    }
                });
    }

    @Override
    public void sharedBbsRecord(Context context, int id) {
        HttpManager.getInstance(context).create(IViolationServices.class)
                .sharedBbsRecord(0,id,0)
                .compose(RxSchedulers.<BaseResponse<String>>applyIoSchedulers())
                .subscribe(new BaseObserver<String>(context){
                    @Override
                    protected void handleResult(BaseResponse<String> response) {
                        if (response.getResultCode() == 0){
                            mIBbsReportRecordView.onSharedBbsRecordSuccess();
                        } else {
                            mIBbsReportRecordView.onFail(response.getErrorMsg());
                        }
                    }
                });
    }
}
