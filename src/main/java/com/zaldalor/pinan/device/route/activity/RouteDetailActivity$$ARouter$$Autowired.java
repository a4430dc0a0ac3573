/*
 * Copies launch arguments from the Intent into a RouteDetailActivity. The "show_list" boolean is
 * read directly. The "route" string becomes a RouteBean through the SerializationService that
 * ARouter looks up. When no such service exists, an error is only logged and routeBean is left
 * unchanged.
 */
package com.zaldalor.pinan.device.route.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.pinan.device.route.bean.RouteBean;

public class RouteDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RouteDetailActivity substitute = (RouteDetailActivity) target;
    // If "show_list" is absent, showList keeps the value the field already held.
    substitute.showList = substitute.getIntent().getBooleanExtra("show_list", substitute.showList);

    if (null != serializationService) {
      substitute.routeBean = serializationService.parseObject(substitute.getIntent().getStringExtra("route"), new TypeWrapper<RouteBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mRoute' in class 'RouteDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
