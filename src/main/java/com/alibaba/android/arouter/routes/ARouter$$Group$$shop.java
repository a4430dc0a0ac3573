package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zaldalor.shopmodule.home.IntegralShopActivity;

import java.util.Map;

/**
 * Registers the points shop's entry screen under group "shop"; the shop's other screens are opened
 * by intent from it.
 */
public class ARouter$$Group$$shop implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/shop/IntegralShopActivity", RouteMeta.build(RouteType.ACTIVITY, IntegralShopActivity.class, "/shop/integralshopactivity", "shop", null, -1, -2147483648));
  }
}
