/*
 * Connects the helper screen to MoreHelperModelImpl. It queries the accident state without a
 * loading message and converts the state behind one. It forwards the state, the converted accident
 * id and any cancel notice to the view.
 */
package com.zaldalor.accident.presenter;

import android.content.Context;

import com.zaldalor.accident.bean.AccidentStateBean;
import com.zaldalor.accident.contract.MoreHelperContract;
import com.zaldalor.accident.model.MoreHelperModelImpl;
import com.zaldalor.commonlibrary.mvp.BasePresenter;

public class MoreHelperPresenterImpl
        extends BasePresenter<MoreHelperContract.IMoreHelperView, MoreHelperModelImpl>
        implements MoreHelperContract.IMoreHelperPresenter, MoreHelperContract.IMoreHelperCallBack {

    @Override
    protected MoreHelperModelImpl createM() {
        return new MoreHelperModelImpl();
    }

    @Override
    public void getAccidentState(Context context, int accidentId) {
        // Unlike convertState, this shows no loading message.
        getM().getAccidentState(context, accidentId, this);
    }

    @Override
    public void convertState(Context context, int accidentId) {
        getV().showLoading("正在操作");
        // The outcome returns through onConverStateSuccess, carrying the accident id.
        getM().convertState(context, accidentId, this);
    }

    @Override
    public void onGetAccidentStateSuccess(AccidentStateBean stateBean) {
        getV().onGetAccidentStateSuccess(stateBean);
    }

    /**
     * The accident id is passed through as given.
     */
    @Override
    public void onConverStateSuccess(int accidentId) {
        getV().onConverStateSuccess(accidentId);
    }

    @Override
    public void onAccidentCancel() {
        // Cancel arrives as a callback with no data.
        getV().onAccidentCancel();
    }


}
