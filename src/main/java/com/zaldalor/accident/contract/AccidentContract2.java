/*
 * Declares View2, the view an MVP presenter calls with the category list, a loaded accident
 * detail, a cancelled case, or a successful submission with its AccidentBean.
 */
package com.zaldalor.accident.contract;

import com.zaldalor.accident.bean.AccidentCategoryBean;
import com.zaldalor.accident.bean.AccidentDetailBean;
import com.zaldalor.basemodule.bean.accident.AccidentBean;
import com.zaldalor.commonlibrary.presenter.MvpContract;

import java.util.List;

public class AccidentContract2 {
    public interface View2 extends MvpContract.MvpView {
        void showCategoryDialog(List<AccidentCategoryBean> categoryList);

        void onAccidentDetailLoaded(AccidentDetailBean bean);

        void onCaseCancelled();

        void onSubmitSuccess(AccidentBean bean);
    }
}
