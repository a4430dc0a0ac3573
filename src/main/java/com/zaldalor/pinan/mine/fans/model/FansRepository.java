/*
 * Wraps the paged fans request from ApiService as an Observable; nothing runs until a caller
 * subscribes.
 */
package com.zaldalor.pinan.mine.fans.model;

import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.api.ApiService;
import com.zaldalor.pinan.bean.mine.Fans;

import io.reactivex.Observable;

import java.util.List;

public class FansRepository extends BaseModel {

    public Observable<BaseResponse<List<Fans>>> fetchFans(int page, int size, long uid){
        // A fresh ApiService is created from the HttpUtils singleton on each call.
        return HttpUtils.Companion.getInstance().create(ApiService.class)
                .getFans(page,size,uid)
                .compose(RxSchedulers.INSTANCE.<BaseResponse<List<Fans>>>applyIoSchedulers());
    }
}
