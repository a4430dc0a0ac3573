package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Stand-in server, trips by date of the older request stack (pinan IAppServices v1/car/vehicleRouteDate.json,
 * v1/device/routesByDay.json): the days on which the user's trips ("routes", times "yyyy-MM-dd HH:mm:ss")
 * began, oldest first, and one day's trips in the older bean (times in milliseconds, mileage in km).
 */
public class RouteHandler implements Handler {

    @Override
    public void routes(Router r) {
        r.get("v1/car/vehicleRouteDate.json", q -> {
            Map<String, Object> car = UserHandler.car(q.uid());
            if (car == null || !Store.same(car.get("deviceCode"), q.num("deviceCode", 0))) {
                throw Request.fail(Reply.NOT_FOUND, "设备不存在");
            }
            TreeSet<String> days = new TreeSet<>();
            for (Map<String, Object> route : Store.where("routes", "uid", q.uid())) {
                String start = (String) route.get("startTime");
                if (start != null) days.add(start.substring(0, 10));
            }
            return new ArrayList<>(days);
        });
        r.get("v1/device/routesByDay.json", q -> {
            String day = q.str("day");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> route : Store.where("routes", "uid", q.uid())) {
                String start = (String) route.get("startTime");
                String end = (String) route.get("endTime");
                if (start == null || !start.startsWith(day)) continue;
                long from = PinanDeviceHandler.millis(start), to = PinanDeviceHandler.millis(end);
                out.add(Store.record("id", route.get("id"), "routeId", route.get("id"), "startTime", from, "endTime", to,
                        "startTimeFormat", start.substring(11, 16), "endTimeFormat", end.substring(11, 16),
                        "from", route.get("from"), "to", route.get("to"), "mileage", PinanDeviceHandler.num(route, "mileage") / 1000.0,
                        "timeCost", (to - from) / 60000, "maxSpeed", PinanDeviceHandler.num(route, "maxSpeed"),
                        "mapImage", "device/route/" + route.get("id") + "/url?x=1"));
            }
            return out;
        });
    }
}
