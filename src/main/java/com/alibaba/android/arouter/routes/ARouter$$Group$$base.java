package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zaldalor.basemodule.search.ChooseLocationActivity;
import com.zaldalor.basemodule.search.SearchLocationActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the base group's location screens. The "/base/" path prefix and the "base" group must
 * agree.
 */
public class ARouter$$Group$$base implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/base/ChooseLocationActivity", RouteMeta.build(RouteType.ACTIVITY, ChooseLocationActivity.class, "/base/chooselocationactivity", "base", null, -1, -2147483648));
    // isResult is code 0, so it is read as a boolean extra.
    atlas.put("/base/SearchLocationActivity", RouteMeta.build(RouteType.ACTIVITY, SearchLocationActivity.class, "/base/searchlocationactivity", "base", new HashMap<String, Integer>() {{put("isResult", 0); }}, -1, -2147483648));
  }
}
