/*
 * Extends UserInfoModel, whose getUserInfo overloads ModifyPresenter uses, with a call that sends
 * a code to ApiService.bindWx.
 */
package com.zaldalor.pinan.mine.modify.model;

import com.zaldalor.basemodule.bean.WXUser;
import com.zaldalor.basemodule.service.UserInfoModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.api.ApiService;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class ModifyModel extends UserInfoModel {


    /**
     * Creates the ApiService from the shared HttpUtils instance on each call and applies the
     * shared IO scheduler transformer before returning.
     */
    public Observable<BaseResponse<WXUser>> fetchWxUser(String code) {
        return HttpUtils.Companion.getInstance().create(ApiService.class)
                .bindWx(code)
                .doOnNext(new Consumer<BaseResponse<WXUser>>() {
                    @Override
                    public void accept(BaseResponse<WXUser> response) {


                    }
                })
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }


}
