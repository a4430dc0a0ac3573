package com.zaldalor.pinan.route.presenter;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.pinan.route.bean.RouteDateBean;
import com.zaldalor.pinan.route.contract.RouteContract;
import com.zaldalor.pinan.route.model.RouteModelImpl;

import java.util.List;

/**
 * Only a success callback exists, so from this presenter the view receives either route dates or
 * nothing.
 */
public class RoutePresenterImpl extends BasePresenter<RouteContract.IRouteView, RouteModelImpl> implements RouteContract.IRoutePresenter, RouteContract.IRouteDateCallBack {

    @Override
    protected RouteModelImpl createM() {
        return new RouteModelImpl();
    }

    @Override
    public void getRouteDate(Context context, long deviceCode) {
        // Loading is shown first so it stays visible while the model fetches dates.
        getV().showLoading("加载中...");
        getM().getRouteDate(context, deviceCode, this);

    }

    @Override
    public void onGetRouteDateSuccess(List<RouteDateBean> routeDateList) {
        getV().onGetRouteDateSuccess(routeDateList);
    }
}
