/*
 * Creates the ApiService client through HttpUtils and requests the insurance companies for the
 * given type. It applies the RxSchedulers IO transformer, so callers receive a thread-configured
 * Observable of the wrapped list.
 */
package com.zaldalor.basemodule.insurance.model

import com.zaldalor.basemodule.api.ApiService
import com.zaldalor.basemodule.bean.InsuranceCompanyBean
import com.zaldalor.commonlibrary.presenter.BaseModel
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.HttpUtils
import com.zaldalor.netlibrary.scheduler.RxSchedulers
import io.reactivex.Observable

class InsuranceCompanyRepository : BaseModel() {

    fun getCompanyList(insuranceType: Int): Observable<BaseResponse<List<InsuranceCompanyBean>>> {
        return HttpUtils.instance.create(ApiService::class.java)
                .getInsuranceCompanies(insuranceType)
                .compose(RxSchedulers.applyIoSchedulers())
    }

}
