package com.zaldalor.pinan.activitys.device.contract;

import com.zaldalor.commonlibrary.presenter.MvpContract2;

/**
 * Confirming a policy photo and its due date.
 */
public interface PhotoInfoContract {

    interface View2 extends MvpContract2.BaseView {
        void onPhotoSaved();
    }
}
