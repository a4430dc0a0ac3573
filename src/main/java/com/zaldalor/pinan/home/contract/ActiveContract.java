/*
 * Declares the callback through which a view receives a loaded Active; HomeActivity implements it
 * and shows a dialog when the Active is new.
 */
package com.zaldalor.pinan.home.contract;

import com.zaldalor.commonlibrary.presenter.MvpContract2;
import com.zaldalor.pinan.bean.home.Active;

public class ActiveContract {

    public interface ActiveView extends MvpContract2.BaseView {
        /**
         * 加载后台设置的活动
         *
         * @param active
         */
        void onActiveLoaded(Active active);
    }
}
