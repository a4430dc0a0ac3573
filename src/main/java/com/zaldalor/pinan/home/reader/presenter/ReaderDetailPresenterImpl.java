/*
 * Relays the reader-detail screen's requests to ReaderDetailModelImpl and passes the model's
 * results back to the view. The constructor attaches the view first, then builds the model with
 * this presenter as its listener. The model then reports loading, errors, the article detail,
 * comment pages and refresh outcomes through the callbacks here. Each callback forwards to the
 * view only while one is attached, so results that arrive after detachView are dropped.
 */
package com.zaldalor.pinan.home.reader.presenter;

import android.content.Context;

import com.zaldalor.pinan.bean.bbs.Replie;
import com.zaldalor.pinan.bean.topic.TopicDetailBean;
import com.zaldalor.pinan.home.reader.activity.ReaderDetailActivity;
import com.zaldalor.pinan.home.reader.contract.ReaderContract;
import com.zaldalor.pinan.home.reader.model.ReaderDetailModelImpl;

import java.util.List;

/**
 * 美文详情数据获取的V&M桥梁
 */

public class ReaderDetailPresenterImpl implements ReaderContract.IReaderDetailPresenter<ReaderContract.IReaderDetailView>, ReaderContract.IOnGetReaderDetailListener<TopicDetailBean> {

    /**
     * The held view, which is null after detachView; every callback checks it before forwarding.
     */
    ReaderContract.IReaderDetailView<TopicDetailBean> mView;
    ReaderDetailModelImpl mModel;

    /**
     * Takes the concrete activity rather than the view interface. The view is set before the model
     * is built, so the model already has a target for any callback it fires.
     */
    public ReaderDetailPresenterImpl(ReaderDetailActivity view) {
        super();
        this.attachView(view);
        mModel = new ReaderDetailModelImpl(this);
    }

    @Override
    public void getReaderDetail(Context context, int id) {
        mModel.getReaderDetail(context, id);
    }

    @Override
    public void getReaderComments(Context context, int topicId, int lastNewsId) {
        // The topic and lastNewsId values pass through unchanged. The page comes back through
        // onGetReaderInitCommentSuccess, onGetReaderCommentSuccess or onGetReaderCommentEmpty,
        // whichever the model calls.
        mModel.getReaderComments(context, topicId, lastNewsId);
    }

    @Override
    public void attachView(ReaderContract.IReaderDetailView mvpView) {
        mView = mvpView;
    }

    @Override
    public void detachView() {
        mView = null;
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

    @Override
    public void onNetError(String errorMsg) {
        if (mView != null) {
            mView.onNetError(errorMsg);
        }
    }

    @Override
    public void onError(String errorMsg) {
        if (mView != null) {
            mView.onError(errorMsg);
        }
    }

    @Override
    public void onGetReaderDetailSuccess(TopicDetailBean data) {
        if (mView != null) {
            mView.onGetReaderDetailSuccess(data);
        }
    }

    @Override
    public void onGetReaderCommentSuccess(List<Replie> data) {
        if (mView != null) {
            mView.onGetReaderCommentSuccess(data);
        }
    }

    @Override
    public void onGetReaderInitCommentSuccess(List<Replie> data) {
        if (mView != null) {
            mView.onGetReaderInitCommentSuccess(data);
        }
    }

    @Override
    public void onGetReaderCommentEmpty() {
        if (mView != null) {
            mView.onGetReaderCommentEmpty();
        }
    }

    /**
     * Forwards whether the view should allow loading more comments; the presenter keeps no paging
     * state of its own.
     */
    @Override
    public void onGetPullLoadEnable(boolean isEnable) {
        if (mView != null) {
            mView.onGetPullLoadEnable(isEnable);
        }
    }

    @Override
    public void onGetTopicCommentComplete(String evaluateCount) {
        if (mView != null) {
            mView.onGetTopicCommentComplete(evaluateCount);
        }
    }

    @Override
    public void onNetErrorRetryLoad() {
        if (mView != null) {
            mView.onNetErrorRetryLoad();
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
