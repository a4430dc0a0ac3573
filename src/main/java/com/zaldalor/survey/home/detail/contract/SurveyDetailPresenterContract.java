package com.zaldalor.survey.home.detail.contract;

import com.zaldalor.commonlibrary.presenter.MvpContract2;
import com.zaldalor.survey.bean.SurveyDetailBean;

public class SurveyDetailPresenterContract {

    public interface Presenter extends MvpContract2.BaseView {

        /**
         * Declares both loading the detail and showing it on one interface.
         */
        void loadDetail();

        void showDetail(SurveyDetailBean detail);
    }
}
