package com.zaldalor.commonlibrary.presenter;

import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * View contract of presenter.BasePresenter: what a presenter may ask of its screen.
 */
public interface MvpContract2 {

    interface BaseView {
        void showLoading(String msg);

        void hideLoading();

        void showErrorTip(String msg);

        void showNetError(String msg);

        <T> LifecycleTransformer<T> bindToLifecycle();
    }
}
