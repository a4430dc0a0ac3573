package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zaldalor.forum.ChoosePhotosActivity;
import com.zaldalor.forum.PostDetailsActivity;
import com.zaldalor.forum.VideoPlayActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the forum screens under group "forum", one entry per built @Route class.
 */
public class ARouter$$Group$$forum implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/forum/ChoosePhotosActivity", RouteMeta.build(RouteType.ACTIVITY, ChoosePhotosActivity.class, "/forum/choosephotosactivity", "forum", null, -1, -2147483648));
    atlas.put("/forum/PostDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, PostDetailsActivity.class, "/forum/postdetailsactivity", "forum", null, -1, -2147483648));
    // path and videoPath are code 8 (String), type 3 (int).
    atlas.put("/forum/VideoPlayActivity", RouteMeta.build(RouteType.ACTIVITY, VideoPlayActivity.class, "/forum/videoplayactivity", "forum", new HashMap<String, Integer>() {{put("path", 8); put("videoPath", 8); put("type", 3); }}, -1, -2147483648));
  }
}
