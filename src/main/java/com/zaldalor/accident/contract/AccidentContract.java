package com.zaldalor.accident.contract;

import com.zaldalor.accident.bean.AccidentCategoryBean;
import com.zaldalor.accident.bean.AccidentDetailBean;
import com.zaldalor.basemodule.bean.accident.AccidentBean;
import com.zaldalor.commonlibrary.presenter.MvpContract;

import java.util.List;

public class AccidentContract {
    /**
     * Callbacks for the category list, the accident detail, the created accident, and request
     * failure.
     */
    public interface AccidentView extends MvpContract.MvpView {
        void onCategories(List<AccidentCategoryBean> categoryList);

        void onAccidentDetail(AccidentDetailBean bean);

        void onRequestFailed();

        void onAccidentCreated(AccidentBean bean);
    }
}
