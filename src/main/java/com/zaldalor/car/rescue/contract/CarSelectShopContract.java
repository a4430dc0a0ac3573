/*
 * Declares the interfaces for the paged merchant list of a multi-service request. The model and
 * presenter share one query signature, with the model adding the callback. The callback members
 * mirror the view's refresh, load-more, empty and stop-refreshing signals.
 */
package com.zaldalor.car.rescue.contract;

import android.content.Context;

import com.zaldalor.car.bean.MerchantBean;
import com.zaldalor.commonlibrary.mvp.BaseContract;

import java.util.List;

/**
 * Description:多服务选择商家
 */
public class CarSelectShopContract {

    public interface ICarSelectShopModel {

        /**
         * CarSelectShopModelImpl sends sort, city, the coordinates, a constant page size,
         * currentPos and serviceTypes to the server, and uses isRefresh only to pick which
         * callbacks fire.
         */
        void getCarServicesList(Context context, String city, double latitude, double longitude, int currentPos, String serviceTypes, String sort, boolean isRefresh, ICarSelectShopCallBack iCarSelectShopCallBack);
    }

    public interface ICarSelectShopPresenter {

        void getCarServicesList(Context context, String city, double latitude, double longitude, int currentPos, String serviceTypes, String sort, boolean isRefresh);
    }

    public interface ICarSelectShopCallBack extends BaseContract.ICallBack {

        void onRefreshSuccess(List<MerchantBean> merchantList);

        void onLoadMoreSuccess(List<MerchantBean> merchantList);

        void onNoMoreData(boolean isFailure);

        void onDataEmpty();

        void stopRefreshing(boolean success);

    }

    public interface ICarSelectShopView extends BaseContract.IView {

        void onRefreshSuccess(List<MerchantBean> merchantList);

        void onLoadMoreSuccess(List<MerchantBean> merchantList);

        void onNoMoreData(boolean isFailure);

        void onDataEmpty();

        void stopRefreshing(boolean success);

    }
}
