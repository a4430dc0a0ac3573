/*
 * Provides two ViolationApi requests, both composed onto the I/O scheduler. getReportText passes
 * reward to getReward and returns the String response. getUserInfo reads the userInfo request and
 * returns a User response.
 */
package com.zaldalor.violation.model

import android.content.Context
import com.zaldalor.basemodule.bean.User
import com.zaldalor.commonlibrary.presenter.BaseModel
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.HttpManager
import com.zaldalor.netlibrary.scheduler.RxSchedulers
import com.zaldalor.violation.api.ViolationApi
import io.reactivex.Observable

class UserModel:BaseModel(){
    /**
     * reward is passed to getReward unchanged.
     */
    fun getReportText( reward:Int): Observable<BaseResponse<String>> {
        return HttpManager.instance.create(ViolationApi::class.java).getReward(reward).compose(RxSchedulers.applyIoSchedulers())
    }
    fun getUserInfo(context: Context): Observable<BaseResponse<User>> {
            return HttpManager.instance.create(ViolationApi::class.java)
                    .userInfo.compose(RxSchedulers.applyIoSchedulers())
    }
}
