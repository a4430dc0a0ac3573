/*
 * Wraps the driver's license endpoints of ApiService as Observables that pass through the shared
 * IO scheduler transformer. Submitting a license also copies the server's answer into local
 * storage and recomputes the local user's certified flag from both the license and the car, before
 * any subscriber sees the response. Recognizing a license photo and fetching the stored license
 * only pass the server reply through.
 */
package com.zaldalor.pinan.mine.authentication.driverlicense.model;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.bean.DriverLicenseInfo;
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.bean.UserDriverLicense;
import com.zaldalor.basemodule.dao.CarStore;
import com.zaldalor.basemodule.dao.UserDriverLicenseStore;
import com.zaldalor.basemodule.dao.UserStore;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.api.ApiService;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * @Description 驾驶证的管理Model层
 */
public class DriverLicenseModel extends BaseModel {

    /**
     * 提交驾驶证信息
     * @param driverName
     * @param driverNumber
     * @param driverGender
     * @param driverIssueDate
     * @param driverValidFrom
     * @param driverValidUntil
     * @param driverPhoto
     * @return
     */
    public Observable<BaseResponse<UserDriverLicense>> submitDriverLicense(String driverName, String driverNumber,int driverGender,
                                                                  String driverIssueDate, String driverValidFrom,
                                                                  String driverValidUntil, String driverPhoto){
        // Each call gets ApiService from the HttpUtils singleton; the request itself starts only
        // when the returned Observable is subscribed.
        return  HttpUtils.Companion.getInstance().create(ApiService.class)
                .certifyDriver(driverName,driverNumber,driverGender,driverIssueDate,driverValidFrom,driverValidUntil,driverPhoto)
                .doOnNext(new Consumer<BaseResponse<UserDriverLicense>>() {
                    @Override
                    public void accept(BaseResponse<UserDriverLicense> userDriverLicenseBaseResponse) {
                        // A failed response leaves local storage untouched.
                        if (userDriverLicenseBaseResponse.isOk()) {
                            UserDriverLicense driverLicense = userDriverLicenseBaseResponse.getData();
                            //保存或更新个人信息到服务器成功后，也需要将个人信息保存到本地一份
                            Long id = new UserDriverLicenseStore().saveLicense(driverLicense);
                            UserStore userStore = new UserStore();
                            User user = userStore.getFirstUser();
                            // getCarOrNew supplies a car object even when none is stored, so the
                            // check below always has a certified value to read.
                            Car car = new CarStore().getCarOrNew();
                            //只有在本地的用户信息和爱车信息都被认证的情况下才返回认证成功
                            if (driverLicense.getCertified() == 2 && car.getCertified() == 2){
                                user.setCertified(1);
                            }else {
                                user.setCertified(0);
                            }
                            userStore.updateUser(user);
                            com.orhanobut.logger.Logger.d((Object) ("UpdateDriverLicenseMode:insert:" + id));
                        }
                    }
                })
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    /**
     * 识别驾驶证
     * @param driverPhotoUrl
     * @return
     */
    public Observable<BaseResponse<DriverLicenseInfo>> parseDriverLicense(String driverPhotoUrl) {
        // Sends only the photo URL for recognition; nothing is stored locally.
        return  HttpUtils.Companion.getInstance().create(ApiService.class)
                .recognizeDriverLicense(driverPhotoUrl)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    /**
     * 拉驾驶证数据
     * @return
     */
    public Observable<BaseResponse<UserDriverLicense>> fetchLicense() {
        // Returns the server's license record without writing it to local storage.
        return HttpUtils.Companion.getInstance().create(ApiService.class)
                .getDriverLicense()
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

}
