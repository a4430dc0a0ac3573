package server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in server, the member record (basemodule/pinan ApiService member/*, push/*): the user
 * (table "users", the fields of basemodule bean User) with its car ("cars", bean Car, answered as
 * "vehicle"), driver licence ("drivers", answered as "driver") and WeChat user ("wxusers", "wx"),
 * the user's settings ("settings") and push registrations ("pushes").
 */
public class UserHandler implements Handler {

    @Override
    public void routes(Router r) {
        r.get("member/user", q -> {
            Map<String, Object> out = user(q.user(), q.num("requireDriver", 0) == 1, q.num("requireVehicle", 0) == 1,
                    q.num("requireWx", 0) == 1);
            // the ID card and the person-with-car photo of the mine verification screens (MineHandler)
            if (q.num("requireIdCard", 0) == 1) out.put("idCard", Store.find("idcards", "uid", q.uid()));
            if (q.num("requireCarPhoto", 0) == 1) out.put("carPhoto", Store.find("carphotos", "uid", q.uid()));
            return out;
        });
        r.put("member/user", this::updateUser);
        r.get("member/user/{id}", q -> {
            Map<String, Object> user = publicUser(q.num("id", 0));
            if (user == null) {
                throw Request.fail(Reply.NOT_FOUND, "用户不存在");
            }
            // whether the signed-in user follows this one (MineHandler's "follows": uid follows followUid)
            user.put("followed", Store.find("follows", "uid", q.uid(), "followUid", q.num("id", 0)) != null ? 1 : 0);
            return user;
        });
        r.get("member/setting", q -> settings(q.uid()));
        r.put("member/setting", q -> {
            Map<String, Object> s = settings(q.uid());
            s.put("silenceEnabled", q.num("silenceEnabled", (Long) s.get("silenceEnabled")));
            s.put("silenceStart", q.param("silenceStart") != null ? q.param("silenceStart") : s.get("silenceStart"));
            s.put("silenceEnd", q.param("silenceEnd") != null ? q.param("silenceEnd") : s.get("silenceEnd"));
            return s;
        });
        r.post("push/register/{registerId}", q -> {
            long uid = q.uid();
            if (Store.find("pushes", "uid", uid, "registerId", q.str("registerId")) == null) {
                Store.insert("pushes", Store.record("uid", uid, "registerId", q.str("registerId"),
                        "deviceType", q.num("deviceType", 0)));
            }
            return null;
        });
        r.delete("push/register/{registerId}", q -> {
            Map<String, Object> push = Store.find("pushes", "uid", q.uid(), "registerId", q.str("registerId"));
            if (push != null) {
                Store.delete("pushes", (Long) push.get("id"));
            }
            return null;
        });
        r.get("member/vehicle", q -> Store.find("cars", "uid", q.uid()));
        r.put("member/vehicle", q -> {
            Map<String, Object> car = car(q.uid());
            car.put("drivingLicense", q.str("drivingLicense"));
            car.put("licensePlate", q.str("licensePlate"));
            car.put("framenumber", q.str("framenumber"));
            car.put("engineNo", q.str("engineNO"));
            car.put("typeId", q.num("typeId", 0));
            car.put("lastUpdateTime", Request.time(System.currentTimeMillis()));
            return car;
        });
        r.get("member/driver", q -> Store.find("drivers", "uid", q.uid()));
        // the insurers (table "channels"); mileageVisiable=1 keeps those that sell mileage insurance
        r.get("member/channel/second", q -> {
            seedChannels();
            return q.num("mileageVisiable", 0) == 1 ? Store.where("channels", "mileage", 1L) : Store.where("channels");
        });
    }

    /** A new user signed in by phone. */
    static Map<String, Object> newUser(String phone) {
        String now = Request.time(System.currentTimeMillis());
        return Store.insert("users", Store.record("token", "", "tokenTime", 0L, "name", "车主" + phone.substring(7),
                "phone", phone, "sex", 0, "headImgUrl", "", "wxUid", 0L, "wxWebUid", 0L, "industryId", 0L,
                "industryName", "", "districtId", 0L, "districtName", "", "signature", "", "role", 0,
                "createTime", now, "lastLoginTime", now, "driverCertified", 0, "vehicleCertified", 0,
                "certified", 0, "points", 0, "fansNum", 0L, "followNum", 0L, "praiseNum", 0L, "followed", 0,
                "cover", "", "level", 1, "isSurvey", 0));
    }

    /** The user as member/user answers it, with the parts asked for. */
    static Map<String, Object> user(Map<String, Object> user, boolean driver, boolean vehicle, boolean wx) {
        Map<String, Object> out = new LinkedHashMap<>(user);
        out.remove("tokenTime");
        Object uid = user.get("id");
        if (driver) out.put("driver", Store.find("drivers", "uid", uid));
        if (vehicle) out.put("vehicle", Store.find("cars", "uid", uid));
        if (wx) out.put("wx", Store.find("wxusers", "uid", uid));
        return out;
    }

    /** What other users may see of a user (posts, replies, fans), or null. */
    public static Map<String, Object> publicUser(long uid) {
        Map<String, Object> user = Store.get("users", uid);
        if (user == null) {
            return null;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : new String[]{"id", "name", "sex", "headImgUrl", "signature", "role", "level", "cover",
                "fansNum", "followNum", "praiseNum", "certified"}) {
            out.put(k, user.get(k));
        }
        return out;
    }

    /** The user's car record, made empty on first use. */
    public static Map<String, Object> car(long uid) {
        Map<String, Object> car = Store.find("cars", "uid", uid);
        if (car == null) {
            String now = Request.time(System.currentTimeMillis());
            car = Store.insert("cars", Store.record("uid", uid, "uuid", "", "licensePlate", "", "framenumber", "",
                    "engineNo", "", "drivingLicense", "", "certified", 0, "deviceCode", 0L, "imei", 0L,
                    "deviceType", 0, "shockLevel", 0, "createTime", now, "lastUpdateTime", now));
        }
        return car;
    }

    private Object updateUser(Request q) {
        Map<String, Object> user = q.user();
        for (String k : new String[]{"name", "headImgUrl", "signature", "cover"}) {
            // the profile screens send "" for the fields they leave as they are
            if (q.param(k) != null && !q.param(k).isEmpty()) user.put(k, q.param(k));
        }
        for (String k : new String[]{"industryId", "sex", "districtId"}) {
            // ... and 0 (ids) or -1 (sex)
            if (q.param(k) != null && q.num(k, 0) > (k.equals("sex") ? -1 : 0)) {
                user.put(k, k.equals("sex") ? (Object) (int) q.num(k, 0) : (Object) q.num(k, 0));
            }
        }
        if (q.num("industryId", 0) > 0) user.put("industryName", MineHandler.industryName(q.num("industryId", 0)));
        if (q.num("districtId", 0) > 0) user.put("districtName", MineHandler.districtName(q.num("districtId", 0)));
        return user(user, false, false, false);
    }

    private static Map<String, Object> settings(long uid) {
        Map<String, Object> s = Store.find("settings", "uid", uid);
        return s != null ? s : Store.insert("settings", Store.record("uid", uid, "silenceEnabled", 0L,
                "silenceStart", "22:00", "silenceEnd", "08:00"));
    }

    /** The insurers the operator works with, put in once. */
    private static void seedChannels() {
        synchronized (Store.ROOT) {
            if (Store.table("channels").isEmpty()) {
                String[] names = {"中国人保", "平安保险", "太平洋保险", "中华联合", "大地保险"};
                for (int i = 0; i < names.length; i++) {
                    Store.insert("channels", Store.record("channelName", names[i], "mileage", i < 2 ? 1L : 0L));
                }
            }
        }
    }
}
