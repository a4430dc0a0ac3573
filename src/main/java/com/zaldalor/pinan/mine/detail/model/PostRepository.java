/*
 * Builds the topic-posts request through the shared HTTP client and ApiService, with IO scheduling
 * applied; user-info requests come from the inherited UserInfoModel.
 */
package com.zaldalor.pinan.mine.detail.model;

import com.zaldalor.basemodule.bean.bbs.Post;
import com.zaldalor.basemodule.service.UserInfoModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.api.ApiService;

import io.reactivex.Observable;

import java.util.List;

public class PostRepository extends UserInfoModel {

    /**
     * The arguments are reordered: pageSize goes before type in the getTopicPosts call.
     */
    public Observable<BaseResponse<List<Post>>> loadPosts(int sort, int pageIndex, int type, int pageSize, long userId) {
        return HttpUtils.Companion.getInstance().create(ApiService.class)
                .getTopicPosts(sort, pageIndex, pageSize, type, userId).compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
