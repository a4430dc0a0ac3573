/*
 * Declares the view a survey detail screen implements: it receives the detail bean and signals a
 * successful submit, a missing report and the end of loading.
 */
package com.zaldalor.survey.home.perfect.contract;

import com.zaldalor.commonlibrary.presenter.BaseView;
import com.zaldalor.survey.bean.SurveyDetailBean;

public class SurveyDetailContract {

    public interface SurveyDetailView extends BaseView {
        void onSubmitSuccess();

        void onReportNonexistent();

        void hideLoading();

        void showSurveyDetail(SurveyDetailBean bean);
    }
}
