/*
 * Declares Callback, the view that receives either a loaded accident detail or a notice that the
 * request failed.
 */
package com.zaldalor.accident.contract;

import com.zaldalor.accident.bean.AccidentDetailBean;
import com.zaldalor.commonlibrary.presenter.MvpContract;

public class AccidentEvidenceContract {

    public interface Callback extends MvpContract.MvpView {
        void onRequestFailed();

        void onAccidentDetail(AccidentDetailBean bean);
    }
}
