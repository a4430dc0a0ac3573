/*
 * Declares the callbacks a route list screen gets for a full list, appended pages, refresh results
 * and toggling multi-select.
 */
package com.zaldalor.devicemodule.route.list;

import com.zaldalor.basemodule.bean.device.RouteInfo;
import com.zaldalor.commonlibrary.presenter.MvpContract2;

import java.util.List;

/**
 * 行程列表契约
 */
public class RouteListContract {
    public interface View2 extends MvpContract2.BaseView {

        /**
         * 显示行程列表
         *
         * @param routeList 列表数据
         */
        void showRoutes(List<RouteInfo> routeList);

        void finishLoading();

        /**
         * The two flags report whether the load worked and whether it returned any rows.
         */
        void updateRefreshState(boolean loadSuccess, boolean loadDataNotEmpty);

        void appendRoutes(List<RouteInfo> routeList);

        void setSelectMode(boolean selectMode);
    }
}
