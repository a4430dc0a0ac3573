/*
 * Declares the MVP roles for the route-date screen. The presenter's getRouteDate asks the model
 * for the device's route dates, the model reports through IRouteDateCallBack, and the presenter
 * passes the list to the view's onGetRouteDateSuccess.
 */
package com.zaldalor.pinan.route.contract;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BaseContract;
import com.zaldalor.commonlibrary.presenter.MvpContract;
import com.zaldalor.pinan.model.RouteDateItem;

import java.util.List;

public class RouteContract {

    public interface IRouteView extends MvpContract.MvpView {

        /**
         * 获取行程日期列表成功
         *
         * @param dateList
         */
        void onGetRouteDateSuccess(List<RouteDateItem> dateList);
    }

    public interface IRoutePresenter {

        /**
         * 获取行程日期列表
         *
         * @param context
         * @param deviceCode 设备ID
         */
        void getRouteDate(Context context, long deviceCode);
    }

    public interface IRouteModel {

        /**
         * 获取行程日期列表
         *
         * @param context
         * @param deviceCode 设备ID
         * @param callBack
         */
        void getRouteDate(Context context, long deviceCode, IRouteDateCallBack callBack);
    }

    /**
     * Its success method has the same signature as the view's, so a presenter can hand the list on
     * unchanged.
     */
    public interface IRouteDateCallBack extends BaseContract.ICallBack {

        /**
         * 获取行程日期列表
         *
         * @param dateList
         */
        void onGetRouteDateSuccess(List<RouteDateItem> dateList);
    }

}
