/*
 * Presenter for the route list, built on BasePresenter2. Two query methods hand the request to
 * RouteListModelImpl, with this object as the callback: one queries by device code and a start/end
 * time range, the other by a date string. The model answers through the callback methods, which
 * forward the route list, an empty-data signal or a refresh-stop flag unchanged to the view.
 */
package com.zaldalor.pinan.route.presenter;

import android.content.Context;

import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.pinan.route.bean.RouteBean;
import com.zaldalor.pinan.route.contract.RouteListContract;
import com.zaldalor.pinan.route.model.RouteListModelImpl;

import java.util.List;

public class RouteListPresenterImpl extends BasePresenter2<RouteListContract.IRouteListView, RouteListModelImpl>

        implements RouteListContract.IRouteListPresenter, RouteListContract.IRouteListCallBack {

    @Override
    public void getRouteList(Context context, long deviceCode, long startTime, long endTime) {
        getModel().getRouteList(context, deviceCode, startTime, endTime, this);
    }

    @Override
    public void getRouteListByDay(Context context, String date) {
    getModel().getRouteListByDay(context, date,this);
    }

    @Override
    public void onGetRouteListSuccess(List<RouteBean> routeBeanList) {
        getView().onGetRouteListSuccess(routeBeanList);
    }

    @Override
    public void onDataEmpty() {
        getView().onDataEmpty();
    }

    @Override
    public void onStopRefresh(boolean success) {
        getView().onStopRefresh(success);
    }

    @Override
    protected RouteListModelImpl createModel() {
        return new RouteListModelImpl();
    }
}
