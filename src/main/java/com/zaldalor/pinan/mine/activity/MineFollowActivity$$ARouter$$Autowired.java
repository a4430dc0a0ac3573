/*
 * Copies the launching Intent's "type" and "uid" extras into MineFollowActivity's mIsFollowList
 * and mUid. Each field keeps its current value when its extra is absent. inject must run before
 * those fields are read.
 */
package com.zaldalor.pinan.mine.activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class MineFollowActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MineFollowActivity substitute = (MineFollowActivity)target;
    substitute.mIsFollowList = substitute.getIntent().getBooleanExtra("type", substitute.mIsFollowList);
    substitute.mUid = substitute.getIntent().getLongExtra("uid", substitute.mUid);

  }
}
