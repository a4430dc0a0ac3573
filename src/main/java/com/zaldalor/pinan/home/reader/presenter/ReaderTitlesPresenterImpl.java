/*
 * Loads the article category titles through ReaderTitlesModelImpl. It hands the list, an empty
 * result, loading state or errors back to the titles view, forwarding only while a view is
 * attached. The constructor attaches the view and then builds the model with this presenter as its
 * listener.
 */
package com.zaldalor.pinan.home.reader.presenter;

import android.content.Context;

import com.zaldalor.pinan.bean.topic.TopicTypeBean;
import com.zaldalor.pinan.home.reader.contract.ReaderContract;
import com.zaldalor.pinan.home.reader.model.ReaderTitlesModelImpl;

import java.util.List;

/**
 * 文章分类标题的V&M桥梁
 */

public class ReaderTitlesPresenterImpl implements ReaderContract.IReaderTitlesPresenter<ReaderContract.IReaderTitlesView<TopicTypeBean>>, ReaderContract.IOnGetReaderTitlesListener<TopicTypeBean> {

    /**
     * Declared with the raw view type, so getReaderTitlesSuccess passes the list to the view
     * without generic checking.
     */
    ReaderContract.IReaderTitlesView mView;
    ReaderTitlesModelImpl mModel;

    public ReaderTitlesPresenterImpl(ReaderContract.IReaderTitlesView<TopicTypeBean> view) {
        super();
        this.attachView(view);
        mModel = new ReaderTitlesModelImpl(this);
    }

    @Override
    public void getReaderTitles(Context context) {
        mModel.getReaderTitles(context);
    }

    @Override
    public void attachView(ReaderContract.IReaderTitlesView mvpView) {
        // Keeps the first view; a later attach has no effect unless detachView is called in
        // between.
        if (mView == null){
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
    public void getReaderTitlesSuccess(List<TopicTypeBean> data) {
        if (mView != null){
            mView.getReaderTitlesSuccess(data);
        }
    }

    @Override
    public void getReaderTitlesEmpty() {
        if (mView != null){
            mView.getReaderTitlesEmpty();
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
}
