package com.zaldalor.pinan.activitys.device.presenter;

import android.content.Context;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.commonlibrary.util.PreferencesUtil;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.activitys.device.contract.DeviceContract;
import com.zaldalor.pinan.api.IAppServices;
import com.zaldalor.pinan.device.bean.BindResultBean;
import com.zaldalor.pinan.provider.api.ApiCarDb;

/**
 * Binds a device code to the car (IAppServices.bindDeviceByImei, as BindMirrorActivity does), then
 * fetches the car again and stores it locally before showing it.
 */
public class BindDevicePresenter extends BasePresenter2<DeviceContract.View2, BaseModel> {

    @Override
    protected BaseModel createModel() {
        return new BaseModel();
    }

    public void bindDevice(final Context context, long cId, String code) {
        showLoading("绑定中...");
        HttpManager.getInstance(context).create(IAppServices.class)
                .bindDeviceByImei(cId, code)
                .compose(RxSchedulers.<BaseResponse<BindResultBean>>applyIoSchedulers())
                .compose(this.<BaseResponse<BindResultBean>>bindToLifecycle())
                .subscribe(new BaseObserver<BindResultBean>(context) {
                    @Override
                    protected void handleResult(BaseResponse<BindResultBean> response) {
                        // Bound: the car is fetched again so that it carries the device.
                        if (response.getResultCode() == 0) {
                            updateCar(context);
                        } else {
                            getView().showMessage(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideLoading();
                    }
                });
    }

    private void updateCar(final Context context) {
        HttpManager.getInstance(context).create(IAppServices.class)
                .getCar()
                .compose(RxSchedulers.<BaseResponse<Car>>applyIoSchedulers())
                .compose(this.<BaseResponse<Car>>bindToLifecycle())
                .subscribe(new BaseObserver<Car>(context) {
                    @Override
                    protected void handleResult(BaseResponse<Car> response) {
                        if (response.getResultCode() == 0 && response.getData() != null) {
                            Car car = response.getData();
                            ApiCarDb apiCarDb = new ApiCarDb(context);
                            apiCarDb.delete();
                            apiCarDb.insert(context, car);
                            PreferencesUtil.putInt(context, "shake_level", car.shockLevel);
                            getView().showBindResult(car);
                        } else {
                            getView().showMessage(response.getErrorMsg());
                        }
                    }
                });
    }
}
