/*
 * Presenter for sharing a topic by id. shared and writingSharedLog forward to
 * TopicPublishModelImpl, which reports back through the listener methods here. Callbacks reach the
 * view only while one is attached.
 */
package com.zaldalor.pinan.home.topic.presenter;

import android.content.Context;

import com.zaldalor.pinan.home.topic.contract.TopicContract;
import com.zaldalor.pinan.home.topic.model.TopicPublishModelImpl;

public class TopicPublishPresenterImpl implements TopicContract.ITopicPublishPresenter<TopicContract.ITopicPublishView>,
                                                  TopicContract.IOnTopicPublishListener{

    TopicContract.ITopicPublishView mView;
    TopicPublishModelImpl mModel;

    public TopicPublishPresenterImpl(TopicContract.ITopicPublishView view) {
        attachView(view);
        mModel = new TopicPublishModelImpl(this);
    }

    @Override
    public void attachView(TopicContract.ITopicPublishView mvpView) {
        // Keeps only the first view; later calls are ignored until detachView clears it.
        if (mView == null){
            mView = mvpView;
        }
    }

    @Override
    public void shared(Context context, boolean sharedType, int position, int id) {
        mModel.shared(context, sharedType, position, id);
    }

    @Override
    public void writingSharedLog(Context context, int id) {
        mModel.writingSharedLog(context, id);
    }

    @Override
    public void detachView() {
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void showLoading(String info) {
        if (mView != null){
            mView.showLoading(info);
        }
    }

    @Override
    public void hideLoading() {
        if (mView != null){
            mView.hideLoading();
        }
    }

    /**
     * Error callbacks hide the normal loading before forwarding the message.
     */
    @Override
    public void onNetError(String errorMsg) {
        if (mView != null){
            mView.hideLoading();
            mView.onNetError(errorMsg);
        }
    }

    @Override
    public void onError(String errorMsg) {
        if (mView != null){
            mView.hideLoading();
            mView.onError(errorMsg);
        }
    }

    @Override
    public void showSharedLoading(String msg) {
        if (mView != null){
            mView.showSharedLoading(msg);
        }
    }

    @Override
    public void dismissSharedLoading() {
        // Also hides the normal loading, so the last step of a share clears both indicators;
        // showSharedLoading leaves the normal loading as it is.
        if (mView != null){
            mView.hideLoading();
            mView.dismissSharedLoading();
        }
    }
}
