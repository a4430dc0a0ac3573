package com.zaldalor.accident.contract;

import com.zaldalor.accident.bean.AccidentLimitBean;
import com.zaldalor.basemodule.bean.accident.AccidentBean;
import com.zaldalor.commonlibrary.mvp.BaseViewContract;

import java.util.List;

public class AccidentHomeContract {
    /**
     * Home screen callbacks for the cancelled report, the accident list and the accident limit.
     */
    public interface AccidentHomeView extends BaseViewContract.BaseView {
        void onCancelReportSucceed();

        void onAccidentsLoaded(List<AccidentBean> list);

        void onLimitChecked(AccidentLimitBean bean);
    }
}
