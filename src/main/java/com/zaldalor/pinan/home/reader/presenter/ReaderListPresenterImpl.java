/*
 * Passes article-list requests to ReaderListModelImpl and relays the model's outcomes to the list
 * view. Those outcomes are a page of articles, an empty result, completion, a finished or failed
 * refresh, loading state and errors. The presenter is created with its view and then builds the
 * model with itself as the listener. Each callback is forwarded only while a view is attached.
 */
package com.zaldalor.pinan.home.reader.presenter;

import android.content.Context;

import com.zaldalor.pinan.bean.topic.TopicDetailBean;
import com.zaldalor.pinan.home.reader.contract.ReaderContract;
import com.zaldalor.pinan.home.reader.model.ReaderListModelImpl;

import java.util.List;

/**
 * 文章列表的V&M桥梁
 */

public class ReaderListPresenterImpl implements ReaderContract.IReaderListPresenter<ReaderContract.IReaderListView<TopicDetailBean>>, ReaderContract.IOnGetReaderListListener<TopicDetailBean> {

    /**
     * Null before the first attach and after detachView. Because attachView keeps the first view
     * it is given, switching to a new view requires calling detachView first.
     */
    ReaderContract.IReaderListView<TopicDetailBean> mView;
    ReaderListModelImpl mModel;

    public ReaderListPresenterImpl(ReaderContract.IReaderListView<TopicDetailBean> view) {
        super();
        this.attachView(view);
        mModel = new ReaderListModelImpl(this);
    }

    @Override
    public void getReaderList(Context context, int topicType, int count, int id, int userId, int scrollType, boolean isShowLoading) {
        mModel.getReaderList(context, topicType, count, id, userId, scrollType, isShowLoading);
    }

    @Override
    public void attachView(ReaderContract.IReaderListView mvpView) {
        // Ignores a new view while one is attached: attach(A) followed by attach(B) keeps A.
        if (mView == null) {
            mView = mvpView;
        }
    }

    @Override
    public void detachView() {
        if (mView != null) {
            mView = null;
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
    public void getReaderListSuccess(List<TopicDetailBean> data) {
        if (mView != null) {
            mView.onReaderListSuccess(data);
        }
    }

    @Override
    public void getReaderListEmpty() {
        if (mView != null) {
            mView.onReaderListEmpty();
        }
    }

    @Override
    public void getReaderListComplete() {
        if (mView != null) {
            mView.onReaderListComplete();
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
