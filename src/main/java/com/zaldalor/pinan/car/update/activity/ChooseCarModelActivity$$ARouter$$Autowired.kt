/*
 * Fills a ChooseCarModelActivity from its launching intent when ARouter injects it. The "type",
 * "brandId" and "seriesId" extras go into the matching fields and keep the current values (0 by
 * default) when absent; the "seriesName" and "year" extras are read as strings.
 */
package com.zaldalor.pinan.car.update.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ChooseCarModelActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ChooseCarModelActivity
        substitute.selectType = substitute.intent.getIntExtra("type", substitute.selectType)
        substitute.brandId = substitute.intent.getLongExtra("brandId", substitute.brandId)
        substitute.seriesId = substitute.intent.getLongExtra("seriesId", substitute.seriesId)
        // getStringExtra gives null when "seriesName" is absent, which replaces the field's ""
        // default.
        substitute.seriesName = substitute.intent.getStringExtra("seriesName")
        substitute.year = substitute.intent.getStringExtra("year")

    }

}
