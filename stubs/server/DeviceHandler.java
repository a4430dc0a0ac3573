package server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server, the in-car device (basemodule/pinan ApiService device*, member/user/device/*):
 * table "devices" (the fields of basemodule bean DeviceInfo; status 4 = activated, which only the
 * paid deposit gives, so a new device stays at 1), bound to the user's car by IMEI; its last
 * position is the last one the message gateway got ("locations", see Gateway).
 */
public class DeviceHandler implements Handler {

    static final int ACTIVATED = 4;

    @Override
    public void routes(Router r) {
        r.put("member/user/device/{imei}/bind", this::bind);
        r.put("member/user/device/{deviceCode}/unbind", q -> {
            Map<String, Object> car = UserHandler.car(q.uid());
            if (!Store.same(car.get("deviceCode"), q.str("deviceCode"))) {
                throw Request.fail(Reply.NOT_FOUND, "未绑定该设备");
            }
            Map<String, Object> device = Store.find("devices", "deviceCode", car.get("deviceCode"));
            if (device != null) device.put("uid", 0L);
            car.put("deviceCode", 0L);
            car.put("imei", 0L);
            car.put("deviceType", 0);
            return null;
        });
        r.get("device/status", q -> {
            Map<String, Object> device = device(q);
            return Store.record("deviceCode", device.get("deviceCode"), "imei", device.get("imei"),
                    "status", device.get("status"));
        });
        r.get("device", q -> {
            Map<String, Object> device = Store.find("devices", "deviceCode", q.num("deviceCode", 0));
            if (device == null) device = Store.find("devices", "imei", q.num("imei", 0));
            if (device == null || !Store.same(device.get("uid"), q.uid())) {
                throw Request.fail(Reply.NOT_FOUND, "设备不存在");
            }
            Map<String, Object> out = new LinkedHashMap<>(device);
            if (q.num("requireLocation", 0) == 1) {
                out.put("realtimeLocation", lastLocation((Long) device.get("deviceCode")));
            }
            return out;
        });
        r.get("device/flow/imei/{imei}/remain", q -> {
            Map<String, Object> device = Store.find("devices", "imei", q.num("imei", 0), "uid", q.uid());
            if (device == null) {
                throw Request.fail(Reply.NOT_FOUND, "设备不存在");
            }
            return Store.record("imei", device.get("imei"), "remain", device.get("flowRemain"),
                    "usage", device.get("flowUsage"), "dayUsage", 0L);
        });
    }

    /** The device bound to the user's car; NOT_FOUND when none is. */
    static Map<String, Object> device(Request q) {
        Map<String, Object> car = Store.find("cars", "uid", q.uid());
        Map<String, Object> device = car == null ? null : Store.find("devices", "deviceCode", car.get("deviceCode"));
        if (device == null) {
            throw Request.fail(Reply.NOT_FOUND, "未绑定设备");
        }
        return device;
    }

    /** The last position the gateway got from the device, or null. */
    public static Map<String, Object> lastLocation(long deviceCode) {
        List<Map<String, Object>> found = Store.where("locations", "deviceId", deviceCode);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /** Binds a mirror (deviceType 1) by IMEI to the user's car, for the phone that asks (header uuid). */
    private Object bind(Request q) {
        long uid = q.uid();
        String imei = q.str("imei");
        if (!imei.matches("\\d{6,17}")) {
            throw Request.fail(Reply.BAD_PARAM, "设备号不正确");
        }
        long code = Long.parseLong(imei);
        Map<String, Object> device = Store.find("devices", "imei", code);
        if (device == null) {
            device = Store.insert("devices", Store.record("deviceCode", code, "imei", code, "deviceType", 1,
                    "serialNumber", imei, "version", "1.0", "connected", 0, "status", 1, "requireActivate", 1,
                    "uid", 0L, "flowRemain", 0L, "flowUsage", 0L, "createTime", Request.time(System.currentTimeMillis())));
        } else if (((Number) device.get("uid")).longValue() != 0 && !Store.same(device.get("uid"), uid)) {
            throw Request.fail(Reply.BAD_PARAM, "设备已被其他用户绑定");
        }
        device.put("uid", uid);
        Map<String, Object> car = UserHandler.car(uid);
        car.put("deviceCode", device.get("deviceCode"));
        car.put("imei", code);
        car.put("deviceType", device.get("deviceType"));
        car.put("uuid", q.header("uuid") == null ? "" : q.header("uuid"));
        car.put("deviceBindTime", Request.time(System.currentTimeMillis()));
        if (q.param("licensePlate") != null && !q.param("licensePlate").isEmpty()) {
            car.put("licensePlate", q.param("licensePlate"));
        }
        return null;
    }
}
