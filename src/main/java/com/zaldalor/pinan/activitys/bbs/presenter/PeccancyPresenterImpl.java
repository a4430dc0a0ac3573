/*
 * Sits between a view and PeccancyModelImpl. List requests from the view are forwarded to the
 * model, and the model reports back through this object as its listener, with each callback
 * relayed to the view. Every forward and relay first checks that a view is attached, so after
 * detachView new requests are not sent and late model results are dropped.
 */
package com.zaldalor.pinan.activitys.bbs.presenter;

import android.content.Context;

import com.zaldalor.pinan.activitys.bbs.contract.PeccancyContract;
import com.zaldalor.pinan.activitys.bbs.model.PeccancyModelImpl;
import com.zaldalor.pinan.bean.Bbs;

import java.util.List;

public class PeccancyPresenterImpl implements PeccancyContract.IPeccancyPresenter<PeccancyContract.IPeccancyView>, PeccancyContract.IOnPeccancyListener {


    PeccancyContract.IPeccancyView mView;
    PeccancyContract.IPeccancyModel mModel;

    /**
     * The view is attached before the model is built. The model receives this presenter as its
     * listener, so the response callbacks below come back here.
     */
    public PeccancyPresenterImpl(PeccancyContract.IPeccancyView view) {
        attachView(view);
        mModel = new PeccancyModelImpl(this);
    }


    @Override
    public void attachView(PeccancyContract.IPeccancyView view) {
        // Only the first view sticks. Attaching another is ignored until detachView clears the
        // current one.
        if (mView == null) {
            mView = view;
        }
    }

    @Override
    public void detachView() {
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void getPeccancyList(Context context, int pageSize, int index, int topicId, int categoryId, int isRecommend, boolean isRefresh) {

        // With no view attached, the request is never passed to the model.
        if (mView != null) {
            mModel.getPeccancyList(context,pageSize,index,topicId,categoryId,isRecommend,isRefresh);
        }
    }

    @Override
    public void getMinePeccancyList(Context context, int pageSize, int index, int topicId, long uid, boolean isRefresh) {
        if (mView != null) {
            mModel.getMinePeccancyList(context,pageSize,index,topicId,uid,isRefresh);
        }
    }

    @Override
    public void showLoading(String info) {

        if (mView != null) {
            mView.showLoading(info);
        }
    }

    @Override
    public void hideLoading() {
        if (mView != null) {
            mView.hideLoading();
        }
    }

    /**
     * From the model, this carries the retInfo text of a response with return code -4.
     */
    @Override
    public void onNetError(String netError) {
        if (mView != null) {
            mView.onNetError(netError);
        }
    }

    @Override
    public void onError(String error) {
        if (mView != null) {
            mView.onError(error);
        }
    }

    @Override
    public void onGetPeccancyListSuccess(List<Bbs> list) {
        if (mView != null) {
            mView.onGetPeccancyListSuccess(list);
        }
    }

    @Override
    public void onGetPeccancyListEmpty() {
        if (mView != null) {
            mView.onGetPeccancyListEmpty();
        }
    }

    /**
     * The model signals this only when a load-more page came back shorter than pageSize.
     */
    @Override
    public void onGetPeccancyListComplete() {
        if (mView != null) {
            mView.onGetPeccancyListComplete();
        }
    }

    @Override
    public void onRefreshFinishSuccess() {
        if (mView != null) {
            mView.onRefreshFinishSuccess();
        }
    }

    @Override
    public void onRefreshFinishError() {
        if (mView != null) {
            mView.onRefreshFinishError();
        }
    }
}
