package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Registers the app's built @Route classes under group "mirror", one entry per class, in the shape
 * arouter-compiler generates (the processor does not run in this build).
 */
public class ARouter$$Group$$mirror implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/mirror/file", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.activitys.violation.ViolationRemoteFileActivity.class, "/mirror/file", "mirror", null, -1, -2147483648));
  }
}
