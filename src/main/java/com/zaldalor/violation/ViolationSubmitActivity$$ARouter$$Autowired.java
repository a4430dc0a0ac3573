/*
 * Fills ViolationSubmitActivity's localFilePath and createTime fields from the launching Intent's
 * String extras of the same names when ARouter injects the activity. It also looks up the
 * SerializationService from ARouter before casting the target.
 */
package com.zaldalor.violation;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ViolationSubmitActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ViolationSubmitActivity substitute = ViolationSubmitActivity.class.cast(target);
    substitute.localFilePath = substitute.getIntent().getStringExtra("localFilePath");
    substitute.createTime = substitute.getIntent().getStringExtra("createTime");
  }
}
