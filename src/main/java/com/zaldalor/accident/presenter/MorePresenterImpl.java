/*
 * Links the more screen to MoreModelImpl and shows no loading messages. It requests cached
 * accident data, accident details and evidence submission. It forwards the own and other cached
 * parties, the state after submission and any cancel notice to the view.
 */
package com.zaldalor.accident.presenter;

import android.content.Context;

import com.zaldalor.accident.bean.AccidentOrderBean;
import com.zaldalor.accident.bean.AccidentStateBean;
import com.zaldalor.accident.bean.WreckerBean;
import com.zaldalor.accident.contract.MoreContract;
import com.zaldalor.accident.model.MoreModelImpl;
import com.zaldalor.commonlibrary.mvp.BasePresenter;

public class MorePresenterImpl
        extends BasePresenter<MoreContract.IMoreView, MoreModelImpl>
        implements MoreContract.IMorePresenter, MoreContract.IMoreCallBack {

    @Override
    protected MoreModelImpl createM() {
        return new MoreModelImpl();
    }

    @Override
    public void getAccidCacheData(Context context) {
        // Cached info for the own party and for the other party comes back through two separate
        // callbacks, each taking a WreckerBean.
        getM().getAccidCacheData(context, this);
    }

    @Override
    public void getAccidDetail(Context context, int id) {
        // None of the four callbacks in this class is named for details.
        getM().getAccidDetail(context, id, this);
    }

    @Override
    public void submitEvidence(Context context, AccidentOrderBean report) {
        getM().submitEvidence(context, report, this);
    }

    @Override
    public void onGetOwnCacheInfoSuccess(WreckerBean wrecker) {
        getV().onGetOwnCacheInfoSuccess(wrecker);
    }

    @Override
    public void onGetOtherCacheInfoSuccess(WreckerBean other) {
        getV().onGetOtherCacheInfoSuccess(other);
    }

    @Override
    public void onSubmitEvidenceSuccess(AccidentStateBean stateBean) {
        // The state bean is forwarded as received.
        getV().onSubmitEvidenceSuccess(stateBean);
    }

    @Override
    public void onAccidentCancel() {
        getV().onAccidentCancel();
    }

}
