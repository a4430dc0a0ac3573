package com.zaldalor.accident.contract;

import com.zaldalor.accident.bean.AccidentLimitBean;
import com.zaldalor.basemodule.bean.accident.AccidentBean;
import com.zaldalor.commonlibrary.mvp.BaseViewContract;

import java.util.List;

public class AccidentHomeContract {
    /**
     * Home screen callbacks for the accident list, the accident limit, and a single failure path.
     */
    public interface AccidentHomeView extends BaseViewContract.BaseView {
        void onAccidentList(List<AccidentBean> list);

        void onAccidentLimit(AccidentLimitBean bean);

        void onLoadFailed();
    }
}
