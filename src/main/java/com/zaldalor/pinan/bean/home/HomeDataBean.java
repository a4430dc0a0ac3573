/*
 * Holds the home screen payload: weather, traffic restriction, the last route and its score, the
 * last seven scores, headlines, banners and service entries. The nested TrafficRestrictBean and
 * ServicesBean are plain holders for the restriction and the service list. No field is checked or
 * derived here. toString prints everything, formatting the score array with Arrays.toString so the
 * numbers show instead of an array reference.
 */
package com.zaldalor.pinan.bean.home;

import com.zaldalor.basemodule.bean.BannerBean;
import com.zaldalor.basemodule.bean.TopicBean;
import com.zaldalor.pinan.device.route.bean.RouteBean;

import java.util.Arrays;
import java.util.List;

public class HomeDataBean {

    /**
     * lastRouteScore : 85
     * lastRouteScores : 85 90 86 88 88 88 100
     * hasLastRoute : false  是否有行程
     * trafficRestrict : {"city":"北京市","districtId":20366,"limit":"4,9"}//限行时间点
     * headlines : [{"title":"我的车免检了？","id":3,"badge":"新闻","cover":null,"source":"","updateAt":1488906321}]//头条
     * banner : [{"serviceId":"2","updateAt":1489461039},{"serviceId":"-1","updateAt":1489234740},{"serviceId":"5","updateAt":1488936073}]//banner
     * serviceTypes : [{"id":8,"name":"路况"}]//功能列表
     */

    public WeatherBean weather;//天气
    /**
     * Where and which plate numbers are restricted; the sample shows city, district id and a limit
     * string.
     */
    public TrafficRestrictBean trafficRestrict;
    public int lastRouteScore;//最后一次行程评分
    public RouteBean lastRoute;//最后一次行程
    /**
     * A plain int array; in the sample it has seven entries, such as 85 90 86 88 88 88 100, but
     * its length is not enforced.
     */
    public int[] lastRouteScores;//最近七次评分
    public boolean hasLastRoute;//是否有行程数据
    public List<TopicBean> headlines;
    public List<BannerBean> banner;
    public List<ServicesBean> serviceTypes;

    @Override
    public String toString() {
        return "HomeDataBean{" +
                "lastRouteScore=" + lastRouteScore +
                ", trafficRestrict=" + trafficRestrict +
                ", mLastRouteBean=" + lastRoute +
                ", weather=" + weather +
                ", last7RouteScores=" + Arrays.toString(lastRouteScores) +
                ", hasLastRoute=" + hasLastRoute +
                ", headlines=" + headlines +
                ", banner=" + banner +
                ", serviceTypes=" + serviceTypes +
                '}';
    }

    /**
     * The traffic restriction for one district, keyed by districtId.
     */
    public static class TrafficRestrictBean {
        /**
         * districtId : 20366
         * city : 北京市
         * limit : 4,9 //限号
         */

        public int districtId;
        public String city;
        /**
         * Kept as the raw server string, such as "4,9"; it is not split into numbers here.
         */
        public String limit;

        @Override
        public String toString() {
            return "TrafficRestrictBean{" +
                    "districtId=" + districtId +
                    ", city='" + city + '\'' +
                    ", limit='" + limit + '\'' +
                    '}';
        }
    }

    /**
     * One service entry on the home screen: id, display name and icon.
     */
    public static class ServicesBean {

        /**
         * id as servicesId : 2
         * name : 365救援
         */

        public int id;
        public String name;
        public String icon;

        @Override
        public String toString() {
            return "ServicesBean{" +
                    "name='" + name + '\'' +
                    ", icon='" + icon + '\'' +
                    ", id=" + id +
                    '}';
        }
    }
}
