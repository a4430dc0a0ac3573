/*
 * Copies cid and brandId from the launching intent into ChooseSeriesActivity when ARouter injects
 * it.
 */
package com.zaldalor.pinan.car.update.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChooseSeriesActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ChooseSeriesActivity substitute = (ChooseSeriesActivity)target;
        // The field's current value is the default, so an absent extra leaves it unchanged, which
        // is 0 for a fresh long field.
        substitute.cid = substitute.getIntent().getLongExtra("cid", substitute.cid);
substitute.brandId = substitute.getIntent().getLongExtra("brandId", substitute.brandId);
    }
}
