/*
 * Declares the callbacks a survey-state view offers on top of MvpContract2.BaseView, through which
 * the presenter hands it order statistics, surveyor data and order detail lists.
 */
package com.zaldalor.survey.home.state.contract;

import com.zaldalor.commonlibrary.presenter.MvpContract2;
import com.zaldalor.survey.bean.SurveyDetailBean;
import com.zaldalor.survey.bean.SurveyStatisticsBean;
import com.zaldalor.survey.bean.SurveyorBean;

import java.util.List;

public class SurveyStateView {

    public interface StateView extends MvpContract2.BaseView{

        void showStatistics(SurveyStatisticsBean bean);

        void showSurveyor(SurveyorBean bean);

        void showSurveyDetails(List<SurveyDetailBean> beans);
    }
}
