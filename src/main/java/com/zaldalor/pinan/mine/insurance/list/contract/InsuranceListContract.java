/*
 * Declares the view side of the insurance list screen: beyond MvpContract2.BaseView it requires an
 * empty-state hook and a method that receives the list of UserInsurance records.
 */
package com.zaldalor.pinan.mine.insurance.list.contract;

import com.zaldalor.basemodule.bean.UserInsurance;
import com.zaldalor.commonlibrary.presenter.MvpContract2;

import java.util.List;

public class InsuranceListContract {

    public interface InsuranceListView extends MvpContract2.BaseView {

        void showEmpty();

        void showInsurances(List<UserInsurance> insuranceList);

    }

}
