/*
 * Declares the MVP contract for the merchant list screen: a view, a presenter, a model, and two
 * callback interfaces that the model reports through. The list callback and the service-type
 * callback mirror the view's own methods. This lets one presenter implement both and forward each
 * result to the view method of the same name. List results and service-type results travel on
 * separate callbacks, so each callback carries only the outcomes its request can produce.
 */
package com.zaldalor.car.services.contract;

import android.content.Context;

import com.zaldalor.car.bean.MerchantBean;
import com.zaldalor.car.bean.ServiceTypeBean;
import com.zaldalor.commonlibrary.mvp.BaseContract;

import java.util.List;

public class CarServiceContract {

    public interface ICarServicesView extends BaseContract.IView {
        /**
         * 查找商户列表成功
         */
        void onRefreshSuccess(List<MerchantBean> data);

        /**
         * 加载更多商户列表成功
         */
        void onLoadMoreSuccess(List<MerchantBean> data);

        /**
         * 没有更多数据
         */
        void onNoMoreData(boolean auto);

        /**
         * 空数据
         */
        void onDataEmpty();

        /**
         * 结束刷新
         */
        void stopRefreshing(boolean success);

        /**
         * 获取所有分类成功
         */
        void onGetCarServiceTypeSuccess(List<ServiceTypeBean> serviceTypeList);
    }

    public interface ICarServicesPresenter {
        /**
         * The refresh flag decides where a successful page goes: refresh results go to
         * onRefreshSuccess or onDataEmpty, and all other pages go to onLoadMoreSuccess.
         */
        void getCarServicesList(Context context, String city, double lat,
                                double lng, int page, String type, String sort, boolean refresh);

        void getCarServiceType(Context context, String qt);
    }

    public interface ICarServicesModel {
        void getCarServicesList(Context context, String city, double lat,
                                double lng, int page, String type, String sort,
                                boolean isRefresh, ICarServiceListCallBack callBack);

        void getCarServiceType(Context context, String qt, ICarServiceTypeCallBack callBack);
    }

    public interface ICarServiceListCallBack extends BaseContract.ICallBack {
        void onRefreshSuccess(List<MerchantBean> data);

        void onLoadMoreSuccess(List<MerchantBean> data);

        void onNoMoreData(boolean auto);

        void onDataEmpty();

        void stopRefreshing(boolean success);
    }

    public interface ICarServiceTypeCallBack extends BaseContract.ICallBack {
        void onGetCarServiceTypeSuccess(List<ServiceTypeBean> serviceTypeList);
    }



}
