package com.zaldalor.pinan.activitys;

/**
 * The older screens' MVP contracts: a view and a model listener are told of loading and of errors,
 * a presenter holds its view between attachView and detachView.
 */
public class BaseContract {

    public interface BaseModel {
    }

    public interface BaseView {
        void showLoading(String msg);

        void hideLoading();

        void onNetError(String errorMsg);

        void onError(String errorMsg);
    }

    public interface BaseListener {
        void showLoading(String msg);

        void hideLoading();

        void onNetError(String errorMsg);

        void onError(String errorMsg);
    }

    public interface BasePresenter<V extends BaseView> {
        void attachView(V view);

        void detachView();
    }
}
