package com.zaldalor.pinan.home.reader.presenter;

import android.content.Context;

import com.zaldalor.pinan.bean.topic.TopicTypeBean;
import com.zaldalor.pinan.home.reader.contract.ReaderContract;
import com.zaldalor.pinan.home.reader.model.ReaderTitlesModelImpl;

import java.util.List;

/**
 * The reader's channels for ReaderActivity: loads them through ReaderTitlesModelImpl and hands
 * them, an empty answer or an error to the view until it is detached.
 */
public class TopicTypePresenter implements ReaderContract.IOnGetReaderTitlesListener<TopicTypeBean> {

    private ReaderContract.TopicTypeView mView;
    private final ReaderTitlesModelImpl mModel;

    public TopicTypePresenter(ReaderContract.TopicTypeView view) {
        mView = view;
        mModel = new ReaderTitlesModelImpl(this);
    }

    public void loadTopics(Context context) {
        mModel.getReaderTitles(context);
    }

    public void detachView() {
        mView = null;
    }

    @Override
    public void getReaderTitlesSuccess(List<TopicTypeBean> data) {
        if (mView != null) mView.showTopics(data);
    }

    @Override
    public void getReaderTitlesEmpty() {
        if (mView != null) mView.showEmpty();
    }

    @Override
    public void showLoading(String msg) {
        if (mView != null) mView.showLoading(msg);
    }

    @Override
    public void hideLoading() {
        if (mView != null) mView.hideLoading();
    }

    @Override
    public void onNetError(String errorMsg) {
        if (mView != null) mView.showNetworkError(errorMsg);
    }

    @Override
    public void onError(String errorMsg) {
        if (mView != null) mView.showMessage(errorMsg);
    }
}
