package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server, the remote-mirror screens of pinan activitys/mirror: the settings (IAppServices
 * v1/device/get_device_settings.json, v1/device/set_sensitivity.json), the bound device's parameters as
 * MirrorHandler keeps them ("device_params", key and value; the security sensitivity is key 5, 0 when off);
 * the mirror's state for the remote screen (older stack v1/device/status.json: connected 1 while on line);
 * its album (v1/device/alarm_file.json, delete_alarm_file.json): the pictures PinanDeviceHandler's capture puts in
 * "device_files", by day newest first, pageSize days before alarmDay (all days when it is empty).
 */
public class BindMirrorHandler implements Handler {

    static final int SENSITIVITY = 5;

    @Override
    @SuppressWarnings("unchecked")
    public void routes(Router r) {
        r.get("v1/device/get_device_settings.json", q -> {
            Map<String, Object> device = MirrorHandler.mine(q, q.str("ds.deviceCode"));
            long key = q.num("ds.key", 0);
            Map<String, Object> param = Store.find("device_params", "deviceCode", device.get("deviceCode"), "key", key);
            return Store.record("key", key, "value", param == null ? 0 : param.get("value"));
        });
        r.post("v1/device/status.json", q -> {
            Map<String, Object> device = MirrorHandler.mine(q, q.str("deviceCode"));
            Map<String, Object> at = DeviceHandler.lastLocation((Long) device.get("deviceCode"));
            return Store.record("deviceCode", String.valueOf(device.get("deviceCode")),
                    "connected", Store.same(device.get("online"), 1) ? 1 : 0, "deviceType", device.get("deviceType"),
                    "latitude", at == null ? 0.0 : at.get("latitude"), "longitude", at == null ? 0.0 : at.get("longitude"));
        });
        r.get("v1/device/alarm_file.json", q -> {
            Map<String, Object> device = MirrorHandler.mine(q, q.str("alarmFile.deviceCode"));
            List<Map<String, Object>> files = new ArrayList<>(Store.where("device_files", "deviceCode", device.get("deviceCode"),
                    "alarmId", q.num("alarmFile.alarmId", 0)));
            files.sort((a, b) -> ((String) b.get("alarmTime")).compareTo((String) a.get("alarmTime")));
            String before = q.param("alarmFile.alarmDay") == null ? "" : q.param("alarmFile.alarmDay");
            long days = q.num("alarmFile.pageSize", 3);
            Map<String, Object> album = new LinkedHashMap<>();
            for (Map<String, Object> f : files) {
                String day = (String) f.get("alarmDay");
                if (!before.isEmpty() && day.compareTo(before) >= 0) continue;
                if (!album.containsKey(day)) {
                    if (album.size() == days) break;
                    album.put(day, new ArrayList<>());
                }
                ((List<Object>) album.get(day)).add(f);
            }
            return album;
        });
        r.get("v1/device/delete_alarm_file.json", q -> {
            Map<String, Object> device = MirrorHandler.mine(q, q.str("alarmFile.deviceCode"));
            Map<String, Object> file = Store.get("device_files", q.num("alarmFile.id", 0));
            if (file == null || !Store.same(file.get("deviceCode"), device.get("deviceCode"))) {
                throw Request.fail(Reply.NOT_FOUND, "文件不存在");
            }
            Store.delete("device_files", q.num("alarmFile.id", 0));
            return "删除成功";
        });
        r.get("v1/device/set_sensitivity.json", q -> {
            Map<String, Object> device = MirrorHandler.mine(q, q.str("msg.deviceCode"));
            long level = q.num("msg.sensitivity", -1);
            if (level < 0 || level > 10) {
                throw Request.fail(Reply.BAD_PARAM, "灵敏度不正确");
            }
            Map<String, Object> param = Store.find("device_params", "deviceCode", device.get("deviceCode"), "key", SENSITIVITY);
            if (param == null) {
                param = Store.insert("device_params", Store.record("deviceCode", device.get("deviceCode"), "key", SENSITIVITY));
            }
            param.put("value", (int) level);
            return "设置成功";
        });
    }
}
