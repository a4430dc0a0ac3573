/*
 * Fetches a list of UserInsurance records through ApiService.getInsurances for the given mode.
 * RxSchedulers' IO transform is applied before the Observable is returned, so subscribers need not
 * pick schedulers themselves.
 */
package com.zaldalor.pinan.mine.insurance.list.data;

import com.zaldalor.basemodule.bean.UserInsurance;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.api.ApiService;

import io.reactivex.Observable;

import java.util.List;

public class InsuranceListRepository extends BaseModel {


    public Observable<BaseResponse<List<UserInsurance>>> fetchInsurances(int mode) {
        return HttpUtils.Companion.getInstance().create(ApiService.class)
                .getInsurances(mode)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
