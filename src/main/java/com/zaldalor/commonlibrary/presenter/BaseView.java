package com.zaldalor.commonlibrary.presenter;

/**
 * View contract for presenter.BasePresenter (survey screens).
 */
public interface BaseView extends MvpContract2.BaseView {
}
