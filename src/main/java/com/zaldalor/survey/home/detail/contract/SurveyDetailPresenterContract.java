package com.zaldalor.survey.home.detail.contract;

import com.zaldalor.commonlibrary.presenter.MvpContract2;
import com.zaldalor.survey.bean.SurveyDetailBean;

public class SurveyDetailPresenterContract {

    public interface Presenter extends MvpContract2.BaseView {

        /**
         * Declares both the answer to the certified-photo submit and showing the detail on one interface.
         */
        void onCertifiedPhotosSubmitted();

        void showDetail(SurveyDetailBean detail);
    }
}
