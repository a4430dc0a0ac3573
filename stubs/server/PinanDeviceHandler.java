package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in server, the app's car-model chooser (pinan ApiService vendor/brand/...): brands by initial and their
 * series ("vehicle_brands", "vehicle_series", put in once); the model
 * catalogue "vehicle_types" (seriesId, seriesName, year, typeName), put in once; the years of a
 * series are those its models carry, in catalogue order, joined by commas as the app splits them. The older
 * chooser's v1/vehicle/*.json answer from the same catalogue, and adding a car of a model sets the user's car.
 * The mirror's SIM data (device/flow/*): the package catalogue "flow_packages" (put in once, by category), the
 * user's orders "flow_orders" made for WeChat pay; no payment reaches this server, so an order stays unpaid
 * (payStatus 0) and the purchase history (paid orders only) grows only by a paid one.
 * The mirror's pictures (v1/device/capture.json, device/file): a capture asks the user's mirror for a picture
 * (the mirror must be on line, see MirrorHandler's online_status), which is put in "device_files" (alarmId 207)
 * and served from res.app.example (each is capture.jpg, kept beside this file); the album lists them newest first,
 * grouped by day, and deletes them.
 * The trips of the older request stack (v4/app/routeStat.json, v1/device/trace_alarm_v2.json, delete_route.json):
 * the user's "routes" summed into daily scores, a trip's track from the gateway's "locations", and deleting a trip.
 */
public class PinanDeviceHandler implements Handler {

    /** The picture every capture serves: a plain solid-colour JPEG kept beside this file. */
    private static final byte[] CAPTURE = read("stubs/server/capture.jpg");

    @Override
    @SuppressWarnings("unchecked")
    public void routes(Router r) {
        r.get("vendor/brand", q -> {
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map<String, Object> b : brands()) {
                Map<String, Object> group = groups.isEmpty() ? null : groups.get(groups.size() - 1);
                if (group == null || !group.get("initial").equals(b.get("initial"))) {
                    group = Store.record("initial", b.get("initial"), "brands", new ArrayList<>());
                    groups.add(group);
                }
                ((List<Object>) group.get("brands")).add(b);
            }
            return groups;
        });
        r.get("vendor/brand/{brandId}/series", q -> {
            brands();
            if (Store.get("vehicle_brands", q.num("brandId", 0)) == null) {
                throw Request.fail(Reply.NOT_FOUND, "品牌不存在");
            }
            return Store.where("vehicle_series", "brandId", q.num("brandId", 0));
        });
        r.get("vendor/brand/series/{seriesId}/year", q -> {
            Set<String> years = new LinkedHashSet<>();
            for (Map<String, Object> t : types(q.num("seriesId", 0))) {
                years.add((String) t.get("year"));
            }
            return String.join(",", years);
        });
        r.get("vendor/brand/series/{seriesId}/year/{year}/type", q -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> t : types(q.num("seriesId", 0))) {
                if (t.get("year").equals(q.str("year"))) found.add(t);
            }
            return found;
        });
        // the older chooser's requests (IAppServices v1/vehicle/*.json) over the same catalogue; v1/car/add.json with a
        // typeId adds the car of that model (the user's car takes it)
        r.get("v1/vehicle/brands.json", q -> {
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map<String, Object> b : brands()) {
                if (groups.isEmpty() || !groups.get(groups.size() - 1).get("initial").equals(b.get("initial"))) {
                    groups.add(Store.record("initial", b.get("initial"), "brands", new ArrayList<>()));
                }
                ((List<Object>) groups.get(groups.size() - 1).get("brands"))
                        .add(Store.record("brandId", b.get("id"), "logo", b.get("logo"), "name", b.get("name")));
            }
            return groups;
        });
        r.get("v1/vehicle/series.json", q -> {
            brands();
            return Store.where("vehicle_series", "brandId", q.num("brandId", 0));
        });
        r.get("v1/vehicle/years.json", q -> {
            Set<String> years = new LinkedHashSet<>();
            for (Map<String, Object> t : types(q.num("seriesId", 0))) {
                years.add((String) t.get("year"));
            }
            return String.join(",", years);
        });
        r.get("v1/car/add.json", PinanDeviceHandler::addCar);
        r.get("v1/vehicle/types.json", q -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> t : types(q.num("seriesId", 0))) {
                if (t.get("year").equals(q.str("year"))) found.add(Store.record("typeId", t.get("id"), "typeName", t.get("typeName")));
            }
            return found;
        });
        r.get("v4/app/routeStat.json", q -> {
            // the user's trips ("routes", times "yyyy-MM-dd HH:mm:ss") summed by day, oldest day first; each day's
            // score is its trips' mean score and its route the day's last trip
            Map<String, Map<String, Object>> days = new java.util.TreeMap<>();
            for (Map<String, Object> route : Store.where("routes", "uid", q.uid())) {
                String start = (String) route.get("startTime");
                if (start == null) continue;
                Map<String, Object> day = days.computeIfAbsent(start.substring(0, 10), d -> Store.record("report_date", d,
                        "mileage", 0, "drivingTime", 0, "score", 0, "topSpeed", 0, "overSpeedCount", 0,
                        "rapidAccelerationCount", 0, "rapidDecelerationCount", 0, "sharpTurnCount", 0, "trips", 0));
                long from = millis(start), to = millis((String) route.get("endTime"));
                day.put("mileage", num(day, "mileage") + num(route, "mileage"));
                day.put("drivingTime", num(day, "drivingTime") + Math.max(0, (to - from) / 1000));
                day.put("score", num(day, "score") + num(route, "score"));
                day.put("trips", num(day, "trips") + 1);
                day.put("topSpeed", Math.max(num(day, "topSpeed"), num(route, "maxSpeed")));
                for (String count : new String[]{"overSpeedCount", "rapidAccelerationCount", "rapidDecelerationCount", "sharpTurnCount"}) {
                    day.put(count, num(day, count) + num(route, count));
                }
                day.put("route", Store.record("id", route.get("id"), "startTime", from, "endTime", to,
                        "startTimeFormat", start.substring(11, 16), "endTimeFormat", ((String) route.get("endTime")).substring(11, 16),
                        "mileage", num(route, "mileage") / 1000.0, "from", route.get("from"), "to", route.get("to"),
                        "mapImage", "device/route/" + route.get("id") + "/url?x=1", "score", num(route, "score")));
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> day : days.values()) {
                day.put("score", num(day, "score") / num(day, "trips"));
                long hours = Math.max(1, num(day, "drivingTime")) ;
                day.put("averageSpeed", num(day, "mileage") * 3600 / 1000 / hours);
                out.add(day);
            }
            return out;
        });
        r.get("v1/device/trace_alarm_v2.json", q -> {
            // the app names the trip "mRouteBean.id" here (ApiTraceAlarm), "route.id" in delete_route.json
            Map<String, Object> route = Store.find("routes", "id", q.num("mRouteBean.id", 0), "uid", q.uid());
            if (route == null) {
                throw Request.fail(Reply.NOT_FOUND, "行程不存在");
            }
            // the positions the gateway got from the user's device during the trip
            List<Map<String, Object>> track = new ArrayList<>();
            Map<String, Object> car = UserHandler.car(q.uid());
            for (Map<String, Object> p : Store.where("locations", "deviceId", car.get("deviceCode"))) {
                String time = (String) p.get("time");
                if (time.compareTo((String) route.get("startTime")) >= 0 && time.compareTo((String) route.get("endTime")) <= 0) {
                    track.add(Store.record("deviceCode", p.get("deviceId"), "routeId", route.get("id"), "gpsTime", millis(time),
                            "latitude", p.get("latitude"), "longitude", p.get("longitude"), "speed", p.get("speed"),
                            "direction", p.get("direction"), "alarmNO", p.get("alarm") == null ? -1 : p.get("alarm")));
                }
            }
            return track;
        });
        r.get("v1/device/delete_route.json", q -> {
            Map<String, Object> route = Store.find("routes", "id", q.num("route.id", 0), "uid", q.uid());
            if (route == null) {
                throw Request.fail(Reply.NOT_FOUND, "行程不存在");
            }
            Store.delete("routes", (Long) route.get("id"));
            return "删除成功";
        });
        r.get("device/flow/package", q -> {
            List<Map<String, Object>> categories = new ArrayList<>();
            for (Map<String, Object> p : packages()) {
                Map<String, Object> category = categories.isEmpty() ? null : categories.get(categories.size() - 1);
                if (category == null || !category.get("id").equals(p.get("groupId"))) {
                    category = Store.record("id", p.get("groupId"), "name", p.get("name"), "flowPacketList", new ArrayList<>());
                    categories.add(category);
                }
                ((List<Object>) category.get("flowPacketList")).add(p);
            }
            return categories;
        });
        r.get("device/flow/order/{packageId}/wx", q -> {
            Map<String, Object> pkg = Store.find("flow_packages", "id", q.num("packageId", 0));
            if (pkg == null) {
                throw Request.fail(Reply.NOT_FOUND, "套餐不存在");
            }
            Map<String, Object> device = DeviceHandler.device(q);
            String billNo = "F" + System.nanoTime();
            Store.insert("flow_orders", Store.record("uid", q.uid(), "billNo", billNo, "imei", device.get("imei"),
                    "packageId", pkg.get("id"), "flow", pkg.get("flow"), "payMoney", pkg.get("price"), "payStatus", 0,
                    "createTime", Request.time(System.currentTimeMillis())));
            return Store.record("billNo", billNo, "wxPayPrepayOrder", Store.record("prepayid", billNo));
        });
        r.get("device/flow/order/{billNo}/detail", q -> {
            Map<String, Object> order = Store.find("flow_orders", "billNo", q.str("billNo"), "uid", q.uid());
            if (order == null) {
                throw Request.fail(Reply.NOT_FOUND, "订单不存在");
            }
            return Store.record("billNo", order.get("billNo"), "payStatus", order.get("payStatus"));
        });
        r.get("v1/device/capture.json", q -> {
            Map<String, Object> device = MirrorHandler.mine(q, q.str("msg.deviceCode"));
            if (!Store.same(device.get("online"), 1)) {
                throw Request.fail(Reply.BAD_PARAM, "后视镜不在线");
            }
            Map<String, Object> at = DeviceHandler.lastLocation((Long) device.get("deviceCode"));
            String time = Request.time(System.currentTimeMillis());
            Map<String, Object> file = Store.insert("device_files", Store.record("deviceCode", device.get("deviceCode"),
                    "alarmId", 207L, "alarmTime", time, "alarmDay", time.substring(0, 10),
                    "isLocation", at == null ? 0 : 1, "location", at == null ? "" : at.get("latitude") + "," + at.get("longitude")));
            file.put("url", "https://res.app.example/device/capture/" + device.get("deviceCode") + "/" + file.get("id") + ".jpg");
            return Store.record("list", Collections.singletonList(file.get("url")), "location", file.get("location"),
                    "isLocation", file.get("isLocation"), "time", time);
        });
        r.get("device/capture/{deviceCode}/{name}", q -> Store.where("device_files", "url", "https://res.app.example/"
                + "device/capture/" + q.str("deviceCode") + "/" + q.str("name")).isEmpty()
                ? Reply.bytes("text/plain", new byte[0]).status(404) : Reply.bytes("image/jpeg", CAPTURE))
                .host("res.app.example").open();
        r.get("v1/device/send_text.json", q -> {
            Map<String, Object> device = MirrorHandler.mine(q, q.str("msg.deviceCode"));
            if (q.str("msg.content").trim().isEmpty()) {
                throw Request.fail(Reply.BAD_PARAM, "消息内容不能为空");
            }
            Store.insert("device_messages", Store.record("deviceCode", device.get("deviceCode"), "content", q.str("msg.content"),
                    "time", Request.time(System.currentTimeMillis())));
            return "发送成功";
        });
        r.get("device/file", q -> {
            Map<String, Object> device = MirrorHandler.mine(q, q.str("deviceCode"));
            List<Map<String, Object>> files = new ArrayList<>(Store.where("device_files", "deviceCode", device.get("deviceCode"),
                    "alarmId", q.num("alarmId", 0)));
            files.sort((a, b) -> ((String) b.get("alarmTime")).compareTo((String) a.get("alarmTime")));
            List<Map<String, Object>> days = new ArrayList<>();
            for (Map<String, Object> f : CarHandler.page(files, q)) {
                Map<String, Object> day = days.isEmpty() ? null : days.get(days.size() - 1);
                if (day == null || !day.get("day").equals(f.get("alarmDay"))) {
                    day = Store.record("day", f.get("alarmDay"), "list", new ArrayList<>());
                    days.add(day);
                }
                ((List<Object>) day.get("list")).add(f);
            }
            return days;
        });
        r.delete("device/file/{id}", q -> {
            Map<String, Object> file = Store.get("device_files", q.num("id", 0));
            if (file == null || !Store.same(file.get("deviceCode"), DeviceHandler.device(q).get("deviceCode"))) {
                throw Request.fail(Reply.NOT_FOUND, "文件不存在");
            }
            Store.delete("device_files", q.num("id", 0));
            return null;
        });
        r.get("device/flow/order", q -> CarHandler.page(Store.where("flow_orders", "uid", q.uid(), "payStatus", 1), q));
    }

    static long num(Map<String, Object> record, String key) {
        Object v = record.get(key);
        return v instanceof Number ? ((Number) v).longValue() : 0;
    }

    static long millis(String time) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    private static List<Map<String, Object>> packages() {
        synchronized (Store.ROOT) {
            if (Store.table("flow_packages").isEmpty()) {
                Object[][] catalogue = {{1L, "月包", 500L, 20f, 1}, {1L, "月包", 1024L, 30f, 2}, {2L, "年包", 10240L, 200f, 1}};
                for (Object[] c : catalogue) {
                    Store.insert("flow_packages", Store.record("groupId", c[0], "name", c[1],
                            "flow", (Long) c[2] * 1024 * 1024, "price", c[3], "saleType", c[4]));
                }
            }
            return new ArrayList<>(Store.table("flow_packages").values());
        }
    }

    /** The brand catalogue "vehicle_brands" (by initial) with its series "vehicle_series", put in once. */
    private static List<Map<String, Object>> brands() {
        synchronized (Store.ROOT) {
            if (Store.table("vehicle_brands").isEmpty()) {
                Object[][] catalogue = {{1L, "A", "奥迪", "brand/audi.png"}, {2L, "B", "宝马", "brand/bmw.png"},
                        {3L, "B", "本田", "http://static.example/brand/honda.png"}};
                for (Object[] c : catalogue) {
                    Store.insert("vehicle_brands", Store.record("id", c[0], "initial", c[1], "name", c[2], "logo", c[3]));
                }
                // the series ids are those of the model catalogue (see types)
                Object[][] series = {{1L, 2L, "宝马3系"}, {2L, 1L, "奥迪A4L"}, {3L, 2L, "宝马5系"}};
                for (Object[] c : series) {
                    Store.insert("vehicle_series", Store.record("id", c[0], "brandId", c[1], "seriesName", c[2], "seriesImg", ""));
                }
            }
            return new ArrayList<>(Store.table("vehicle_brands").values());
        }
    }

    /** The user's car takes the chosen model with its series and brand (the car is made if the user has none). */
    private static Map<String, Object> addCar(Request q) {
        brands();
        types(0);
        Map<String, Object> type = Store.get("vehicle_types", q.num("typeId", 0));
        if (type == null) {
            throw Request.fail(Reply.NOT_FOUND, "车型不存在");
        }
        Map<String, Object> series = Store.get("vehicle_series", (Long) type.get("seriesId"));
        Map<String, Object> brand = Store.get("vehicle_brands", (Long) series.get("brandId"));
        Map<String, Object> car = UserHandler.car(q.uid());
        car.put("typeId", type.get("id"));
        car.put("typeName", type.get("typeName"));
        car.put("typeYear", type.get("year"));
        car.put("seriesId", series.get("id"));
        car.put("seriesName", series.get("seriesName"));
        car.put("brandId", brand.get("id"));
        car.put("brandName", brand.get("name"));
        car.put("lastUpdateTime", Request.time(System.currentTimeMillis()));
        return car;
    }

    private static byte[] read(String file) {
        try {
            return java.nio.file.Files.readAllBytes(new java.io.File(file).toPath());
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private static List<Map<String, Object>> types(long seriesId) {
        synchronized (Store.ROOT) {
            if (Store.table("vehicle_types").isEmpty()) {
                Object[][] catalogue = {{1L, "宝马3系", "2019", "320i 运动套装"}, {1L, "宝马3系", "2019", "325i M运动套装"},
                        {1L, "宝马3系", "2020", "325Li 豪华套装"}, {2L, "奥迪A4L", "2020", "40 TFSI 时尚型"}};
                for (Object[] c : catalogue) {
                    Store.insert("vehicle_types", Store.record("seriesId", c[0], "seriesName", c[1], "year", c[2], "typeName", c[3]));
                }
            }
            return Store.where("vehicle_types", "seriesId", seriesId);
        }
    }
}
