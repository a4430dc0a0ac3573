/*
 * Wraps two ApiService notification calls. Each method builds the service through
 * HttpUtils.instance and applies RxSchedulers.applyIoSchedulers() before returning the Observable.
 */
package com.zaldalor.pinan.mine.notify.remote

import com.zaldalor.commonlibrary.presenter.BaseModel
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.HttpUtils
import com.zaldalor.netlibrary.scheduler.RxSchedulers
import com.zaldalor.pinan.api.ApiService
import com.zaldalor.pinan.mine.notify.bean.NotifyBean
import io.reactivex.Observable

class NotifyApi : BaseModel() {

    fun getNotifyList(member_id: Int, state: Int, page: Int, pageSize: Int): Observable<BaseResponse<List<NotifyBean>>> {
        return HttpUtils.instance
                .create(ApiService::class.java)
                .getAlarms(member_id, state, page, pageSize)
                .compose(RxSchedulers.applyIoSchedulers())
    }

    /**
     * Deletion is sent as updateAlarm with the given alarm_state, so the server is asked to change
     * the alarm's state rather than to call a separate delete endpoint.
     */
    fun deleteNotify(alarm_id: Long, alarm_state: Int):Observable<BaseResponse<String>>{
        return HttpUtils.instance
                .create(ApiService::class.java)
                .updateAlarm(alarm_id, alarm_state)
                .compose(RxSchedulers.applyIoSchedulers())
    }
}
