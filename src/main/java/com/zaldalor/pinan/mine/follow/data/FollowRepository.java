/*
 * Builds the network calls for the follow screens: each method creates the ApiService client from
 * the HttpUtils instance, requests one page of Fans, and applies RxSchedulers' IO scheduler
 * transform before handing the Observable to the presenter to subscribe.
 */
package com.zaldalor.pinan.mine.follow.data;

import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.api.ApiService;
import com.zaldalor.pinan.bean.mine.Fans;

import io.reactivex.Observable;

import java.util.List;

public class FollowRepository extends BaseModel {

    /**
     * Pages are requested for the given userId; fetchFans, by contrast, sends no user id.
     */
    public Observable<BaseResponse<List<Fans>>> fetchFollows(int pageNo, int pageSize, long userId) {
        return HttpUtils.Companion.getInstance().create(ApiService.class)
                .getFollowing(pageNo, pageSize, userId)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    public Observable<BaseResponse<List<Fans>>> fetchFans(int pageNo, int pageSize) {
        return HttpUtils.Companion.getInstance().create(ApiService.class)
                .getRecommendedFans(pageNo, pageSize)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
