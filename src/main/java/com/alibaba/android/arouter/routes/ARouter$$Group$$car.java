package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zaldalor.car.rescue.activitys.CarRescueActivity;
import com.zaldalor.car.rescue.activitys.CarRescueDetailActivity;
import com.zaldalor.car.rescue.activitys.CarRescueMapActivity;
import com.zaldalor.car.rescue.activitys.CarRescueRecordActivity;
import com.zaldalor.car.rescue.activitys.CarRescueSelectMerchantActivity;
import com.zaldalor.car.services.activitys.CarServiceActivity;
import com.zaldalor.car.services.activitys.CarServiceDetailActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the car rescue and car service screens under group "car". A second put with the same
 * path key would replace the first entry.
 */
public class ARouter$$Group$$car implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/car/CarRescueActivity", RouteMeta.build(RouteType.ACTIVITY, CarRescueActivity.class, "/car/carrescueactivity", "car", null, -1, -2147483648));
    // Here id is code 3, an int, whereas CarServiceDetailActivity declares id as code 4, a long.
    // Callers must pass the type the target route declares.
    atlas.put("/car/CarRescueDetailActivity", RouteMeta.build(RouteType.ACTIVITY, CarRescueDetailActivity.class, "/car/carrescuedetailactivity", "car", new HashMap<String, Integer>() {{put("finish", 0); put("id", 3); }}, -1, -2147483648));
    // The coordinates are code 7, so callers must pass doubles rather than floats.
    atlas.put("/car/CarRescueMapActivity", RouteMeta.build(RouteType.ACTIVITY, CarRescueMapActivity.class, "/car/carrescuemapactivity", "car", new HashMap<String, Integer>() {{put("latitude", 7); put("longitude", 7); }}, -1, -2147483648));
    atlas.put("/car/CarRescueRecordActivity", RouteMeta.build(RouteType.ACTIVITY, CarRescueRecordActivity.class, "/car/carrescuerecordactivity", "car", null, -1, -2147483648));
    atlas.put("/car/CarRescueSelectMerchantActivity", RouteMeta.build(RouteType.ACTIVITY, CarRescueSelectMerchantActivity.class, "/car/carrescueselectmerchantactivity", "car", new HashMap<String, Integer>() {{put("city", 8); put("latitude", 7); put("type", 8); put("longitude", 7); }}, -1, -2147483648));
    atlas.put("/car/CarServiceActivity", RouteMeta.build(RouteType.ACTIVITY, CarServiceActivity.class, "/car/carserviceactivity", "car", null, -1, -2147483648));
    atlas.put("/car/CarServiceDetailActivity", RouteMeta.build(RouteType.ACTIVITY, CarServiceDetailActivity.class, "/car/carservicedetailactivity", "car", new HashMap<String, Integer>() {{put("isRescue", 0); put("id", 4); }}, -1, -2147483648));
  }
}
