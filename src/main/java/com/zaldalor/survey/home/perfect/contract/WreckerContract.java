/*
 * Declares the callbacks a single wrecker screen implements: show one wrecker bean, and signal
 * that it was deleted.
 */
package com.zaldalor.survey.home.perfect.contract;

import com.zaldalor.commonlibrary.presenter.BaseView;
import com.zaldalor.survey.bean.SurveyWreckerBean;

public class WreckerContract {

    public interface WreckerView extends BaseView {
        void onWreckerDeleted();

        void showWrecker(SurveyWreckerBean info);
    }
}
