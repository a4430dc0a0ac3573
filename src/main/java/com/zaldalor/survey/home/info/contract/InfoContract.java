/*
 * Declares the callbacks SurveyInfoPresenter uses to report a loaded order, a confirmed
 * cancellation, a found position and a sent location.
 */
package com.zaldalor.survey.home.info.contract;

import com.baidu.location.BDLocation;
import com.zaldalor.commonlibrary.presenter.MvpContract2;
import com.zaldalor.survey.bean.SurveyDetailBean;

public class InfoContract {
    /**
     * 查勘信息
     */
    public interface InfoView extends MvpContract2.BaseView {

        void showDetail(SurveyDetailBean bean);

        void showCancelled();

        void showLocation(BDLocation location);

        void showSent();
    }
}
