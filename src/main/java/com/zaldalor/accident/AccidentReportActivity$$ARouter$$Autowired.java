/*
 * Copies the accidentId and isHideRecord intent extras into AccidentReportActivity's fields when
 * ARouter injects it. An absent extra leaves the field's current value as the default, so 0 and
 * false unless set earlier.
 */
package com.zaldalor.accident;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AccidentReportActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AccidentReportActivity substitute = (AccidentReportActivity)target;
    // Passing the field itself as the default means a missing extra changes nothing.
    substitute.accidentId = substitute.getIntent().getIntExtra("accidentId", substitute.accidentId);
    substitute.isHideRecord = substitute.getIntent().getBooleanExtra("isHideRecord", substitute.isHideRecord);
  }
}
