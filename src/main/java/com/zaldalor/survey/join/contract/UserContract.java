/*
 * Defines the view callbacks UserPresenter drives: the loaded user and the surveyor record fetched
 * by submitSurveyor.
 */
package com.zaldalor.survey.join.contract;

import com.zaldalor.basemodule.bean.User;
import com.zaldalor.commonlibrary.presenter.MvpContract2;
import com.zaldalor.survey.bean.SurveyorBean;

public class UserContract {


    public interface UserView extends MvpContract2.BaseView {
        void showUser(User user);
    
        void showSurveyor(SurveyorBean surveyor);
    }
}
