package server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server, the home tab (pinan ApiService index/home, vendor/event, message/stat): banners
 * ("banners": id, img, url, title) and promotions ("events": id, img, url, title) as the operator
 * put them in (none unless a test adds some), the user's last routes ("routes"), the newest posts
 * as headlines, today's number-plate restriction, and the unread message counts ("notifications"
 * and "alarms" with uid, type, readed).
 */
public class HomeHandler implements Handler {

    /** Beijing's weekday rule: last digits not allowed on Monday .. Friday. */
    private static final String[] BEIJING = {"1,6", "2,7", "3,8", "4,9", "5,0"};

    @Override
    public void routes(Router r) {
        r.get("index/home", q -> {
            long uid = q.uid();
            List<Map<String, Object>> routes = Store.where("routes", "uid", uid);
            List<Map<String, Object>> posts = ForumHandler.posts(0, 0, 3, 1);
            return Store.record("banner", new ArrayList<>(Store.table("banners").values()),
                    "trafficRestrict", restriction(q.param("city")),
                    "lastRouteScores", routes.subList(Math.max(0, routes.size() - 7), routes.size()),
                    "hasLastRoute", !routes.isEmpty(),
                    "lastRoute", routes.isEmpty() ? Store.record() : routes.get(routes.size() - 1),
                    "headlines", posts);
        });
        r.get("vendor/event", q -> {
            List<Map<String, Object>> events = new ArrayList<>(Store.table("events").values());
            return events.isEmpty() ? null : events.get(events.size() - 1);
        });
        r.get("message/stat", q -> {
            long uid = q.uid();
            return Store.record("notificationNumber", Store.where("notifications", "uid", uid, "readed", 0).size(),
                    "vehicleNumber", Store.where("alarms", "uid", uid, "type", 1, "readed", 0).size(),
                    "securityNumber", Store.where("alarms", "uid", uid, "type", 2, "readed", 0).size());
        });
    }

    private static Map<String, Object> restriction(String city) {
        String number = limit(city, Calendar.getInstance());
        return Store.record("city", city, "districtId", 0, "number", number, "limit", number);
    }

    /** The last digits restricted in the city on that day ("" for none). */
    static String limit(String city, Calendar date) {
        int day = date.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
        return city != null && city.startsWith("北京") && day >= 0 && day < 5 ? BEIJING[day] : "";
    }
}
