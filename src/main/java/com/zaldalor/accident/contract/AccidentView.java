package com.zaldalor.accident.contract;

import com.zaldalor.accident.bean.AccidentDetailBean;
import com.zaldalor.basemodule.bean.device.DeviceLocation;
import com.zaldalor.commonlibrary.presenter.MvpContract;

public class AccidentView {
    /**
     * Callbacks for the device location, the accident detail, the id of a newly created accident,
     * and an accident that is gone (cancelled).
     */
    public interface Callback extends MvpContract.MvpView {
        void onLocationReceived(DeviceLocation deviceLocation);
        void showDetail(AccidentDetailBean bean);
        void onAccidentCreated(long accidentId);
        void onAccidentCancelled();
    }
}
