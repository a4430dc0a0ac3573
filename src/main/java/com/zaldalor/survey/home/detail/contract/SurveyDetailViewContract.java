/*
 * Declares the single callback of the survey detail view, which receives the loaded detail bean.
 */
package com.zaldalor.survey.home.detail.contract;

import com.zaldalor.commonlibrary.presenter.MvpContract2;
import com.zaldalor.survey.bean.SurveyDetailBean;

public class SurveyDetailViewContract {

    public interface View2 extends MvpContract2.BaseView {

        void showDetail(SurveyDetailBean detail);
    }
}
