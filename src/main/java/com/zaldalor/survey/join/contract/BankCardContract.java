/*
 * Defines the view callbacks that BankCardPresenter drives for the bank-card step.
 */
package com.zaldalor.survey.join.contract;

import com.zaldalor.basemodule.bean.BankCard;
import com.zaldalor.commonlibrary.presenter.MvpContract2;
import com.zaldalor.survey.bean.SurveyorBean;

public class BankCardContract {

    public interface BankCardView extends MvpContract2.BaseView{
        /**
         * Receives the non-null id returned by a successful submitJoin.
         */
        void showSubmitResult(long surveyorId);
    
        void showBankCard(BankCard bankCard);
        
        void showSurveyor(SurveyorBean surveyor);
    }
}
