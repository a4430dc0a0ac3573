package com.zaldalor.basemodule.service;

import com.baidu.location.BDLocation;
import com.zaldalor.netlibrary.BaseResponse;

import io.reactivex.Observable;

/**
 * Model base that asks for one Baidu location fix and answers it as a BaseResponse: the fix as
 * data, or a failed response with its message when no fix comes.
 */
public class LocationRequest extends LocationProvider {

    public Observable<BaseResponse<BDLocation>> requestLocation() {
        return getLocation().take(1).map(location -> {
            BaseResponse<BDLocation> response = new BaseResponse<>();
            response.setData(location);
            return response;
        }).onErrorReturn(error -> {
            BaseResponse<BDLocation> response = new BaseResponse<>();
            response.setCode(-2);
            response.setMsg("定位失败");
            return response;
        });
    }
}
