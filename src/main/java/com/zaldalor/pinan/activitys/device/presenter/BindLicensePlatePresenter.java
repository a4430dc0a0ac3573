/*
 * Presenter that sends an edited license plate to the server together with the stored car's other
 * fields, then checks the device status to decide how binding finishes. bindLicensePlate reads the
 * car from the local store and calls updateCar with the new plate plus the car's existing
 * registration, frame number, engine number, certification flag and id. On success it writes the
 * returned car back locally; otherwise it shows the server's message. completeBinding delegates to
 * BindDisposeManager and forwards its navigation outcome to the view.
 */
package com.zaldalor.pinan.activitys.device.presenter;

import android.content.Context;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.activitys.device.contract.BindLicensePlateContract;
import com.zaldalor.pinan.activitys.device.manager.BindDisposeManager;
import com.zaldalor.pinan.api.IAppServices;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.utils.PinanApplication;

import io.reactivex.functions.Consumer;

/**
 更新车辆信息（车牌号），获取设备状态
 */
public class BindLicensePlatePresenter extends BasePresenter2<BindLicensePlateContract.IView, BaseModel> {


    @Override
    protected BaseModel createModel() {
        return new BaseModel();
    }

    public void bindLicensePlate(Context context, String licensePlate) {
        // The locally stored car supplies every field except the plate, so the plate is the only
        // value that differs from what is stored.
        final Car car = ApiCarDb.getCar(PinanApplication.mContext);
        HttpManager.getInstance(PinanApplication.mContext).create(IAppServices.class)
                .updateCar(licensePlate, car.getRegistration(), car.getFramenumber(),
                        car.getEngineNo(), car.getCertified(), car.id)
                .doOnNext(new Consumer<BaseResponse<Car>>() {
                    // doOnNext runs before handleResult, so the local car record is already
                    // updated when the result is handled.
                    @Override
                    public void accept(BaseResponse<Car> carBaseResponse) throws Exception {
                        if (carBaseResponse.getResultCode() == 0) {
                            ApiCarDb apiCarDb = new ApiCarDb(PinanApplication.mContext);
                            // The car returned by the server is written to the local store through
                            // update. This happens only for result code 0.
                            apiCarDb.update(carBaseResponse.getData());
                        }
                    }
                })
                .compose(RxSchedulers.<BaseResponse<Car>>applyIoSchedulers())
                .subscribe(new BaseObserver<Car>(PinanApplication.mContext) {

                    @Override
                    protected void handleResult(BaseResponse<Car> carBaseResponse) {
                        if (carBaseResponse.getResultCode() == 0) {
                            //更新车辆信息成功
                        } else {
                            // For a non-zero code, the server's error message is shown through the
                            // observer's showErrorTip.
                            showErrorTip(carBaseResponse.getErrorMsg());
                        }
                    }
                });
    }

    public void completeBinding(Context context) {
        // An unbound device leads to no view callback. An unactivated device reports state
        // 0, and every other outcome is reported as onNotRequireActivate.
        BindDisposeManager.getInstance().getDeviceStatus(new BindDisposeManager.OnIntentFlowListener() {
            @Override
            public void onBindDevice() {
                //未绑定设备
            }

            @Override
            public void onUnActivatedDevice() {
                //需判断激活的流转方向
                getView().onBindCompleteWithStatus(0);

            }

            @Override
            public void onIntentHome() {
                //进入首页
                getView().onBindComplete();
            }
        });
    }

}
