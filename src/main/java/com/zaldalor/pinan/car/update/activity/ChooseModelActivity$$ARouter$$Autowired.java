/*
 * Copies cid, brandId, seriesId and year from the launching intent into ChooseModelActivity when
 * ARouter injects it.
 */
package com.zaldalor.pinan.car.update.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChooseModelActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ChooseModelActivity substitute = (ChooseModelActivity)target;
        // Each long field keeps its current value when its extra is absent, which is 0 for a fresh
        // field. year is read with getStringExtra, matching the withString call in
        // ChooseYearActivity, and is null if that extra was not sent.
        substitute.cid = substitute.getIntent().getLongExtra("cid", substitute.cid);
substitute.brandId = substitute.getIntent().getLongExtra("brandId", substitute.brandId);
substitute.seriesId = substitute.getIntent().getLongExtra("seriesId", substitute.seriesId);
substitute.year = substitute.getIntent().getStringExtra("year");
    }
}
