/*
 * Declares the view of a wrecker list screen: it receives the wrecker list and signals submit
 * success, a missing report, the end of loading, a deletion by id, and a save that also carries
 * the previous stance.
 */
package com.zaldalor.survey.home.perfect.contract;

import com.zaldalor.commonlibrary.presenter.BaseView;
import com.zaldalor.survey.bean.SurveyWreckerBean;

import java.util.List;

public class WreckerListContract {

    public interface WreckerListView extends BaseView {
        void onSubmitSuccess();

        void onReportNonexistent();

        void hideLoading();

        void showWreckers(List<SurveyWreckerBean> list);

        void onWreckerDeleted(long id);

        void onWreckerSaved(long id, int oldStance);
    }
}
