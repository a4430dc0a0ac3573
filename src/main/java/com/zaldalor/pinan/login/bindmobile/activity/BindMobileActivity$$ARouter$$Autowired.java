/*
 * Fills BindMobileActivity.wxFlag from the intent extra "bundle_wxflag" when inject is given that
 * activity.
 */
package com.zaldalor.pinan.login.bindmobile.activity;

import com.alibaba.android.arouter.a.a;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.g;

public class BindMobileActivity$$ARouter$$Autowired implements g {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = a.a().a(SerializationService.class);
    // Any target other than a BindMobileActivity fails this cast with a ClassCastException.
    BindMobileActivity substitute = (BindMobileActivity)target;
    // getStringExtra yields null when the extra is missing, which initView then treats as a failed
    // flag and finishes.
    substitute.wxFlag = substitute.getIntent().getStringExtra("bundle_wxflag");
  }
}
