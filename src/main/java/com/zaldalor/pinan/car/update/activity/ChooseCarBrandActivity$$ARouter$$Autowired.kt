/*
 * Fills a ChooseCarBrandActivity from its launching intent when ARouter injects it: the "type"
 * extra goes into selectType and keeps the field's current value if absent.
 */
package com.zaldalor.pinan.car.update.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ChooseCarBrandActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ChooseCarBrandActivity
        substitute.selectType = substitute.intent.getIntExtra("type", substitute.selectType)
        // getStringExtra gives null when "brandName" is absent, so brandName becomes null rather
        // than keeping its previous value.
        substitute.brandName = substitute.intent.getStringExtra("brandName")

    }

}
