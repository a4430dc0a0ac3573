/*
 * Copies the launching Intent's "isSetResult" boolean extra into MirrorChooseWifiActivity's
 * setResultRequested field, keeping the field's current value when the extra is absent. The
 * activity runs it through ARouter inject in getLayoutView.
 */
package com.zaldalor.livelibrary.mirror;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MirrorChooseWifiActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MirrorChooseWifiActivity substitute = (MirrorChooseWifiActivity)target;
    substitute.setResultRequested = substitute.getIntent().getBooleanExtra("isSetResult", substitute.setResultRequested);
  }
}
