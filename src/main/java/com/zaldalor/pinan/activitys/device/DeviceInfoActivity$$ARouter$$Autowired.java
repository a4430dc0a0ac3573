/*
 * Sets DeviceInfoActivity's goHome from the launching intent's "isGoHome" extra and keeps the
 * field's current value when the extra is absent; it runs when the activity calls ARouter's
 * inject.
 */
package com.zaldalor.pinan.activitys.device;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class DeviceInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DeviceInfoActivity substitute = (DeviceInfoActivity)target;
    substitute.goHome = substitute.getIntent().getBooleanExtra("isGoHome", substitute.goHome);
  }
}
