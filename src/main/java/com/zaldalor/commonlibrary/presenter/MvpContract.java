package com.zaldalor.commonlibrary.presenter;

/**
 * View contracts of BasePresenter2 and the Mvp bases. Every one of them is an
 * MvpContract2.BaseView, so a screen may serve either presenter stack.
 */
public interface MvpContract {

    interface Base extends MvpContract2.BaseView {
    }

    interface MvpView extends Base {
    }

    interface BaseView extends MvpView {
    }

    interface MvpPresenter extends MvpView {
    }
}
