package com.zaldalor.pinan.violationquery.activity

import android.util.Log
import com.alibaba.android.arouter.facade.model.TypeWrapper
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldalor.pinan.bean.violationquery.VehicleBean

/**
 * Fills mVehicleBean from the "vehicle" string extra, deserialized through SerializationService as a
 * VehicleBean.
 */
class `ViolationVehicleActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ViolationVehicleActivity
        if (null != serializationService) {
            substitute.mVehicleBean = serializationService!!.parseObject(
                    substitute.intent.getStringExtra("vehicle"),
                    object : TypeWrapper<VehicleBean>() {}.type) as VehicleBean?
        } else {
            Log.e("ARouter::", "You want automatic inject the field 'mVehicleBean' in class 'ViolationVehicleActivity' , then you should implement 'SerializationService' to support object auto inject!")
        }
    }
}
