/*
 * Copies the launching intent's "type", "brandId", "seriesId" and "seriesName" extras into the
 * matching ChooseCarYearActivity fields when ARouter injects it. The numeric extras fall back to
 * the field's current value when absent.
 */
package com.zaldalor.pinan.car.update.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public open class `ChooseCarYearActivity$$ARouter$$Autowired` : ISyringe {


    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if inject is called with any object other than ChooseCarYearActivity.
        val substitute = target as ChooseCarYearActivity
        substitute.vehicleType = substitute.intent.getIntExtra("type", substitute.vehicleType);
        substitute.brandId = substitute.intent.getLongExtra("brandId", substitute.brandId);
        substitute.seriesId = substitute.intent.getLongExtra("seriesId", substitute.seriesId);
        // No default is passed here, so a missing "seriesName" extra sets the field to null rather
        // than keeping "".
        substitute.seriesName = substitute.intent.getStringExtra("seriesName");

    }
}
