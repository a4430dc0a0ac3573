/*
 * Builds the request for the current active event from ApiService.getActiveEvents via the shared
 * HttpUtils instance and returns it with RxSchedulers' applyIoSchedulers composed on;
 * ActivePresenter subscribes to it.
 */
package com.zaldalor.pinan.home.model;

import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.api.ApiService;
import com.zaldalor.pinan.bean.home.Active;

import io.reactivex.Observable;

public class ActiveModel extends BaseModel {

    public Observable<BaseResponse<Active>> getActive() {
        return HttpUtils.Companion.getInstance().create(ApiService.class).getActiveEvents()
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
