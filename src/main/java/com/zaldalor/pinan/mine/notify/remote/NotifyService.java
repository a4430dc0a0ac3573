/*
 * Wraps two ApiService calls, paged notice loading and removal of one notice by id, as
 * Observables. Each is composed with RxSchedulers' applyIoSchedulers transformer before it is
 * returned.
 */
package com.zaldalor.pinan.mine.notify.remote;

import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.api.ApiService;
import com.zaldalor.pinan.mine.notify.bean.Notification;

import io.reactivex.Observable;

import java.util.List;

/**
 * 消息模块接口
 */

public class NotifyService extends BaseModel {

    /**
     * 查询消息列表
     *
     * @param page     页码
     * @param type     查询类型
     * @param pageSize 每页个数
     * @param code     通知代码
     * @return 消息列表
     */
    public Observable<BaseResponse<List<Notification>>> loadNotifications(int page, int type, int pageSize,
                                                                 int code) {
        // Creates the ApiService proxy from the shared HttpUtils instance on every call and passes
        // all four arguments unchanged.
        return HttpUtils.Companion.getInstance().create(ApiService.class).getLatestNotifications(page,
                type, pageSize, code).compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    /**
     * 删除公告通知
     *
     * @param ids 通知id
     */
    public Observable<BaseResponse<String>> deleteNotification(long ids) {
        // Sends the id through ApiService.markNotificationRead; the returned String data is not
        // inspected here.
        return HttpUtils.Companion.getInstance().create(ApiService.class).markNotificationRead(ids).compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
