package com.zaldalor.pinan.activitys.device.contract;

import com.zaldalor.commonlibrary.presenter.MvpContract2;

/**
 * Entering the plate after binding: the binding is complete, or complete with an activation state.
 */
public interface BindLicensePlateContract {

    interface IView extends MvpContract2.BaseView {
        void onBindComplete();

        void onBindCompleteWithStatus(int state);
    }
}
