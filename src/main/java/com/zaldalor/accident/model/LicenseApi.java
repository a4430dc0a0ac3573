/*
 * Sends a licence image to ApiService for recognition. One method handles vehicle licences and one
 * handles driver licences, and each returns the recognised fields as an Observable on the IO
 * scheduler.
 */
package com.zaldalor.accident.model;

import com.zaldalor.basemodule.api.ApiService;
import com.zaldalor.basemodule.bean.DriverLicenseInfo;
import com.zaldalor.basemodule.bean.VehicleLicenseInfo;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;

import io.reactivex.Observable;

/**
 * Description:证件识别支持
 *
 **/

public class LicenseApi extends BaseModel {

    /**
     * 识别行驶证信息
     *
     * @param image 证件图片
     * @return 证件信息
     */
    public Observable<BaseResponse<VehicleLicenseInfo>> getVehicleLicenseInfo(String image) {
        // The image is a String passed through unchanged, so its form is set by the caller and the
        // server.
        return HttpUtils.Companion.getInstance()
                .create(ApiService.class)
                .recognizeVehicleLicense(image)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    /**
     * 识别驾驶证信息
     *
     * @param image 证件图片
     * @return 证件信息
     */
    public Observable<BaseResponse<DriverLicenseInfo>> getDriverLicenseInfo(String image) {
        // Same pattern as the vehicle call, but it uses the driver-licence endpoint and result
        // type.
        return HttpUtils.Companion.getInstance()
                .create(ApiService.class)
                .recognizeDriverLicense(image)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
