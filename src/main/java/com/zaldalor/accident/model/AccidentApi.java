package com.zaldalor.accident.model;

import com.zaldalor.accident.bean.AccidentDetailBean;
import com.zaldalor.basemodule.api.ApiService;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;

import io.reactivex.Observable;

/**
 * Description:事故报告界面数据支持
 *
 **/

public class AccidentApi extends BaseModel {

    /**
     * 获取事故详细内容，用于生成报告
     *
     * @param accidentId 事故Id
     * @return 事故详细内容
     */
    public Observable<BaseResponse<AccidentDetailBean>> getAccidentDetail(long accidentId) {
        // The request interface is named by its full path because its simple name AccidentApi
        // clashes with this class. Threads come from applyIoSchedulers, so callers need not set
        // them again.
        return HttpUtils.Companion.getInstance()
                .create(com.zaldalor.accident.support.AccidentApi.class)
                .getAccidentDetail(accidentId)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    /**
     * 提交手机号信息到服务器发送短信
     *
     * @param phone 手机号
     * @param type  用途
     * @return 发送短信结果
     */
    public Observable<BaseResponse<String>> sendMessage(String phone, int type) {
        return HttpUtils.Companion.getInstance()
                .create(ApiService.class)
                .sendCaptcha(phone, type)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    /**
     * 生成事故报告
     *
     * @param accidentId    事故Id
     * @param report        事故报告(JSON)
     * @param phone         对方手机号
     * @param funcCode      短信用途
     * @param code          短信验证码
     * @return 生成结果
     */
    public Observable<BaseResponse<String>> generateReport(long accidentId, String report, String phone, int funcCode, String code) {
        // funcCode is sent as an int and code as given. Nothing is checked here before
        // sending.
        return HttpUtils.Companion.getInstance()
                .create(com.zaldalor.accident.support.AccidentApi.class)
                .submitSingleAccident(accidentId, report, phone, funcCode, code)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
