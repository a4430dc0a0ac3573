/*
 * Groups the empty View and Presenter interfaces for the accident-information screen.
 */
package com.zaldalor.pinan.activitys.insurance;

/**
 * 填写事故信息逻辑层
 */
public interface InsurancePrefectAccidentInfoOneCarContract {
    interface View {
    }

    interface Presenter {
    }
}
