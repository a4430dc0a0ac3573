/*
 * Fills the router's atlas with the car group's seven activity routes, each a path key mapped to a
 * RouteMeta with its target class and default priority and flags. Several keys do not share the
 * name of the class they open, so only the class argument tells which screen a route starts.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zaldalor.car.detail.MchDetailActivity;
import com.zaldalor.car.rescue.activitys.CarRescueMapActivity;
import com.zaldalor.car.rescue.activitys.ChooseRescueMchActivity;
import com.zaldalor.car.rescue.activitys.MchRescueActivity;
import com.zaldalor.car.rescue.activitys.RescueDetailActivity;
import com.zaldalor.car.rescue.activitys.RescueRecordActivity;
import com.zaldalor.car.services.activitys.CarServiceActivity;

import java.util.Map;

/**
 * Registers the car service and rescue screens under group "car", one entry per @Route class. The
 * screens read their extras through their own $$ARouter$$Autowired injectors (no @Autowired fields),
 * so no entry carries a parameter map.
 */
public class ARouter$$Group$$car implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // "/car/CarRescueActivity" starts MchRescueActivity. Path and class are independent strings,
    // so renaming the class leaves callers on the same path.
    atlas.put("/car/CarRescueActivity", RouteMeta.build(RouteType.ACTIVITY, MchRescueActivity.class, "/car/carrescueactivity", "car", null, -1, -2147483648));
    // The detail path names a CarRescue screen but opens RescueDetailActivity.
    atlas.put("/car/CarRescueDetailActivity", RouteMeta.build(RouteType.ACTIVITY, RescueDetailActivity.class, "/car/carrescuedetailactivity", "car", null, -1, -2147483648));
    atlas.put("/car/CarRescueMapActivity", RouteMeta.build(RouteType.ACTIVITY, CarRescueMapActivity.class, "/car/carrescuemapactivity", "car", null, -1, -2147483648));
    atlas.put("/car/CarRescueRecordActivity", RouteMeta.build(RouteType.ACTIVITY, RescueRecordActivity.class, "/car/carrescuerecordactivity", "car", null, -1, -2147483648));
    atlas.put("/car/CarServiceActivity", RouteMeta.build(RouteType.ACTIVITY, CarServiceActivity.class, "/car/carserviceactivity", "car", null, -1, -2147483648));
    // "/car/CarServiceDetailActivity" opens MchDetailActivity, the merchant detail class from the
    // detail package, not a class in services.
    atlas.put("/car/CarServiceDetailActivity", RouteMeta.build(RouteType.ACTIVITY, MchDetailActivity.class, "/car/carservicedetailactivity", "car", null, -1, -2147483648));
    atlas.put("/car/ChooseRescueMchActivity", RouteMeta.build(RouteType.ACTIVITY, ChooseRescueMchActivity.class, "/car/chooserescuemchactivity", "car", null, -1, -2147483648));
  }
}
