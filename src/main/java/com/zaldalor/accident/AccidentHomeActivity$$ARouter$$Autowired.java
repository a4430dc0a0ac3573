/*
 * Copies launch extras into the activity's fields: "accidentId" goes into accidentId and
 * "isHideRecord" goes into hideRecord. Each field's current value is passed as the default, so a
 * missing extra leaves that field as it was initialised.
 */
package com.zaldalor.accident;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AccidentHomeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast requires inject to be called with an AccidentHomeActivity; any other target throws
    // ClassCastException here.
    AccidentHomeActivity substitute = (AccidentHomeActivity)target;
    substitute.accidentId = substitute.getIntent().getLongExtra("accidentId", substitute.accidentId);
    substitute.hideRecord = substitute.getIntent().getBooleanExtra("isHideRecord", substitute.hideRecord);
  }
}
