/*
 * Fills the target activity's accidentId from the launching Intent's "accidentId" long extra,
 * keeping the field's current value when that extra is absent, and fetches a SerializationService
 * through ARouter.
 */
package com.zaldalor.accident.morecar;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

@SuppressWarnings("ALL") public class MoreCarPerfectInfoActivity$$ARouter$$Autowired
    implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);

    MoreCarPerfectInfoActivity substitute = (MoreCarPerfectInfoActivity)target;
    substitute.accidentId = substitute.getIntent().getLongExtra("accidentId", substitute.accidentId);
  }
}
