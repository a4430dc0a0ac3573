/*
 * Registers seven activity routes of group "base" in the router's atlas, each mapping a path key
 * to a RouteMeta with the class to start, its lowercase path, the group name and default priority
 * and flags. The router calls loadInto with its own map the first time a path of this group is
 * needed.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zaldalor.basemodule.camera.SystemTakePhotoActivity;
import com.zaldalor.basemodule.camera.TakeOnePhotoActivity;
import com.zaldalor.basemodule.insurance.InsuranceCompanyListActivity;
import com.zaldalor.basemodule.preview.PreviewImageActivity;
import com.zaldalor.basemodule.search.ChooseLocationActivity;
import com.zaldalor.basemodule.search.MapDetailActivity;
import com.zaldalor.basemodule.search.SearchLocationActivity;
import java.util.Map;

/**
 * Registers the base group's screens. The "/base/" path prefix and the "base" group must agree.
 */
public class ARouter$$Group$$base implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every entry here passes null for the parameter map, so none of these routes declares typed
    // extras. Values added to a Postcard still reach the Intent, but a Uri's query values are not
    // converted.
    atlas.put("/base/ChooseLocationActivity", RouteMeta.build(RouteType.ACTIVITY, ChooseLocationActivity.class, "/base/chooselocationactivity", "base", null, -1, -2147483648));
    atlas.put("/base/InsuranceCompanyListActivity", RouteMeta.build(RouteType.ACTIVITY, InsuranceCompanyListActivity.class, "/base/insurancecompanylistactivity", "base", null, -1, -2147483648));
    atlas.put("/base/MapDetailActivity", RouteMeta.build(RouteType.ACTIVITY, MapDetailActivity.class, "/base/mapdetailactivity", "base", null, -1, -2147483648));
    // This PreviewImageActivity is the basemodule class. A class with the same simple name is
    // registered under "/bbs/PreviewImageActivity", and the two paths open different screens.
    atlas.put("/base/PreviewImageActivity", RouteMeta.build(RouteType.ACTIVITY, PreviewImageActivity.class, "/base/previewimageactivity", "base", null, -1, -2147483648));
    atlas.put("/base/SearchLocationActivity", RouteMeta.build(RouteType.ACTIVITY, SearchLocationActivity.class, "/base/searchlocationactivity", "base", null, -1, -2147483648));
    atlas.put("/base/SystemTakePhotoActivity", RouteMeta.build(RouteType.ACTIVITY, SystemTakePhotoActivity.class, "/base/systemtakephotoactivity", "base", null, -1, -2147483648));
    atlas.put("/base/TakeOnePhotoActivity", RouteMeta.build(RouteType.ACTIVITY, TakeOnePhotoActivity.class, "/base/takeonephotoactivity", "base", null, -1, -2147483648));
  }
}
