/*
 * Fills a ChooseCarSeriesActivity from its launching intent when ARouter injects it: the "type"
 * and "brandId" extras go into the matching fields, and each keeps its current value, 0 by
 * default, when absent.
 */
package com.zaldalor.pinan.car.update.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ChooseCarSeriesActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ChooseCarSeriesActivity
        substitute.selectType = substitute.intent.getIntExtra("type", substitute.selectType)
        substitute.brandId = substitute.intent.getLongExtra("brandId", substitute.brandId)

    }

}
