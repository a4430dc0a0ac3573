/*
 * Declares the callbacks the route detail presenter uses to show a route, an empty state, a data
 * error or a completed deletion.
 */
package com.zaldalor.devicemodule.route.detail.view;

import com.zaldalor.basemodule.bean.device.RouteInfo;
import com.zaldalor.commonlibrary.presenter.MvpContract2;

/**
 * 行程详情契约
 */
public class RouteDetailContract {
    public interface View2 extends MvpContract2.BaseView {

        void showRouteInfo(RouteInfo routeInfo);

        void showEmptyView();

        void showDataError();

        void onRouteDeleted();
    }
}
