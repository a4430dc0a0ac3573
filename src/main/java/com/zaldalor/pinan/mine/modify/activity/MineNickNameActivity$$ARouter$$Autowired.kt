/*
 * Sets MineNickNameActivity.nickname from the launch intent's "nickname" string extra when ARouter
 * injects the activity, and a missing extra gives null. Any other target makes the cast throw.
 */
package com.zaldalor.pinan.mine.modify.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MineNickNameActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as MineNickNameActivity
        substitute.nickname = substitute.intent.getStringExtra("nickname")
    }
}
