package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server, the oldest screens (pinan activity/*, through net/HttpRequestController's v1 .json API):
 * password sign-in ("passwords"), register and reset by SMS code (the code kept in "captchas" as LoginHandler keeps it),
 * the car check (faults the box reported, table "car_faults", scored against the fault catalog
 * "fault_codes"), certifying the car and the driver licence ("cars", "drivers"), the box's info and unbinding,
 * the user's car, the security switch and shake level of the car, the quiet hours ("settings"), reward records
 * ("bonus_records") and cash withdrawals ("withdraws", from the user's "cash"); the insurance case's agreement image.
 */
public class OldScreensHandler implements Handler {

    /** The detection groups of the car check, by the first letter of a fault code (P, B, C, U). */
    static final String[][] GROUPS = {{"P", "动力系统"}, {"B", "车身系统"}, {"C", "底盘系统"}, {"U", "网络通讯"}};

    @Override
    public void routes(Router r) {
        both(r, "v1/account/get_verify_code.json", q -> {
            String phone = q.str("mobile");
            if (!phone.matches("1\\d{10}")) {
                throw Request.fail(Reply.BAD_PARAM, "手机号不合法");
            }
            String code = String.format("%06d", (int) (Math.random() * 1000000));
            Store.insert("captchas", Store.record("phone", phone, "funcCode", q.num("type", 0), "code", code,
                    "time", System.currentTimeMillis()));
            return null;
        }, true);
        both(r, "v1/account/register.json", q -> {
            if (Store.find("users", "phone", q.str("mobile")) != null) {
                throw Request.fail(Reply.BAD_PARAM, "该手机号已注册");
            }
            useCaptcha(q);
            Map<String, Object> user = UserHandler.newUser(q.str("mobile"));
            Store.insert("passwords", Store.record("uid", user.get("id"), "password", q.str("password")));
            LoginHandler.newToken(user);
            return UserHandler.user(user, false, false, false);
        }, true);
        both(r, "v1/account/forget_password.json", q -> {
            Map<String, Object> user = Store.find("users", "phone", q.str("mobile"));
            if (user == null) {
                throw Request.fail(Reply.NOT_FOUND, "该手机号未注册");
            }
            useCaptcha(q);
            Map<String, Object> pw = Store.find("passwords", "uid", user.get("id"));
            if (pw == null) pw = Store.insert("passwords", Store.record("uid", user.get("id")));
            pw.put("password", q.str("password"));
            LoginHandler.newToken(user);
            return UserHandler.user(user, false, false, false);
        }, true);
        both(r, "v1/account/phone_login.json", q -> {
            Map<String, Object> user = Store.find("users", "phone", q.str("mobile"));
            if (user == null || Store.find("passwords", "uid", user.get("id"), "password", q.str("password")) == null) {
                throw Request.fail(Reply.BAD_PARAM, "手机号或密码错误");
            }
            LoginHandler.newToken(user);
            return UserHandler.user(user, false, false, false);
        }, true);
        both(r, "v1/account/get_wxuser_by_wxuid.json", q -> Store.get("wxusers", q.num("wxid", 0)), false);
        both(r, "v1/settings/info.json", q -> settings(q.uid()), false);
        both(r, "v1/settings/update.json", q -> {
            Map<String, Object> s = settings(q.uid());
            s.put("silenceEnabled", q.num("settings.silenceEnabled", (Long) s.get("silenceEnabled")));
            for (String k : new String[]{"silenceStart", "silenceEnd"}) {
                if (q.param("settings." + k) != null) s.put(k, q.param("settings." + k));
            }
            return s;
        }, false);
        // the user's car as the old screens refresh it after a change (net/api/car/ApiCarList)
        both(r, "v1/car/info.json", q -> UserHandler.car(q.uid()), false);
        both(r, "v1/car/resetSecuritySetting.json", q -> {
            ownCar(q, "vcm.vehicleId").put("securityStatus", (int) q.num("vcm.securityStatus", 0));
            return null;
        }, false);
        both(r, "v1/car/resetShockLevel.json", q -> {
            long level = q.num("vcm.shockLevel", -1);
            if (level < 0 || level > 5) {
                throw Request.fail(Reply.BAD_PARAM, "灵敏度应为0-5");
            }
            ownCar(q, "vcm.vehicleId").put("shockLevel", (int) level);
            return null;
        }, false);
        both(r, "v1/car/submitCeritified.json", q -> {
            Map<String, Object> car = ownCar(q, "id");
            car.put("drivingLicense", q.str("drivingLicense"));
            car.put("licensePlate", q.str("licensePlate"));
            car.put("framenumber", q.param("framenumber"));
            car.put("engineNo", q.param("engineNO"));
            car.put("certified", 1);
            car.put("lastUpdateTime", Request.time(System.currentTimeMillis()));
            return null;
        }, false);
        both(r, "v1/driverLicense/info.json", q -> Store.find("drivers", "uid", q.uid()), false);
        both(r, "v1/driverLicense/submit.json", q -> {
            Map<String, Object> user = q.user();
            Map<String, Object> driver = Store.find("drivers", "uid", user.get("id"));
            if (driver == null) driver = Store.insert("drivers", Store.record("uid", user.get("id")));
            for (String k : new String[]{"name", "licenseNO", "birthday", "firstReceiveTime", "licensePic"}) {
                driver.put(k, q.str("mDriverLicenseBean." + k));
            }
            driver.put("sex", (int) q.num("mDriverLicenseBean.sex", 0));
            driver.put("certified", 1);
            user.put("driverCertified", 1);
            return null;
        }, false);
        both(r, "v1/car/detection.json", q -> detect(ownDevice(q)), false);
        both(r, "fault/info.json", q -> {
            Map<String, Object> fault = Store.find("fault_codes", "faultCode", q.str("faultCode"));
            List<Map<String, Object>> list = new ArrayList<>();
            if (fault != null) list.add(fault);
            return list;
        }, false);
        both(r, "v1/device/queryObdDeviceInfo.json", q -> {
            Map<String, Object> device = ownDevice(q);
            return Store.record("deviceCode", String.valueOf(device.get("deviceCode")), "imei", String.valueOf(device.get("imei")),
                    "simNo", device.get("simNo"), "firmwareVersion", device.get("version"), "deviceType", device.get("deviceType"),
                    "connected", device.get("connected"), "started", device.get("connected"), "pullout", 0);
        }, false);
        both(r, "v1/device/unbind.json", q -> {
            Map<String, Object> device = ownDevice(q);
            Map<String, Object> car = UserHandler.car(q.uid());
            device.put("uid", 0L);
            car.put("deviceCode", 0L);
            car.put("imei", 0L);
            car.put("deviceType", 0);
            return null;
        }, false);
        both(r, "v1/account/getBonusRecords.json", q -> newestFirst(Store.where("bonus_records", "uid", q.uid())), false);
        both(r, "v1/account/requireWithdraw.json", q -> {
            Map<String, Object> user = q.user();
            double amount = Double.parseDouble(q.str("withdraw.amount"));
            double cash = user.get("cash") == null ? 0 : ((Number) user.get("cash")).doubleValue();
            if (Store.find("wxusers", "uid", user.get("id")) == null) {
                throw Request.fail(Reply.BAD_PARAM, "请先绑定微信");
            }
            if (amount <= 0 || amount > cash) {
                throw Request.fail(Reply.BAD_PARAM, "可提现金额不足");
            }
            user.put("cash", cash - amount);
            Store.insert("withdraws", Store.record("uid", user.get("id"), "amount", amount, "status", 0,
                    "createTime", Request.time(System.currentTimeMillis()), "handleTime", ""));
            return null;
        }, false);
        both(r, "v1/account/withdrawRecord.json", q -> {
            List<Map<String, Object>> list = q.param("withdraw.status") == null || q.num("withdraw.status", -1) < 0
                    ? Store.where("withdraws", "uid", q.uid())
                    : Store.where("withdraws", "uid", q.uid(), "status", (int) q.num("withdraw.status", 0));
            return newestFirst(list);
        }, false);
        // the case's agreement image as the old activity/insurance/LookProtocolActivity shows and saves it (relative
        // liabilityProtocols on images.example, the "origin" size)
        r.get("insurance/protocol/{size}/{name}", q -> {
            Map<String, Object> a = Store.get("insurance_reports", Long.parseLong(q.str("name").replace(".png", "")));
            if (a == null || a.get("liabilityProtocols") == null) return Reply.bytes("text/plain", new byte[0]).status(404);
            return Reply.bytes("image/png", AccidentHandler.PROTOCOL_PNG);
        }).host("images.example").open();
    }

    /** The app sends these by GET or by form POST. */
    private static void both(Router r, String path, Router.Action action, boolean open) {
        Router.Route get = r.get(path, action), post = r.post(path, action);
        if (open) {
            get.open();
            post.open();
        }
    }

    private static void useCaptcha(Request q) {
        List<Map<String, Object>> sent = Store.where("captchas", "phone", q.str("mobile"), "funcCode", q.num("type", 0));
        Map<String, Object> captcha = sent.isEmpty() ? null : sent.get(sent.size() - 1);
        if (captcha == null || !captcha.get("code").equals(q.str("code"))
                || System.currentTimeMillis() - (Long) captcha.get("time") > LoginHandler.CAPTCHA_LIFETIME) {
            throw Request.fail(Reply.BAD_CAPTCHA, "验证码错误");
        }
        Store.delete("captchas", (Long) captcha.get("id"));
    }

    private static Map<String, Object> settings(long uid) {
        Map<String, Object> s = Store.find("settings", "uid", uid);
        return s != null ? s : Store.insert("settings", Store.record("uid", uid, "silenceEnabled", 0L,
                "silenceStart", "22:00", "silenceEnd", "08:00"));
    }

    /** The user's car, named by its id in the given parameter. */
    private static Map<String, Object> ownCar(Request q, String idParam) {
        Map<String, Object> car = UserHandler.car(q.uid());
        if (q.num(idParam, 0) != ((Number) car.get("id")).longValue()) {
            throw Request.fail(Reply.NOT_FOUND, "车辆不存在");
        }
        return car;
    }

    /** The device bound to the user's car, named by deviceCode. */
    private static Map<String, Object> ownDevice(Request q) {
        Map<String, Object> car = UserHandler.car(q.uid());
        Map<String, Object> device = Store.find("devices", "deviceCode", car.get("deviceCode"));
        if (device == null || !Store.same(car.get("deviceCode"), q.str("deviceCode"))) {
            throw Request.fail(Reply.NOT_FOUND, "未绑定该设备");
        }
        return device;
    }

    /** The check of a car: the faults its box reported, by group; 100 less 10 a fault. */
    private static Map<String, Object> detect(Map<String, Object> device) {
        List<Map<String, Object>> items = new ArrayList<>();
        int count = 0;
        for (String[] group : GROUPS) {
            List<Map<String, Object>> faults = new ArrayList<>();
            for (Map<String, Object> f : Store.where("car_faults", "deviceCode", device.get("deviceCode"))) {
                String code = (String) f.get("faultCode");
                if (code.startsWith(group[0])) {
                    Map<String, Object> known = Store.find("fault_codes", "faultCode", code);
                    faults.add(Store.record("faultCode", code, "faultDescription", known == null ? "未知故障" : known.get("chDefinition")));
                }
            }
            count += faults.size();
            items.add(Store.record("title", group[1], "icon", "", "faultItems", faults));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("score", Math.max(0, 100 - 10 * count));
        out.put("faultCount", count);
        out.put("lastDetectTime", Request.time(System.currentTimeMillis()));
        out.put("detectionItems", items);
        return out;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> list) {
        java.util.Collections.reverse(list);
        return list;
    }
}
