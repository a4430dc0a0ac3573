package com.zaldalor.accident.contract;

import com.zaldalor.accident.bean.AccidentDetailBean;
import com.zaldalor.commonlibrary.presenter.MvpContract;

/**
 * View of GuidancePresenter: the traffic police's opinion (the accident detail), or an accident
 * that is gone (code 191002).
 */
public interface GuidanceContract extends MvpContract.MvpView {
    void showGuidanceOpinion(AccidentDetailBean detailBean);

    void onAccidentNotFound();
}
