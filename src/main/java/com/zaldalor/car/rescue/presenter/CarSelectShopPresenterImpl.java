/*
 * Loads pages of merchant services for the shop selection screen and passes the model's paging
 * outcomes to the view. getCarServicesList shows a loading indicator and forwards the city id,
 * coordinates, page, service code, sort order and isLoadData flag to the model, with itself as the
 * callback. The callback methods pass refreshed lists, appended pages, end of data, empty results
 * and end of refreshing straight to the view.
 */
package com.zaldalor.car.rescue.presenter;

import android.content.Context;

import com.zaldalor.car.bean.MerchantBean;
import com.zaldalor.car.rescue.contract.CarSelectShopContract;
import com.zaldalor.car.rescue.model.CarSelectShopModelImpl;
import com.zaldalor.commonlibrary.mvp.BasePresenter;

import java.util.List;

public class CarSelectShopPresenterImpl
        extends
        BasePresenter<CarSelectShopContract.ICarSelectShopView, CarSelectShopModelImpl>
        implements CarSelectShopContract.ICarSelectShopPresenter,CarSelectShopContract.ICarSelectShopCallBack{

    @Override
    public void getCarServicesList(Context context, String cityId, double lat,
                                   double lon, int page, String serviceCode, String order, boolean isLoadData) {
        getV().showLoading("努力加载中...");
        // Because the presenter is the callback, the model's results arrive at the methods below.
        getM().getCarServicesList(context,cityId,lat,lon,page,serviceCode,order,isLoadData,this);
    }

    @Override
    protected CarSelectShopModelImpl createM(){
        return new CarSelectShopModelImpl();
    }

    @Override
    public void onRefreshSuccess(List<MerchantBean> merchantServiceBeanList) {
        getV().onRefreshSuccess(merchantServiceBeanList);
    }

    @Override
    public void onLoadMoreSuccess(List<MerchantBean> merchantServiceBeanList) {
        getV().onLoadMoreSuccess(merchantServiceBeanList);
    }


    @Override
    public void onNoMoreData(boolean isLoadData) {
        // The isLoadData flag goes to the view exactly as received from the model.
        getV().onNoMoreData(isLoadData);
    }

    @Override
    public void onDataEmpty() {
        getV().onDataEmpty();
    }


    @Override
    public void stopRefreshing(boolean isLoadData) {
        getV().stopRefreshing(isLoadData);
    }
}
