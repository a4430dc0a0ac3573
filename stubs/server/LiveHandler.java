package server;

import java.util.Map;

/**
 * Stand-in server, the live video of the user's mirror (livelibrary MirrorApiService's live calls,
 * LiveControlActivity on /live/LivingActivity): live/info tells the device's stream (status 0 none,
 * 1 live, 2 ended; the 4G stream's address; the serial number, its IMEI); live/detail asks the
 * device to stream the given camera (0 front, 1 rear) over 4G, which it does only while online;
 * live/state tells which camera streams; live/status is the device's online status as
 * v1/device/online_status.json gives it (0 online, 30 not).
 */
public class LiveHandler implements Handler {

    @Override
    public void routes(Router r) {
        r.get("live/info", q -> stream(DeviceHandler.device(q)));
        r.get("live/detail", q -> {
            Map<String, Object> device = DeviceHandler.device(q);
            if (!Store.same(device.get("online"), 1)) {
                throw Request.fail(Reply.BAD_PARAM, "设备不在线");
            }
            int camera = (int) q.num("liveId", 0);
            device.put("liveStatus", 1);
            device.put("liveCamera", camera);
            device.put("liveAddress", "live/" + device.get("imei") + "/" + (camera == 1 ? "rear" : "front"));
            return stream(device);
        });
        r.get("live/state", q -> {
            Map<String, Object> device = DeviceHandler.device(q);
            boolean live = Store.same(device.get("liveStatus"), 1);
            return Store.record("front", live && Store.same(device.get("liveCamera"), 0),
                    "rear", live && Store.same(device.get("liveCamera"), 1));
        });
        r.get("live/status", q -> Store.same(DeviceHandler.device(q).get("online"), 1) ? 0 : 30);
    }

    private static Map<String, Object> stream(Map<String, Object> device) {
        return Store.record("status", device.getOrDefault("liveStatus", 0),
                "address4g", device.getOrDefault("liveAddress", ""), "serialNumber", String.valueOf(device.get("imei")));
    }
}
