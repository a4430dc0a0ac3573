/*
 * Groups the MVP contracts: a model that can be released, a view that shows loading and error
 * states, a presenter attached to a view, and a callback carrying the view's display methods so a
 * presenter can relay them.
 */
package com.zaldalor.commonlibrary.mvp;

import com.trello.rxlifecycle2.LifecycleTransformer;

public class BaseContract {
    public interface IModel {
        void detachP();
    }

    public interface IView {
        void showLoading(String message);

        void hideLoading();

        void showErrorTip(String msg);

        void showNetError(String errorTip);

        <T> LifecycleTransformer<T> bindToLifecycle();
    }

    public interface IPresenter<V extends IView> {
        void attach(V view);

        void detachV();
    }

    public interface ICallBack {
        void showLoading(String message);

        void hideLoading();

        void showNetError(String errorTip);

        void showErrorTip(String errorTip);

        <T> LifecycleTransformer<T> bindToLifecycle();
    }
}
