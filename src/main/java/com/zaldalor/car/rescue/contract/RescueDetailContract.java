/*
 * Defines the view side of a screen that shows a single RescueDetail or an empty state.
 */
package com.zaldalor.car.rescue.contract;

import com.zaldalor.car.bean.RescueDetail;
import com.zaldalor.commonlibrary.presenter.MvpContract2;

public class RescueDetailContract {
    public interface RescueDetailView extends MvpContract2.BaseView {
        void showDetail(RescueDetail rescueDetail);

        void showEmpty();
    }
}
