/*
 * Declares a survey step view whose only callback signals that insurance data was updated.
 */
package com.zaldalor.survey.home.perfect.contract;

import com.zaldalor.commonlibrary.presenter.BaseView;

public class SurveyStepContract {

    public interface SurveyStepView extends BaseView {
        void onInsuranceUpdated();
    }
}
