/*
 * Fetches the assess-company list through the model, binds the request to the view's lifecycle and
 * routes the result to the view. The refresh flag decides the route: a refresh replaces the list
 * and ends the refresh indicator, while a load-more appends the page or reports that no more data
 * remains. A failed response only ends the matching indicator with success false.
 */
package com.zaldalor.survey.company.presenter;

import android.support.annotation.NonNull;

import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.survey.bean.AssessCompanyBean;
import com.zaldalor.survey.company.contract.AssessCompanyContract;
import com.zaldalor.survey.company.model.AssessCompanyModel;

import java.util.ArrayList;
import java.util.List;

public class AssessCompanyPresenter extends BasePresenter {

    public AssessCompanyPresenter(@NonNull AssessCompanyContract.View2 view) {
        super(view);
    }

    @NonNull
    @Override
    protected AssessCompanyModel createModel() {
        return new AssessCompanyModel();
    }

    public void loadAssessCompanies(final boolean refresh) {
        // The cast holds because createModel always returns an AssessCompanyModel.
        AssessCompanyModel model = (AssessCompanyModel) getModel();
        model.getAssessCompanies()
                .compose(((AssessCompanyContract.View2)getView()).bindToLifecycle())
                .subscribe(new BaseObserver<List<AssessCompanyBean>>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<List<AssessCompanyBean>> response) {
                        if (response.isOk()) {
                            List<AssessCompanyBean> data = response.getData();
                            if (refresh) {
                                // A null payload on refresh becomes an empty list, so showList
                                // never receives null and the rows are cleared.
                                if (data == null) {
                                    data = new ArrayList<>();
                                }
                                ((AssessCompanyContract.View2) getView()).showList(data);
                                ((AssessCompanyContract.View2) getView()).finishRefresh(true);
                            } else {
                                // A null or empty page ends load-more as successful with loadMore
                                // false. A non-empty page calls finishLoadMore(true, true) before
                                // appendList adds its items.
                                if (data == null || data.isEmpty()) {
                                    //没有更多数据，标记没有更多数据
                                    ((AssessCompanyContract.View2) getView()).finishLoadMore(true, false);
                                } else {
                                    ((AssessCompanyContract.View2) getView()).finishLoadMore(true, true);
                                    ((AssessCompanyContract.View2) getView()).appendList(data);
                                }
                            }
                        } else {
                            // A failed load-more still passes loadMore true, so the view can offer
                            // another attempt.
                            if (refresh) {
                                ((AssessCompanyContract.View2) getView()).finishRefresh(false);
                            } else {
                                ((AssessCompanyContract.View2) getView()).finishLoadMore(false, true);
                            }
                        }
                    }
                });
    }
}
