/*
 * Defines what the mileage screen's view must offer: showing a mileage total as an int and
 * reacting to a successful submission.
 */
package com.zaldalor.pinan.mine.insurance.mileage.contract;

import com.zaldalor.commonlibrary.presenter.MvpContract2;

public class MileageContract {

    public interface MileageView extends MvpContract2.BaseView {
        void showMileage(int mileage);

        void onSubmitSuccess();
    }


}
