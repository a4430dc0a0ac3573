/*
 * Copies the launching Intent's "remoteType" int extra into MirrorRemoteConnectActivity's
 * remoteType field, keeping the field's current value when the extra is absent. getLayoutView
 * triggers it through ARouter inject.
 */
package com.zaldalor.livelibrary.mirror;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MirrorRemoteConnectActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MirrorRemoteConnectActivity substitute = (MirrorRemoteConnectActivity)target;
    substitute.remoteType = substitute.getIntent().getIntExtra("remoteType", substitute.remoteType);
  }
}
