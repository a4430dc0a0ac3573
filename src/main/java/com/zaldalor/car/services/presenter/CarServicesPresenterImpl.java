/*
 * Connects the merchant list view to CarServicesModelImpl and relays every list and service-type
 * result to the view method of the same name. The presenter is passed to the model as both
 * callback kinds. As a result, the view hears stopRefreshing, onDataEmpty or onRefreshSuccess in
 * exactly the order the model calls them.
 */
package com.zaldalor.car.services.presenter;

import android.content.Context;

import com.zaldalor.car.bean.MerchantBean;
import com.zaldalor.car.bean.ServiceTypeBean;
import com.zaldalor.car.services.contract.CarServiceContract;
import com.zaldalor.car.services.model.CarServicesModelImpl;
import com.zaldalor.commonlibrary.mvp.BasePresenter;

import java.util.List;

public class CarServicesPresenterImpl extends BasePresenter<CarServiceContract.ICarServicesView, CarServicesModelImpl>
        implements
        CarServiceContract.ICarServicesPresenter,
        CarServiceContract.ICarServiceListCallBack,
        CarServiceContract.ICarServiceTypeCallBack {

    @Override
    public void getCarServicesList(Context context, String city, double lat,
                                   double lng, int page, String type, String sort, boolean refresh) {
        // The model hides this message when the single list response completes.
        getV().showLoading("努力加载中...");
        getM().getCarServicesList(context, city, lat, lng, page, type, sort, refresh, this);
    }

    @Override
    public void getCarServiceType(Context context, String qt) {
        // No loading message is shown here, and the model's service-type request does not hide
        // one.
        getM().getCarServiceType(context, qt, this);
    }

    @Override
    protected CarServicesModelImpl createM() {
        // The instance returned here is the model that getM() supplies to both request methods.
        return new CarServicesModelImpl();
    }

    @Override
    public void onRefreshSuccess(List<MerchantBean> data) {
        getV().onRefreshSuccess(data);
    }

    @Override
    public void onLoadMoreSuccess(List<MerchantBean> data) {
        getV().onLoadMoreSuccess(data);
    }

    @Override
    public void onNoMoreData(boolean auto) {
        getV().onNoMoreData(auto);
    }

    @Override
    public void onDataEmpty() {
        getV().onDataEmpty();
    }

    @Override
    public void stopRefreshing(boolean success) {
        getV().stopRefreshing(success);
    }

    @Override
    public void onGetCarServiceTypeSuccess(List<ServiceTypeBean> serviceTypeList) {
        getV().onGetCarServiceTypeSuccess(serviceTypeList);
    }

}
