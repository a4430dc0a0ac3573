package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import java.util.Map;

/**
 * Route table in the shape arouter-compiler generates (the processor does not run in this build). */
public class ARouter$$Root$$pinan implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("bbs", ARouter$$Group$$bbs.class);
    routes.put("driver", ARouter$$Group$$driver.class);
    routes.put("login", ARouter$$Group$$login.class);
    routes.put("main", ARouter$$Group$$main.class);
    routes.put("mirror", ARouter$$Group$$mirror.class);
  }
}
