/*
 * Declares the view a survey accident detail screen implements. It receives the detail bean and
 * the list of accident types, plus signals for a successful submit, a report that no longer
 * exists, and the end of loading.
 */
package com.zaldalor.survey.home.perfect.contract;

import com.zaldalor.commonlibrary.presenter.BaseView;
import com.zaldalor.survey.bean.SurveyAccidentTypeBean;
import com.zaldalor.survey.bean.SurveyDetailBean;

import java.util.List;

public class SurveyAccidentDetailContract {

    public interface SurveyDetailView extends BaseView {
        void onSubmitSuccess();

        void onReportNonexistent();

        void hideLoading();

        void showAccidentTypes(List<SurveyAccidentTypeBean> beans);

        void showSurveyDetail(SurveyDetailBean bean);
    }
}
