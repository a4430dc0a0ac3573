package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in server, the app's car-model chooser (pinan ApiService vendor/brand/...): the model
 * catalogue "vehicle_types" (seriesId, seriesName, year, typeName), put in once; the years of a
 * series are those its models carry, in catalogue order, joined by commas as the app splits them.
 * The mirror's SIM data (device/flow/*): the package catalogue "flow_packages" (put in once, by category), the
 * user's orders "flow_orders" made for WeChat pay; no payment reaches this server, so an order stays unpaid
 * (payStatus 0) and the purchase history (paid orders only) grows only by a paid one.
 * The mirror's pictures (v1/device/capture.json, device/file): a capture asks the user's mirror for a picture
 * (the mirror must be on line, see MirrorHandler's online_status), which is put in "device_files" (alarmId 207)
 * and served from res.app.example; the album lists them newest first, grouped by day, and deletes them.
 */
public class PinanDeviceHandler implements Handler {

    @Override
    @SuppressWarnings("unchecked")
    public void routes(Router r) {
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
                ? Reply.bytes("text/plain", new byte[0]).status(404) : Reply.bytes("image/jpeg", new byte[]{(byte) 0xFF, (byte) 0xD8}))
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
