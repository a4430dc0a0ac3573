/*
 * Fetches a page of routes between two times for the list screen. It builds a DeviceApi proxy from
 * the shared HTTP client, forwards every argument unchanged, and applies the IO scheduler
 * transform before returning the cold Observable.
 */
package com.zaldalor.devicemodule.route.list.model;

import com.zaldalor.basemodule.bean.device.RouteInfo;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.devicemodule.api.DeviceApi;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;

import io.reactivex.Observable;

import java.util.List;

/**
 * 行程model
 */
public class RouteListModel extends BaseModel {

    /**
     * 获取指定日期内的行程
     *
     * @param begin    开始时间
     * @param end      结束时间
     * @param page     开始页数
     * @param pageSize 每页显示的数据大小
     */
    public Observable<BaseResponse<List<RouteInfo>>> queryRouteList(String begin, String end, int page, int pageSize, int type) {
        // No paging rules are checked here; begin, end, page, pageSize and type go to getRouteList
        // as given.
        return HttpUtils.Companion.getInstance()
                .create(DeviceApi.class)
                .getRouteList(begin, end, page, pageSize, type)
                .compose(RxSchedulers.INSTANCE.<BaseResponse<List<RouteInfo>>>applyIoSchedulers());
    }

}
