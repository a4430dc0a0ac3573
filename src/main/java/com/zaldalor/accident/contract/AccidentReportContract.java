package com.zaldalor.accident.contract;

import com.zaldalor.accident.bean.AccidentDetailBean;
import com.zaldalor.accident.bean.ImageResultBean;
import com.zaldalor.commonlibrary.presenter.MvpContract;

import java.util.List;

public class AccidentReportContract {
    /**
     * Callbacks for reporting an accident: success, a cancelled case, the loaded detail, and the
     * results of the image upload.
     */
    public interface AccidentReportView extends MvpContract.MvpView {
        void onSubmitSuccess();

        void showAccidentDetail(AccidentDetailBean bean);

        void submitWithImages(List<ImageResultBean> list);

        void onCaseCancelled();
    }
}
