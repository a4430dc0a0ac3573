/*
 * Wraps the ViolationApi calls behind peccancy reports. Each method returns an Observable already
 * composed with RxSchedulers.applyIoSchedulers, so callers only need to subscribe. The type and
 * location lookups go through HttpManager, while submission goes through HttpUtils.
 */
package com.zaldalor.violation.model

import com.zaldalor.basemodule.bean.bbs.PostMediaBean
import com.zaldalor.commonlibrary.presenter.BaseModel
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.HttpManager
import com.zaldalor.netlibrary.HttpUtils
import com.zaldalor.netlibrary.scheduler.RxSchedulers
import com.zaldalor.violation.api.ViolationApi
import com.zaldalor.basemodule.bean.device.DeviceLocation
import com.zaldalor.violation.bean.PeccancyItem
import com.zaldalor.violation.bean.PeccancyType
import com.google.gson.Gson
import io.reactivex.Observable

class PeccancyModel: BaseModel(){
    fun getPeccancyTypes(): Observable<BaseResponse<ArrayList<PeccancyType>>> {
        return HttpManager.instance.create(ViolationApi::class.java).peccancyTypes.compose(RxSchedulers.applyIoSchedulers())
    }

    fun submitPeccancy(content:String,address:String,topicType:Int,latitude:Double,longitude:Double,type:Int,imageCount:Int,postMediaBeen:List<PostMediaBean>,peccancyItems: PeccancyItem): Observable<BaseResponse<Int>> {
        // The media list and the peccancy record are serialized to JSON strings with Gson, so
        // createPost receives them as plain string arguments.
        val g = Gson()
        val post_medias = g.toJson(postMediaBeen)
        val record_str = g.toJson(peccancyItems)
        // Apart from the caller's values and the two JSON strings, every createPost argument is a
        // fixed literal that is the same on each submission.
        return HttpUtils.instance.create(ViolationApi::class.java)
                .createPost(content,address,topicType, latitude,longitude,type,0,imageCount,post_medias,0,"",record_str)
                .compose(RxSchedulers.applyIoSchedulers())
    }

    /**
     * deviceId and createTime go to getDeviceLocation unchanged.
     */
    fun getDeviceLocation(deviceId: Long, createTime: String): Observable<BaseResponse<DeviceLocation>> {
            return HttpManager.instance.create(ViolationApi::class.java)
                    .getDeviceLocation(deviceId,createTime).compose(RxSchedulers.applyIoSchedulers())
    }


}
