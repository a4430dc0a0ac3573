package com.zaldalor.pinan.route.contract;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BaseContract;
import com.zaldalor.commonlibrary.presenter.MvpContract;
import com.zaldalor.pinan.route.bean.RouteBean;

import java.util.List;

/**
 * MVP interfaces for the list of routes within one day.
 */
public class RouteListContract {

    public interface IRouteListView extends MvpContract.MvpView {

        /**
         * 获取行程列表成功
         *
         * @param routeList
         */
        void onGetRouteListSuccess(List<RouteBean> routeList);

        /**
         * 列表数据为空
         *
         */
        void onDataEmpty();

        /**
         * 刷新行程列表完毕
         * @param isLoadingSuccess
         */
        void onStopRefresh(boolean isLoadingSuccess);
    }

    /**
     * Two ways to query a day: by device and a millisecond range, or by a date string with no
     * device code.
     */
    public interface IRouteListPresenter {

        /**
         * 获取行程列表
         *
         * @param context
         * @param deviceCode 设备ID
         * @param startTime  当前选中日期00:00:00(当天起始) 时间毫秒数
         * @param endTime    当前选中日期23:59:59(当天终点) 时间毫秒数
         */
        void getRouteList(Context context, long deviceCode, long startTime, long endTime);

        /**
         * 获取行程列表
         * @param context
         * @param date
         */
        void getRouteListByDay(Context context, String date);
    }

    public interface IRouteListModel {

        /**
         * 获取行程列表
         *
         * @param context
         * @param deviceCode 设备ID
         * @param startTime  当前选中日期00:00:00(当天起始) 时间毫秒数
         * @param endTime    当前选中日期23:59:59(当天终点) 时间毫秒数
         * @param callBack
         */
        void getRouteList(Context context, long deviceCode, long startTime, long endTime, IRouteListCallBack callBack);

        /**
         * 获取行程列表
         *
         * @param context
         * @param date
         * @param callBack
         */
        void getRouteListByDay(Context context, String date, IRouteListCallBack callBack);
    }

    /**
     * Mirrors IRouteListView one for one, so every view outcome has a matching callback.
     */
    public interface IRouteListCallBack extends BaseContract.ICallBack {

        /**
         * 获取行程列表回调
         *
         * @param routeList
         */
        void onGetRouteListSuccess(List<RouteBean> routeList);

        /**
         * 列表数据为空回调
         *
         */
        void onDataEmpty();

        /**
         * 刷新行程列表完毕回调
         * @param isLoadingSuccess
         */
        void onStopRefresh(boolean isLoadingSuccess);
    }

}
