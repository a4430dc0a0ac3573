/*
 * Collects the data for one home screen: banners, a traffic restriction, recent route scores, the
 * last route with its own flag, and headline posts. Three getters build and store a default object
 * when their field is null. As a result, toString prints null for those fields only until they
 * have first been read.
 */
package com.zaldalor.pinan.bean.home;

import com.zaldalor.basemodule.bean.Banner;
import com.zaldalor.basemodule.bean.bbs.Post;
import com.zaldalor.basemodule.bean.device.RouteInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeData {
    private List<Banner> banner;
    private TrafficRestrict trafficRestrict;
    private List<RouteInfo> lastRouteScores;
    /**
     * A default empty RouteInfo can fill this field, so a non-null getLastRoute result does not
     * show that a route exists. hasLastRoute is the separate flag for that.
     */
    private RouteInfo lastRoute;
    private boolean hasLastRoute;
    private List<Post> headlines;

    public List<Banner> getBanner() {
        return banner;
    }

    public void setBanner(List<Banner> banner) {
        this.banner = banner;
    }

    public TrafficRestrict getTrafficRestrict() {
        // The new TrafficRestrict is stored in the field, so later calls return that same object
        // and changes made to it persist.
        if (trafficRestrict == null) {
            trafficRestrict = new TrafficRestrict();
        }
        return trafficRestrict;
    }

    public void setTrafficRestrict(TrafficRestrict trafficRestrict) {
        this.trafficRestrict = trafficRestrict;
    }

    public List<RouteInfo> getLastRouteScores() {
        return lastRouteScores;
    }

    public void setLastRouteScores(List<RouteInfo> lastRouteScores) {
        this.lastRouteScores = lastRouteScores;
    }

    public RouteInfo getLastRoute() {
        if (lastRoute == null) {
            lastRoute = new RouteInfo();
        }
        return lastRoute;
    }

    public void setLastRoute(RouteInfo lastRoute) {
        this.lastRoute = lastRoute;
    }

    public boolean isHasLastRoute() {
        return hasLastRoute;
    }

    public void setHasLastRoute(boolean hasLastRoute) {
        this.hasLastRoute = hasLastRoute;
    }

    public List<Post> getHeadlines() {
        // The created empty list is kept, so posts added through the returned list stay in this
        // object.
        if (headlines == null) {
            headlines = new ArrayList<>();
        }
        return headlines;
    }

    public void setHeadlines(List<Post> headlines) {
        this.headlines = headlines;
    }

    @Override
    public String toString() {
        return "HomeData{" +
                "banner=" + banner +
                ", trafficRestrict=" + trafficRestrict +
                ", lastRouteScores=" + lastRouteScores +
                ", lastRoute=" + lastRoute +
                ", hasLastRoute=" + hasLastRoute +
                ", headlines=" + headlines +
                '}';
    }
}
