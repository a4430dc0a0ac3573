package com.zaldalor.accident.contract;

import com.zaldalor.accident.bean.AccidentCategoryBean;
import com.zaldalor.accident.bean.AccidentDetailBean;
import com.zaldalor.basemodule.bean.accident.AccidentBean;
import com.zaldalor.commonlibrary.presenter.MvpContract;

import java.util.List;

public class AccidentContract {
    /**
     * Callbacks for the category list, the accident detail, the submitted accident, and an
     * accident that is gone (cancelled).
     */
    public interface AccidentView extends MvpContract.MvpView {
        void showCategoryDialog(List<AccidentCategoryBean> categoryList);

        void onDetailLoaded(AccidentDetailBean bean);

        void showCancelledDialog();

        void onAccidentSubmitted(AccidentBean bean);
    }
}
