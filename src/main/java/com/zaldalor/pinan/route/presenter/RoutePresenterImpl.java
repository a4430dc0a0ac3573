/*
 * Fetches the RouteDateItem list for a device code. getRouteDate shows a loading message and asks
 * RouteModelImpl for the list, passing this object as the callback. onGetRouteDateSuccess then
 * hands the returned list to the view unchanged.
 */
package com.zaldalor.pinan.route.presenter;

import android.content.Context;

import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.pinan.model.RouteDateItem;
import com.zaldalor.pinan.route.contract.RouteContract;
import com.zaldalor.pinan.route.model.RouteModelImpl;

import java.util.List;

public class RoutePresenterImpl extends BasePresenter2<RouteContract.IRouteView, RouteModelImpl> implements RouteContract.IRoutePresenter, RouteContract.IRouteDateCallBack {

    @Override
    protected RouteModelImpl createModel() {
        return new RouteModelImpl();
    }

    @Override
    public void getRouteDate(Context context, long deviceCode) {
        getView().showLoading("加载中...");
        getModel().getRouteDate(context, deviceCode, this);

    }

    @Override
    public void onGetRouteDateSuccess(List<RouteDateItem> routeDateList) {
        getView().onGetRouteDateSuccess(routeDateList);
    }
}
