package com.zaldalor.accident.contract;

import com.zaldalor.basemodule.bean.accident.AccidentBean;
import com.zaldalor.commonlibrary.presenter.MvpContract;

public class PoliceHelpContract {

    /**
     * Callbacks for requesting police help, updating an accident, and request failure.
     */
    public interface Callback extends MvpContract.MvpView {
        void onPoliceHelpRequested(AccidentBean bean);
        void onRequestFailed();
        void onAccidentUpdated(AccidentBean bean);
    }
}
