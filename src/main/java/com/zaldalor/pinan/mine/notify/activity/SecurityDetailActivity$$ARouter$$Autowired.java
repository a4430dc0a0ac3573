/*
 * Fills SecurityDetailActivity.notifyBean from the "notify" intent extra, which carries the bean
 * as a serialized string, using the SerializationService that ARouter can supply. When no such
 * service is available the field is left untouched and only an error is logged.
 */
package com.zaldalor.pinan.mine.notify.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.pinan.mine.notify.bean.NotifyBean;

public class SecurityDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SecurityDetailActivity substitute = (SecurityDetailActivity)target;
    if (null != serializationService) {
      // The TypeWrapper subclass keeps the generic NotifyBean type for the parser.
      substitute.notifyBean = serializationService.parseObject(substitute.getIntent().getStringExtra("notify"), new TypeWrapper<NotifyBean>() {}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mNotifyBean' in class 'SecurityDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
