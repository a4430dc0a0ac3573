/*
 * Defines the view callback SurveyorSubmitPresenter uses to deliver the surveyor returned after an
 * exam answer is submitted.
 */
package com.zaldalor.survey.join.contract;

import com.zaldalor.commonlibrary.presenter.MvpContract2;
import com.zaldalor.survey.bean.SurveyorBean;

public class SurveyorContract {


    public interface SurveyorView extends MvpContract2.BaseView {
        void showSurveyor(SurveyorBean surveyor);
    }
}
