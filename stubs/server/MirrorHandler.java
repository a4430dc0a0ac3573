package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server, the mirror's trips and settings (devicemodule DeviceApi, basemodule ApiService
 * v1/device/online_status.json): the user's trips ("routes", bean RouteInfo, as the device put them
 * in; their map images on api2.route.example) with the positions the gateway got during each
 * ("locations"), the device's parameters
 * ("device_params": deviceCode, key, value), its hotspot ("hotspots": deviceCode, state, name,
 * password) and the notices sent to it ("device_messages"). A device off line (field online 0) is
 * woken by a query with online.rousing=true: that one answers 31 (starting), the next ones 0.
 */
public class MirrorHandler implements Handler {

    @Override
    public void routes(Router r) {
        r.get("device/route", q -> {
            List<Map<String, Object>> routes = new ArrayList<>();
            for (Map<String, Object> route : Store.where("routes", "uid", q.uid())) {
                String start = (String) route.get("startTime");
                if ((empty(q.param("startTime")) || start.compareTo(q.param("startTime")) >= 0)
                        && (empty(q.param("endTime")) || start.compareTo(q.param("endTime")) <= 0)) {
                    routes.add(route);
                }
            }
            Collections.reverse(routes);
            return CarHandler.page(routes, q);
        });
        r.get("device/route/{id}", q -> {
            Map<String, Object> route = route(q);
            Map<String, Object> out = Store.record();
            out.putAll(route);
            if (q.num("requireLocation", 0) == 1) {
                List<Map<String, Object>> track = new ArrayList<>();
                Map<String, Object> car = UserHandler.car(q.uid());
                for (Map<String, Object> p : Store.where("locations", "deviceId", car.get("deviceCode"))) {
                    String time = (String) p.get("time");
                    if (time.compareTo((String) route.get("startTime")) >= 0 && time.compareTo((String) route.get("endTime")) <= 0) {
                        track.add(Store.record("latitude", p.get("latitude"), "longitude", p.get("longitude"),
                                "direct", p.get("direction"), "speed", p.get("speed"), "gpsTime", time, "alarmNo", p.get("alarm")));
                    }
                }
                out.put("deviceLocationList", track);
            }
            return out;
        });
        r.delete("device/route/{id}", q -> {
            Store.delete("routes", (Long) route(q).get("id"));
            return 1;
        });
        r.get("device/route/{id}/url", q -> Store.get("routes", q.num("id", 0)) == null
                ? Reply.bytes("text/plain", new byte[0]).status(404) : Reply.bytes("image/png", AccidentHandler.PROTOCOL_PNG))
                .host("api2.route.example").open();
        r.get("device/func", q -> {
            Map<String, Object> device = DeviceHandler.device(q);
            int mirror = Store.same(device.get("deviceType"), 0) ? 0 : 1;
            return Store.record("deviceModel", device.get("deviceModel"), "wifiConnectEnable", mirror, "wifiUpgrade", 0,
                    "liveEnable", mirror, "settingsEnable", mirror, "settingsShockLevelEnable", mirror,
                    "settingsRecordEnable", mirror, "settingsAdasEnable", mirror, "settingsHotspotEnable", mirror,
                    "settingsSdcardFormatEnable", mirror, "isControlFlow", 1);
        });
        r.get("device/settings/{deviceCode}", q -> {
            mine(q, q.str("deviceCode"));
            List<Map<String, Object>> params = Store.where("device_params", "deviceCode", q.str("deviceCode"));
            if (q.param("key") != null) {
                params = Store.where("device_params", "deviceCode", q.str("deviceCode"), "key", q.str("key"));
            }
            return params;
        });
        r.get("v1/device/set_param.json", q -> {
            Map<String, Object> device = mine(q, q.str("msg.deviceCode"));
            for (String item : q.str("msg.params").replaceAll("[\\[\\]{}\" ]", "").split("key:")) {
                if (item.isEmpty()) continue;
                String[] kv = item.split(",value:");
                Map<String, Object> param = Store.find("device_params", "deviceCode", device.get("deviceCode"), "key", kv[0].replace(",", ""));
                if (param == null) {
                    param = Store.insert("device_params", Store.record("deviceCode", device.get("deviceCode"), "key", Integer.parseInt(kv[0].replace(",", ""))));
                }
                param.put("value", Integer.parseInt(kv[1].replace(",", "")));
            }
            return "设置成功";
        });
        r.get("v1/device/send_notify_msg.json", q -> {
            Map<String, Object> device = mine(q, q.str("msg.deviceCode"));
            Store.insert("device_messages", Store.record("deviceCode", device.get("deviceCode"), "type", q.num("msg.type", 0),
                    "time", Request.time(System.currentTimeMillis())));
            return "发送成功";
        });
        r.get("v1/device/sync_hotspot.json", q -> {
            Map<String, Object> device = mine(q, q.str("msg.deviceCode"));
            Map<String, Object> hotspot = Store.find("hotspots", "deviceCode", device.get("deviceCode"));
            if (hotspot == null) {
                hotspot = Store.insert("hotspots", Store.record("deviceCode", device.get("deviceCode"), "state", 0,
                        "name", "Mirror_" + device.get("imei"), "password", "12345678"));
            }
            if (!empty(q.param("hotspot.password")) && q.param("hotspot.password").length() < 8) {
                throw Request.fail(Reply.BAD_PARAM, "密码不能少于8位");
            }
            if (!empty(q.param("hotspot.state"))) hotspot.put("state", (int) q.num("hotspot.state", 0));
            if (!empty(q.param("hotspot.name"))) hotspot.put("name", q.param("hotspot.name"));
            if (!empty(q.param("hotspot.password"))) hotspot.put("password", q.param("hotspot.password"));
            return Store.record("state", hotspot.get("state"), "name", hotspot.get("name"), "password", hotspot.get("password"));
        });
        r.get("v1/device/online_status.json", q -> {
            Map<String, Object> device = mine(q, q.str("msg.deviceCode"));
            if (Store.same(device.get("online"), 1)) return 0;
            if (!"true".equals(q.param("online.rousing"))) return 30;
            device.put("online", 1);
            return 31;
        });
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** The user's trip of the path's id; NOT_FOUND when it is another's or gone. */
    private static Map<String, Object> route(Request q) {
        Map<String, Object> route = Store.find("routes", "id", q.num("id", 0), "uid", q.uid());
        if (route == null) {
            throw Request.fail(Reply.NOT_FOUND, "行程不存在");
        }
        return route;
    }

    /** The user's device of that code; NOT_FOUND when the user's car carries another or none. */
    static Map<String, Object> mine(Request q, String deviceCode) {
        Map<String, Object> device = DeviceHandler.device(q);
        if (!Store.same(device.get("deviceCode"), deviceCode)) {
            throw Request.fail(Reply.NOT_FOUND, "未绑定该设备");
        }
        return device;
    }
}
