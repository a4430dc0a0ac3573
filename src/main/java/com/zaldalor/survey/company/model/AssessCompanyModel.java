/*
 * Builds the assess-company list request through the shared HTTP client and applies the IO
 * scheduler transformer. It returns the observable for the caller to subscribe to.
 */
package com.zaldalor.survey.company.model;

import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.survey.api.SurveyApi;
import com.zaldalor.survey.bean.AssessCompanyBean;

import io.reactivex.Observable;

import java.util.List;

public class AssessCompanyModel extends BaseModel {

    public Observable<BaseResponse<List<AssessCompanyBean>>> getAssessCompanies() {
        return HttpUtils.Companion.getInstance().create(SurveyApi.class)
                .listAssessChannels()
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
