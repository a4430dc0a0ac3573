/*
 * Presenter for a route's detail screen. It passes track-loading and route-deletion requests from
 * the view to RouteDetailModelImpl, giving itself as the callback, and the model's results come
 * back through the callback methods to the view. Each request shows a loading message on the view
 * first.
 */
package com.zaldalor.pinan.route.presenter;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.pinan.route.bean.TrackBean;
import com.zaldalor.pinan.route.contract.RouteDetailContract;
import com.zaldalor.pinan.route.model.RouteDetailModelImpl;

import java.util.List;

public class RouteDetailPresenterImpl extends BasePresenter<RouteDetailContract.IRouteDetailView, RouteDetailModelImpl>
        implements RouteDetailContract.IRouteDetailPresenter, RouteDetailContract.IRouteTrackCallBack, RouteDetailContract.IRouteDeleteCallBack {

    @Override
    protected RouteDetailModelImpl createM() {
        return new RouteDetailModelImpl();
    }


    @Override
    public void getRouteTrack(Context context, long id) {
        getV().showLoading("加载中...");
        // The loading message is shown before the model call so it is up while the model works.
        // The outcome returns through onGetRouteTrackSuccess or onDataEmpty on this same object.
        getM().getRouteTrack(context, id, this);
    }

    @Override
    public void deleteRoute(Context context, long routeId) {
        getV().showLoading("正在删除数据...");
        // Deletion reports back through onDeleteRouteSuccess, which is forwarded unchanged to the
        // view.
        getM().deleteRoute(context, routeId, this);
    }

    @Override
    public void onGetRouteTrackSuccess(List<TrackBean> routeTrackList) {
        getV().onGetRouteTrackSuccess(routeTrackList);
    }

    @Override
    public void onDataEmpty() {
        getV().onDataEmpty();
    }

    @Override
    public void onDeleteRouteSuccess() {
        getV().onDeleteRouteSuccess();
    }
}
