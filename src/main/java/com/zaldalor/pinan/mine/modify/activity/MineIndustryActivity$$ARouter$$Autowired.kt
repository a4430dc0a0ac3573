/*
 * Copies launch-intent extras into a MineIndustryActivity when ARouter injects it: industryId
 * keeps its current value if the extra is absent, and signature becomes null. Any other target
 * makes the cast throw.
 */
package com.zaldalor.pinan.mine.modify.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MineIndustryActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as MineIndustryActivity
        substitute.industryId = substitute.intent.getLongExtra("industryId", substitute.industryId)
        substitute.signature = substitute.intent.getStringExtra("signature")
    }
}
