/*
 * Adds to UserInfoModel a request for the current user's identity card record. It uses the base
 * module's ApiService rather than the app's own, and runs the call through the shared IO scheduler
 * transformer.
 */
package com.zaldalor.pinan.mine.authentication.idcard.model;

import com.zaldalor.basemodule.api.ApiService;
import com.zaldalor.basemodule.bean.UserIdCard;
import com.zaldalor.basemodule.service.UserInfoModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;

import io.reactivex.Observable;

/**
 * @Description 获取身份证数据的Model层
 */
public class IdCardCacheModel extends UserInfoModel {
    /**
     * 获取该用户的身份证信息
     * @return
     */
    public Observable<BaseResponse<UserIdCard>> fetchIdCardInfo() {
       return HttpUtils.Companion.getInstance().create(ApiService.class).getIdCard().compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
