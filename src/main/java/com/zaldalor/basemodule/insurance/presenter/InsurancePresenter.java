/*
 * Loads the insurance companies for a policy type and hands them to the list view. loadCompanies
 * shows a loading indicator, asks the repository for the list, binds the request to the view's
 * lifecycle, then either shows the companies or an error tip, and hides the indicator on
 * completion.
 */
package com.zaldalor.basemodule.insurance.presenter;

import android.support.annotation.NonNull;

import com.zaldalor.basemodule.bean.InsuranceCompanyBean;
import com.zaldalor.basemodule.insurance.contract.InsuranceContract.InsuranceListView;
import com.zaldalor.basemodule.insurance.model.InsuranceCompanyRepository;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;

import java.util.List;

public class InsurancePresenter extends BasePresenter {
    public InsurancePresenter(InsuranceListView iView) {
        super(iView);
    }

    @Override
    protected BaseModel createModel() {
        return createInsuranceModel();
    }

    /**
     * The view must be attached when this runs, since each step casts getView() to
     * InsuranceListView.
     */
    public void loadCompanies(int policyType) {
        ((InsuranceListView) getView()).showLoading("加载中...");
        ((InsuranceCompanyRepository) getModel())
                .getCompanyList(policyType)
                .compose(((InsuranceListView) getView()).<BaseResponse<List<InsuranceCompanyBean>>>bindToLifecycle())
                .subscribe(new BaseObserver<List<InsuranceCompanyBean>>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<List<InsuranceCompanyBean>> response) {
                        // A successful response with null data shows nothing; a failed one shows
                        // the server message as an error tip.
                        if (response.isOk()) {
                            List<InsuranceCompanyBean> result = response.getData();
                            if (result != null) {
                                ((InsuranceListView) getView()).showCompanies(result);
                            }
                        } else {
                            ((InsuranceListView) getView()).showErrorTip(response.getMsg());
                        }
                    }

                    // Loading is hidden here, so it clears once the stream completes rather than
                    // inside handleResult.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        ((InsuranceListView) getView()).hideLoading();
                    }
                });
    }

    /**
     * Hook for subclasses to supply a different repository; createModel returns whatever this
     * gives.
     */
    protected InsuranceCompanyRepository createInsuranceModel() {
        return new InsuranceCompanyRepository();
    }
}
