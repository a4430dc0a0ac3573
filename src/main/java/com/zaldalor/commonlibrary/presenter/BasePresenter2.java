package com.zaldalor.commonlibrary.presenter;

import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * Presenter attached by BaseMvpActivity/BaseMvpFragment: attachView keeps the view and creates
 * the model, detachView releases the model's subscriptions. The show/hide calls forward to the
 * view, so a model may report through the presenter.
 */
public abstract class BasePresenter2<V extends MvpContract2.BaseView, M extends BaseModel> {

    private V mView;
    private BaseModel mModel;

    protected abstract BaseModel createModel();

    public void attachView(V view) {
        mView = view;
        mModel = createModel();
    }

    public void detachView() {
        if (mModel != null) mModel.release();
    }

    public V getView() {
        return mView;
    }

    @SuppressWarnings("unchecked")
    public M getModel() {
        return (M) mModel;
    }

    public M getRemote() {
        return getModel();
    }

    public void showLoading(String msg) {
        if (mView != null) mView.showLoading(msg);
    }

    public void hideLoading() {
        if (mView != null) mView.hideLoading();
    }

    public void showErrorTip(String msg) {
        if (mView != null) mView.showErrorTip(msg);
    }

    public void showNetError(String msg) {
        if (mView != null) mView.showNetError(msg);
    }

    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return mView.bindToLifecycle();
    }
}
