package com.zaldalor.pinan.activitys.insurance;

/**
 * 填写事故信息逻辑层
 */
public class InsurancePrefectAcctidentInfoOneCarPresenter implements InsurancePrefectAccidentInfoOneCarContract.Presenter {
}
