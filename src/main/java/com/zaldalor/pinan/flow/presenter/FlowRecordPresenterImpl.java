/*
 * Sits between the activity and the model: it starts requests, showing a loading dialog first, and
 * relays model results to whichever view is attached. The view is held until detachView; after
 * that, every relay method skips its work. Data, empty and error outcomes close the loading
 * dialog, while completion and refresh-end signals leave it alone.
 */
package com.zaldalor.pinan.flow.presenter;

import android.content.Context;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.flowmanage.FlowDetailBean;
import com.zaldalor.pinan.flow.contract.FlowContract;
import com.zaldalor.pinan.flow.model.FlowRecordModelImpl;

import java.util.List;

public class FlowRecordPresenterImpl implements FlowContract.IFlowRecordPresenter<FlowContract.IFlowRecordView<FlowDetailBean>>,
    FlowContract.IOnGetFlowRecordListener<FlowDetailBean>{

    FlowRecordModelImpl mModel;

    FlowContract.IFlowRecordView<FlowDetailBean> mView;

    public FlowRecordPresenterImpl(FlowContract.IFlowRecordView<FlowDetailBean> view){
        attachView(view);
        // The model gets this presenter as its listener, so all its results come back through the
        // methods below.
        mModel = new FlowRecordModelImpl(this);
    }

    @Override
    public void getFlowRecord(Context context, int pageSize, int mLastId, boolean isRefresh) {
        // Shown before the request; the success, empty or error callback the response triggers
        // hides it again.
        mView.showLoading(context.getString(R.string.loading));
        mModel.getFlowRecord(context,pageSize, mLastId, isRefresh);
    }

    ///////////////////////// BasePresenter的接口回调 //////////////////////
    @Override
    public void attachView(FlowContract.IFlowRecordView mvpView) {
        // Only the first view is kept; an attach while one is already held is ignored.
        if(mView == null){
            mView = mvpView;
        }
    }

    @Override
    public void detachView() {
        if(mView != null){
            mView = null;
        }
    }

    /////////////////////////// 其他统一的回调 //////////////////////////////
    @Override
    public void showLoading(String info) {
        if(mView!=null) mView.showLoading(info);
    }

    @Override
    public void hideLoading() {
        if(mView != null) mView.hideLoading();
    }

    @Override
    public void onNetError(String errorMsg) {
        if(mView != null){
            // Closes the dialog opened by getFlowRecord before passing the message on.
            mView.hideLoading();
            mView.onNetError(errorMsg);
        }
    }

    @Override
    public void onError(String errorMsg) {
        if(mView != null){
            mView.hideLoading();
            mView.onError(errorMsg);
        }
    }


    /////////////////////////// 请求数据的回调 //////////////////////////////
    @Override
    public void getFlowRecordSuccess(List<FlowDetailBean> data) {
        if(mView != null){
            mView.hideLoading();
            mView.onFlowRecordSuccess(data);
        }
    }

    @Override
    public void getFlowRecordEmpty() {
        if(mView != null){
            mView.hideLoading();
            mView.onFlowRecordEmpty();
        }
    }

    @Override
    public void getFlowRecordComplete() {
        // Does not touch the dialog: the model reports completion only after a success callback,
        // which has already closed it.
        if(mView != null){
            mView.onFlowRecordComplete();
        }
    }

    @Override
    public void onRefreshFinishSuccess() {
        if(mView != null){
            mView.onRefreshFinishSuccess();
        }
    }

    @Override
    public void onRefreshFinishError() {
        if(mView != null){
            mView.onRefreshFinishError();
        }
    }
}
