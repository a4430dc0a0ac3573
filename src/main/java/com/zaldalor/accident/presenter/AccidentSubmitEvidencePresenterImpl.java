/*
 * Links the evidence-submission screen to AccidentSubmitEvidenceModelImpl. Three requests each
 * show a loading message and call the model with this presenter as the callback: loading accident
 * details, uploading the evidence record, and looking up a device location. The four callbacks,
 * including the cancel notice, only forward to the view.
 */
package com.zaldalor.accident.presenter;

import android.content.Context;

import com.zaldalor.accident.bean.AccidentDetailBean;
import com.zaldalor.accident.bean.DeviceLocation;
import com.zaldalor.accident.contract.AccidentSubmitEvidenceContract;
import com.zaldalor.accident.model.AccidentSubmitEvidenceModelImpl;
import com.zaldalor.commonlibrary.mvp.BasePresenter;

public class AccidentSubmitEvidencePresenterImpl
        extends BasePresenter<AccidentSubmitEvidenceContract.IAccidentSubmitEvidenceView, AccidentSubmitEvidenceModelImpl>
        implements AccidentSubmitEvidenceContract.IAccidentSubmitEvidencePresenter,
        AccidentSubmitEvidenceContract.IAccidentSubmitEvidenceCallBack {

    @Override
    protected AccidentSubmitEvidenceModelImpl createM() {
        return new AccidentSubmitEvidenceModelImpl();
    }

    @Override
    public void onGetAccidentDetailSuccess(AccidentDetailBean detailBean) {
        getV().onGetAccidentDetailSuccess(detailBean);
    }

    @Override
    public void onTakePictureEvidenceSuccess(int mAccidentId) {
        // The accident id from the model is passed on unchanged.
        getV().onTakePictureEvidenceSuccess(mAccidentId);
    }

    @Override
    public void onAccidentCancel() {
        // Forwarded like a success, but with no data.
        getV().onAccidentCancel();
    }

    @Override
    public void onDeviceLocationSuccess(DeviceLocation deviceLocation) {
        getV().onDeviceLocationSuccess(deviceLocation);
    }

    @Override
    public void getAccidentDetail(Context context, int accidentId) {
        getV().showLoading("加载中...");
        getM().getAccidentDetail(context, accidentId, this);
    }

    @Override
    public void uploadTakeEvidence(Context context, int type, int policeAssistance,
                                   int mAccidentId, double latitude, double longitude, String createTime) {
        getV().showLoading("加载中...");
        // All seven arguments after the context go to the model in the same order, followed by
        // this presenter.
        getM().uploadTakeEvidence(context, type, policeAssistance, mAccidentId, latitude, longitude, createTime, this);
    }

    @Override
    public void getDeviceLocation(Context context, long deviceCode, String createTime) {
        getV().showLoading("加载中...");
        // deviceCode is a long and createTime a string, and both are passed on as given with no
        // checks here.
        getM().getDeviceLocation(context, deviceCode, createTime, this);

    }

}
