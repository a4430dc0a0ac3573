/*
 * Repository for notification data, all fetched through ApiService. Each method creates the
 * service from HttpUtils.instance and composes RxSchedulers.applyIoSchedulers(). It offers a paged
 * list, a state update used for deletion, and a single unpaged fetch.
 */
package com.zaldalor.pinan.mine.notify.remote

import com.zaldalor.commonlibrary.presenter.BaseModel
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.HttpUtils
import com.zaldalor.netlibrary.scheduler.RxSchedulers
import com.zaldalor.pinan.api.ApiService
import com.zaldalor.pinan.mine.notify.bean.NotifyBean
import io.reactivex.Observable

/**
 * 通知消息仓库：负责与 ApiService 的网络交互
 */
class NotifyRepository : BaseModel() {

    /**
     * member_id, state, page and pageSize go to getAlarms unchanged, with no range checks here.
     */
    fun getNotifyList(member_id: Int, state: Int, page: Int, pageSize: Int): Observable<BaseResponse<List<NotifyBean>>> {
        return HttpUtils.instance
            .create(ApiService::class.java)
            .getAlarms(member_id, state, page, pageSize)
            .compose(RxSchedulers.applyIoSchedulers())
    }

    fun deleteNotify(alarm_id: Long, alarm_state: Int): Observable<BaseResponse<String>> {
        return HttpUtils.instance
            .create(ApiService::class.java)
            .updateAlarm(alarm_id, alarm_state)
            .compose(RxSchedulers.applyIoSchedulers())
    }

    /**
     * 一次性拉取全部数据（不分页）
     */
    fun getAllNotifies(): Observable<BaseResponse<List<NotifyBean>>> {
        // This takes no member or state arguments, so the request itself carries no filter; it
        // calls getDemoAlarms rather than getAlarms.
        return HttpUtils.instance
            .create(ApiService::class.java)
            .getDemoAlarms()
            .compose(RxSchedulers.applyIoSchedulers())
    }
}
