/*
 * Defines the MVP interfaces for the evidence submission step: loading accident detail, reading a
 * device's vehicle location at a given time string, and uploading the evidence. Each View method
 * has a CallBack twin with the same signature, and the model methods take that callback as their
 * last argument.
 */
package com.zaldalor.accident.contract;

import android.content.Context;

import com.zaldalor.accident.bean.AccidentDetailBean;
import com.zaldalor.accident.bean.DeviceLocation;
import com.zaldalor.accident.bean.EvidenceBean;
import com.zaldalor.commonlibrary.mvp.BaseContract;

public class AccidentSubmitEvidenceContract {
    public interface IAccidentSubmitEvidenceView extends BaseContract.IView{
        void onGetAccidentDetailSuccess(AccidentDetailBean detailBean);
        void onDeviceLocationSuccess(DeviceLocation deviceLocation);

        /**
         * Success carries only an int accident id, not a result object.
         */
        void onTakePictureEvidenceSuccess(int accidentId);
        void onAccidentCancel();
    }

    public interface IAccidentSubmitEvidenceCallBack extends BaseContract.ICallBack {
        void onGetAccidentDetailSuccess(AccidentDetailBean detailBean);
        void onDeviceLocationSuccess(DeviceLocation deviceLocation);

        void onTakePictureEvidenceSuccess(int accidentId);
        void onAccidentCancel();
    }

    public interface IAccidentSubmitEvidenceModel {
        void getAccidentDetail(Context context, int accidentId, IAccidentSubmitEvidenceCallBack callBack);
        void getDeviceLocation(Context context, long deviceCode, String locationTime, IAccidentSubmitEvidenceCallBack callBack);

        /**
         * takePictureEvidence exists only on the model; the presenter instead exposes
         * uploadTakeEvidence. Its separate primitive arguments cover type, police assistance,
         * accident id, coordinates and creation time.
         */
        void takePictureEvidence(Context context, EvidenceBean evidenceBean, IAccidentSubmitEvidenceCallBack callBack);

        void uploadTakeEvidence(Context context, int type, int policeAssistance, int accidentId, double latitude, double longitude, String createTime, IAccidentSubmitEvidenceCallBack callBack);

    }

    public interface IAccidentSubmitEvidencePresenter {
        void getAccidentDetail(Context context, int accidentId);
        void getDeviceLocation(Context context, long deviceCode, String locationTime);

        void uploadTakeEvidence(Context context, int type, int policeAssistance, int accidentId, double latitude, double longitude, String createTime);
    }
}
