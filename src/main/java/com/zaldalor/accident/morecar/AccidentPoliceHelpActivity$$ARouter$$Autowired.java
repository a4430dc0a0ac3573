/*
 * Copies the extras accidentId, serverTime and assistanceStartTime from the launching Intent into
 * the AccidentPoliceHelpActivity fields of the same names. A field keeps its current value when
 * its extra is absent. The activity triggers this through ARouter's inject call in getLayoutView.
 */
package com.zaldalor.accident.morecar;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AccidentPoliceHelpActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be an AccidentPoliceHelpActivity, otherwise this cast throws
    // ClassCastException.
    AccidentPoliceHelpActivity substitute = (AccidentPoliceHelpActivity)target;
    // The field's own value is passed as the default, so a missing extra leaves the field as it
    // was (0 for a new activity).
    substitute.accidentId = substitute.getIntent().getLongExtra("accidentId", substitute.accidentId);
    substitute.serverTime = substitute.getIntent().getLongExtra("serverTime", substitute.serverTime);
    substitute.assistanceStartTime = substitute.getIntent().getLongExtra("assistanceStartTime", substitute.assistanceStartTime);
  }
}
