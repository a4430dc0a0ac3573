/*
 * Connects the merchant detail view to CarServicesDetailModelImpl, showing a loading message
 * before each request and passing itself as the model's callback. The model later hides that
 * message on completion and calls the success methods here, which forward the data unchanged to
 * the view. Error tips and loading calls come from the base callback interface and are not
 * overridden in this class.
 */
package com.zaldalor.car.services.presenter;

import android.content.Context;

import com.zaldalor.car.bean.CarServiceDetailBean;
import com.zaldalor.car.bean.RescueOrderBean;
import com.zaldalor.car.services.contract.CarServiceDetailContract;
import com.zaldalor.car.services.model.CarServicesDetailModelImpl;
import com.zaldalor.commonlibrary.mvp.BasePresenter;

public class CarServicesDetailPresenterImpl extends BasePresenter<CarServiceDetailContract.ICarServicesDetailView, CarServicesDetailModelImpl>
        implements
        CarServiceDetailContract.ICarServicesDetailPresenter,
        CarServiceDetailContract.IServiceDetailCallBack,
        CarServiceDetailContract.IRescueOrderCallBack,
        CarServiceDetailContract.ISendLocationCallBack {

    @Override
    public void getDetail(Context context, long id) {
        getV().showLoading("加载详情商户详情...");
        getM().getDetail(context, id, this);
    }

    @Override
    public void rescueOrder(Context context, long id, String type, double lat, double lng) {
        getV().showLoading("正在生成订单...");
        getM().rescueOrder(context, id, type, lat, lng, this);
    }

    @Override
    public void sendLocation(Context context, long deviceCode, double lat, double lng, int type) {
        getV().showLoading("发送中...");
        // The sent-location request has no success method here; only the base callback methods
        // report its outcome.
        getM().sendLocation(context, deviceCode, lat, lng, type, this);
    }

    @Override
    protected CarServicesDetailModelImpl createM() {
        return new CarServicesDetailModelImpl();
    }

    @Override
    public void onGetDetailSuccess(CarServiceDetailBean detail) {
        getV().onGetDetailSuccess(detail);
    }

    @Override
    public void onRescueOrderSuccess(RescueOrderBean orderBean) {
        getV().onRescueOrderSuccess(orderBean);
    }

}
