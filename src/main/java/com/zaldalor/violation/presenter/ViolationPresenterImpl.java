/*
 * Forwards list, detail and share requests from the violation list view to ViolationModelImpl,
 * with itself as callback, and shows a loading message before each call. The callbacks pass the
 * model's results to the view unchanged: list success, empty list, completion, refresh outcome, a
 * post's details and a shared URL.
 */
package com.zaldalor.violation.presenter;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.violation.bean.Bbs;
import com.zaldalor.violation.contract.ViolationContract;
import com.zaldalor.violation.model.ViolationModelImpl;

import java.util.List;

public class ViolationPresenterImpl extends BasePresenter<ViolationContract.IViolationView, ViolationModelImpl>
        implements ViolationContract.IViolationPresenter, ViolationContract.IViolationCallBack {
    @Override
    public void getViolationList(Context context, int pageSize, int categoryId, int topicId, int id, boolean isRefresh) {
        showLoading("正在加载中...");
        // isRefresh goes to the model; the refresh outcome comes back through
        // onRefreshFinishSuccess or onRefreshFinishError.
        getM().getViolationList(context, pageSize, categoryId, topicId, id, isRefresh, this);
    }

    @Override
    public void getBbsDetails(Context context, int id) {
        showLoading("正在加载详情...");
        getM().getBbsDetails(context, id, this);
    }

    @Override
    public void sharedBBS(Context context, int id) {
        showLoading("准备分享...");
        // The URL produced for the share arrives later in onSharedBBSSuccess.
        getM().sharedBBS(context, id, this);
    }

    @Override
    public void sharedBbsRecord(Context context, int id) {
        showLoading("加载中...");
        getM().sharedBbsRecord(context, id, this);
    }

    @Override
    public void onGetViolationListSuccess(List<Bbs> bbsList) {
        getV().onGetViolationListSuccess(bbsList);
    }

    @Override
    public void onGetViolationListEmpty() {
        getV().onGetViolationListEmpty();
    }

    @Override
    public void onGetViolationListComplete() {
        getV().onGetViolationListComplete();
    }

    @Override
    public void onRefreshFinishSuccess() {
        getV().onRefreshFinishSuccess();
    }

    @Override
    public void onRefreshFinishError() {
        getV().onRefreshFinishError();
    }

    @Override
    public void onGetBbsDetailSuccess(Bbs bbs) {
        getV().onGetBbsDetailSuccess(bbs);
    }

    @Override
    public void onSharedBBSSuccess(String sharedUrl) {
        getV().onSharedBBSSuccess(sharedUrl);
    }

    @Override
    protected ViolationModelImpl createM() {
        return new ViolationModelImpl();
    }
}
