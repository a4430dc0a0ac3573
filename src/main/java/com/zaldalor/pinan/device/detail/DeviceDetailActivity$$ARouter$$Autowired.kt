package com.zaldalor.pinan.device.detail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * ARouter's inject(this) calls this injector. It copies the "isGoHome" boolean extra into goHome
 * and keeps the field's current value when the extra is absent.
 */
class `DeviceDetailActivity$$ARouter$$Autowired`: ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(instance: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: DeviceDetailActivity = instance as DeviceDetailActivity
        substitute.goHome = substitute.getIntent().getBooleanExtra("isGoHome", substitute.goHome)
    }

}
