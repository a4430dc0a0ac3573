/*
 * Fills VehicleViolationDetailActivity.violationInfo by parsing the "data" string extra through
 * ARouter's SerializationService. The service is looked up again on every inject; if none is
 * found, the field is left untouched and an error is logged.
 */
package com.zaldalor.pinan.violationquery.activity

import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.model.TypeWrapper
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.zaldalor.pinan.bean.violationquery.ViolationInfoBean

class `VehicleViolationDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // Any target other than VehicleViolationDetailActivity makes this cast throw.
        val substitute = target as VehicleViolationDetailActivity
        if (null != serializationService) {
            // The anonymous TypeWrapper subclass carries ViolationInfoBean as the target type for
            // parsing.
            substitute.violationInfo =
                serializationService!!.parseObject(
                    substitute.intent.getStringExtra("data"),
                    object : TypeWrapper<ViolationInfoBean>() {

                    }.type
                ) as ViolationInfoBean?
        } else {
            Log.e("ARouter::", "You want automatic inject the field 'mViolationInfoBean' in class 'VehicleViolationDetailActivity' , then you should implement 'SerializationService' to support object auto inject!")
        }
    }
}
