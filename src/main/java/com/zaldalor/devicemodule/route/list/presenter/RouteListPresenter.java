/*
 * Loads one page of route records for a time window and pushes it to a route-list view. A first
 * load replaces the list, and later pages are appended to it. createModel supplies the model that
 * getModel later returns and loadRoutes casts to RouteListModel. The response handler chooses view
 * calls from the initRoutes flag, the success flag and whether the page is empty, and onComplete
 * hides the loading indicator.
 */
package com.zaldalor.devicemodule.route.list.presenter;

import com.zaldalor.basemodule.bean.device.RouteInfo;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.devicemodule.route.list.RouteListContract;
import com.zaldalor.devicemodule.route.list.model.RouteListModel;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;

import java.util.List;

/**
 * description 路线表现
 */

public class RouteListPresenter extends BasePresenter{

    @Override
    protected BaseModel createModel() {
        // Delegating to createRouteModel keeps the model a RouteListModel, which the cast in
        // loadRoutes depends on, so an override must return that type.
        return createRouteModel();
    }

    public RouteListPresenter(RouteListContract.View2 view) {
        super(view);
    }

    protected RouteListModel createRouteModel() {
        return new RouteListModel();
    }

    /**
     * Arguments go to the model in the order given, endTime before startTime. The second flag
     * passed to updateRefreshState is true only for a full page: with pageCount 20, 20 routes give
     * true and 13 give false.
     */
    public void loadRoutes(String endTime, String startTime, int page, int pageCount, int timeZone, boolean initRoutes) {
        ((RouteListModel) getModel()).queryRouteList(endTime, startTime, page, pageCount, timeZone).compose(((RouteListContract.View2) getView()).bindToLifecycle()).subscribe(new BaseObserver<List<RouteInfo>>() {
            @Override
            protected void handleResult(BaseResponse<List<RouteInfo>> response) {
                if (response.isOk()) {
                    List<RouteInfo> routes = response.getData();
                    if (initRoutes) {
                        // A null or empty first page skips showRoutes and setSelectMode and only
                        // calls finishLoading.
                        if (routes != null && !routes.isEmpty()) {
                            ((RouteListContract.View2) getView()).showRoutes(routes);
                            ((RouteListContract.View2) getView()).setSelectMode(true);
                            ((RouteListContract.View2) getView()).updateRefreshState(true, routes.size() == pageCount);
                        } else {
                            ((RouteListContract.View2) getView()).finishLoading();
                        }
                    } else {
                        // An empty later page reports success with the second flag false, the same
                        // as a short page.
                        if (routes != null && !routes.isEmpty()) {
                            ((RouteListContract.View2) getView()).appendRoutes(routes);
                            ((RouteListContract.View2) getView()).updateRefreshState(true, routes.size() == pageCount);
                        } else {
                            ((RouteListContract.View2) getView()).updateRefreshState(true, false);
                        }
                    }
                } else {
                    ((RouteListContract.View2) getView()).showErrorTip(response.getMsg());
                    // On failure, after the error tip, a first load turns select mode off, while a
                    // later page passes false for both refresh flags.
                    if (initRoutes) {
                        ((RouteListContract.View2) getView()).setSelectMode(false);
                    } else {
                        ((RouteListContract.View2) getView()).updateRefreshState(false, false);
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                ((RouteListContract.View2) getView()).hideLoading();
            }
        });
    }
}
