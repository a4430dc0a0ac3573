/*
 * Screen hosting the activity_insurance_detail layout. Its overridden hooks supply the layout id
 * and create an InsuranceUpdatePresenter bound to this activity, which serves as that presenter's
 * InsuranceUpdateView, the side that receives a UserInsurance through showUserInsurance.
 */
package com.zaldalor.pinan.mine.insurance.detail;

import android.os.Bundle;

import com.zaldalor.basemodule.bean.UserInsurance;
import com.zaldalor.commonlibrary.base.AbsMvpActivity;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.mine.insurance.update.contract.InsuranceUpdateContract;
import com.zaldalor.pinan.mine.insurance.update.presenter.InsuranceUpdatePresenter;

public class InsuranceDetailActivity extends AbsMvpActivity<InsuranceUpdatePresenter> implements
        InsuranceUpdateContract.InsuranceUpdateView {


    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_insurance_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected InsuranceUpdatePresenter newPresenter() {
        // Passing this links the presenter to this activity as its view.
        return new InsuranceUpdatePresenter(this);
    }

    @Override
    public void showUserInsurance(UserInsurance userInsurance) {

    }
}
