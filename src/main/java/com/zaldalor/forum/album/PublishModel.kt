package com.zaldalor.forum.album

import com.zaldalor.basemodule.api.ApiService
import com.zaldalor.basemodule.service.LocationPresenter
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.HttpUtils
import com.zaldalor.netlibrary.scheduler.RxSchedulers

import io.reactivex.Observable

class PublishModel : LocationPresenter() {

    /**
     * The constant 2 is sent between longitude and routeId on every request, and callers cannot
     * change it. mediaJsonObject must already be serialized.
     */
    fun publishPost(content: String, address: String, locationType: Int,
                    latitude: Double, longitude: Double, routeId: Long,
                    mediaJsonObject: String, type: Int, cover: String): Observable<BaseResponse<Int>> {
        return HttpUtils.instance.create(ApiService::class.java)
                .createPost(content, address, locationType, latitude, longitude, 2, routeId, mediaJsonObject, type, cover)
                .compose(RxSchedulers.applyIoSchedulers())
    }
}
