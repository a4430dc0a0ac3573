/*
 * Presenter that links the screen to LivingModelImpl. Each request method casts getModel() to
 * LivingModelImpl and starts a load, passing this presenter as the callback target. Results come
 * back through the show* overrides, which cast getView() to LiveContract.LivePresenter and forward
 * the values unchanged. The model cast holds because createModel returns createLivingModel().
 */
package com.zaldalor.livelibrary.live.presenter;

import android.content.Context;

import com.zaldalor.basemodule.bean.device.flow.FlowInfoBean;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.livelibrary.bean.LiveBean;
import com.zaldalor.livelibrary.bean.LiveStateBean;
import com.zaldalor.livelibrary.live.contract.LiveContract;
import com.zaldalor.livelibrary.live.model.LivingModelImpl;

public class LivingPresenterImpl extends BasePresenter2 implements LiveContract.LiveView {

    @Override
    protected BaseModel createModel() {
        return createLivingModel();
    }

    /**
     * createModel delegates here, so a subclass can supply a different LivingModelImpl and the
     * casts in the request methods still hold.
     */
    protected LivingModelImpl createLivingModel() {
        return new LivingModelImpl();
    }

    public void requestFlowInfo(Context context, long imei) {
        ((LivingModelImpl) getModel()).loadFlowInfo(context, imei, this);
    }

    public void requestLiveInfo(Context context, int userId) {
        ((LivingModelImpl) getModel()).loadLiveInfo(context, userId, this);
    }

    /**
     * The value named userId is passed as the liveId argument of loadLiveDetail.
     */
    public void requestLiveDetail(Context context, int userId){
        ((LivingModelImpl) getModel()).loadLiveDetail(context, userId, this);
    }

    /**
     * The flags are passed unchanged, and the model uses requestUserInfo to choose between its two
     * live-state endpoints.
     */
    public void requestLiveState(Context context, long userId, boolean requestRecordingState, boolean requestingFlow, boolean requestUserInfo){
        ((LivingModelImpl) getModel()).loadLiveState(context, userId, requestRecordingState, requestingFlow, requestUserInfo, this);
    }

    public void requestLiveStatus(Context context, long orgId, boolean ownerOrDirector){
        ((LivingModelImpl) getModel()).loadLiveStatus(context, orgId, ownerOrDirector, this);
    }

    /**
     * Every show* override forwards the model's result to the view without checking or
     * transforming it.
     */
    @Override
    public void showFlowInfo(FlowInfoBean infoBean) {
        ((LiveContract.LivePresenter) getView()).showFlowInfo(infoBean);
    }

    @Override
    public void showLive(LiveBean live) {
        ((LiveContract.LivePresenter)getView()).showLive(live);
    }

    @Override
    public void showLiveDetail(LiveBean liveDetail) {
        ((LiveContract.LivePresenter)getView()).showLiveDetail(liveDetail);
    }

    @Override
    public void showLiveState(LiveStateBean liveState) {
        ((LiveContract.LivePresenter)getView()).showLiveState(liveState);
    }

    @Override
    public void showCode(int code) {
        ((LiveContract.LivePresenter)getView()).showCode(code);
    }
}
