package server;

import java.util.Map;

/**
 * Server state for the app-start test: a returning user whose WeChat is bound and whose car carries
 * an activated device (status 4), the one case in which sign-in leads straight to HomeActivity.
 */
public final class StartFixtures {

    private StartFixtures() {
    }

    public static void returningUser(String phone, long deviceCode, long imei) {
        synchronized (Store.ROOT) {
            Map<String, Object> user = Store.find("users", "phone", phone);
            if (user == null) {
                user = UserHandler.newUser(phone);
            }
            user.put("wxUid", 1L);
            Map<String, Object> car = UserHandler.car((Long) user.get("id"));
            car.put("licensePlate", "京A12345");
            car.put("deviceType", 1);
            car.put("deviceCode", deviceCode);
            car.put("imei", imei);
            if (Store.find("devices", "deviceCode", deviceCode) == null) {
                Store.insert("devices", Store.record("uid", user.get("id"), "deviceCode", deviceCode, "imei", imei,
                        "status", DeviceHandler.ACTIVATED, "online", 0, "started", 0));
            }
        }
    }
}
