package com.zaldalor.accident.contract;

import com.zaldalor.basemodule.bean.accident.AccidentBean;
import com.zaldalor.commonlibrary.presenter.MvpContract;

public class PoliceHelpContract {

    /**
     * Callbacks for the polled report state, the switch to self-determined duty, and a cancelled
     * case.
     */
    public interface PoliceHelpView extends MvpContract.MvpView {
        void onReportStateUpdated(AccidentBean bean);
        void onCaseCancelled();
        void onPoliceAssistanceResult(AccidentBean bean);
    }
}
