/*
 * Drives the route detail screen by running model requests and mapping each response onto view
 * calls. Each request shows a loading message first, binds to the view's lifecycle, and hides the
 * loading indicator in onComplete. A failed response passes its message to showErrorTip, while a
 * successful one updates the screen or reports the deletion.
 */
package com.zaldalor.devicemodule.route.detail.presenter;

import com.zaldalor.basemodule.bean.device.DeviceLocation;
import com.zaldalor.basemodule.bean.device.RouteInfo;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.devicemodule.route.detail.model.RouteDetailModel;
import com.zaldalor.devicemodule.route.detail.view.RouteDetailContract;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;

import java.util.List;

/**
 * route detail presenter
 */
public class RouteDetailPresenter extends BasePresenter<RouteDetailContract.View2, RouteDetailModel> {
    /**
     * The view is handed to BasePresenter, which getView later returns.
     */
    public RouteDetailPresenter(RouteDetailContract.View2 view) {
        super(view);
    }

    /**
     * Supplies the model that getModel returns for both requests.
     */
    @Override
    protected RouteDetailModel createModel() {
        return new RouteDetailModel();
    }

    /**
     * 加载行程详情
     */
    public void loadRoute(long id, int type) {
        // Shown before subscribing so the indicator is up while the request runs.
        getView().showLoading("加载中...");
        // bindToLifecycle ties the subscription to the view, so results arriving after the view
        // ends are not delivered.
        getModel().queryRoute(id, type).compose(getView().<BaseResponse<RouteInfo>>bindToLifecycle())
                .subscribe(new BaseObserver<RouteInfo>() {
                    @Override
                    protected void handleResult(BaseResponse<RouteInfo> baseResponse) {
                        if (baseResponse.isOk()) {
                            RouteInfo routeInfo = baseResponse.getData();
                            // A successful response with no data counts as a data error, and the
                            // method returns without showing the route.
                            if (routeInfo == null) {
                                getView().showDataError();
                                return;
                            }

                            List<DeviceLocation> deviceLocationList = routeInfo.getDeviceLocationList();
                            // An empty or missing location list shows the empty view but does not
                            // return, so showRouteInfo still runs with the same route.
                            if (deviceLocationList == null || deviceLocationList.isEmpty()) {
                                getView().showEmptyView();
                            }
                            getView().showRouteInfo(routeInfo);

                        } else {
                            getView().showErrorTip(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Base completion handling runs first, then the indicator shown before the
                        // request is hidden.
                        super.onComplete();
                        getView().hideLoading();
                    }
                });
    }

    /**
     * 删除行程
     */
    public void deleteRoute(long id) {
        getView().showLoading("正在删除....");
        getModel().deleteRoute(id).compose(getView().<BaseResponse<Integer>>bindToLifecycle())
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    protected void handleResult(BaseResponse<Integer> baseResponse) {
                        // Only an ok response tells the view the route is gone; the Integer
                        // payload is ignored.
                        if (baseResponse.isOk()) {
                            getView().onRouteDeleted();
                        } else {
                            getView().showErrorTip(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getView().hideLoading();
                    }
                });
    }
}
