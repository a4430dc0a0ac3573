/*
 * Wraps two identity card requests from the app's ApiService as Observables on the shared IO
 * scheduler transformer: recognizing a card photo and submitting card details for certification.
 * Neither call writes anything locally.
 */
package com.zaldalor.pinan.mine.authentication.idcard.model;

import com.zaldalor.basemodule.bean.UserIdCard;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.api.ApiService;

import io.reactivex.Observable;

import java.util.Map;

/**
 * @Description 身份证的管理Model层
 */
public class IdCardModel extends BaseModel {

    /**
     * 拉身份证数据
     * @return
     */
    public Observable<BaseResponse<UserIdCard>> fetchIdCard(String photoUrl) {
        // Sends the photo URL to recognizeIdCard and returns the recognized card data.
        return HttpUtils.Companion.getInstance().create(ApiService.class)
                .recognizeIdCard(photoUrl)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    /**
     * 保存身份证信息
     * @param idCardParams
     */
    public Observable<BaseResponse<UserIdCard>> uploadIdCard(Map<String,String> idCardParams) {
        // The parameter map is passed to certifyIdCard as it is, with no checks on its keys or
        // values.
        return HttpUtils.Companion.getInstance().create(ApiService.class)
                .certifyIdCard(idCardParams).compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
