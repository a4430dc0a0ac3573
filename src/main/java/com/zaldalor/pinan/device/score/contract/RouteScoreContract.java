package com.zaldalor.pinan.device.score.contract;

import com.zaldalor.commonlibrary.presenter.MvpContract;
import com.zaldalor.pinan.device.score.bean.HistoryScoreBean;

import java.util.List;

public class RouteScoreContract {

    /**
     * The score statistics screen: the daily scores, oldest first, or none.
     */
    public interface View extends MvpContract.MvpView {

        void showHistory(List<HistoryScoreBean> list);

        void showEmpty();
    }
}
