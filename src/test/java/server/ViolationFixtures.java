package server;

import java.util.ArrayList;
import java.util.Map;

/**
 * Server state for the violation tests: a signed-in user (token as LoginHandler gives it) and
 * violation reports, i.e. posts carrying an "illegal" part at some audit state (trafficStatus).
 */
public final class ViolationFixtures {

    private ViolationFixtures() {
    }

    /** The user of phone, made on first use, with a fresh token "violation-"+phone. */
    public static Map<String, Object> signedIn(String phone) {
        synchronized (Store.ROOT) {
            Map<String, Object> user = Store.find("users", "phone", phone);
            if (user == null) {
                user = UserHandler.newUser(phone);
            }
            user.put("token", "violation-" + phone);
            user.put("tokenTime", System.currentTimeMillis());
            return user;
        }
    }

    /** A violation report of uid, as forum/post keeps posts, with plate, type, status and reward points. */
    public static Map<String, Object> report(long uid, String content, String plate, int trafficStatus, float points) {
        return Store.insert("posts", Store.record("uid", uid, "topicId", 1, "content", content, "address",
                "北京市海淀区中关村大街1号", "isLocation", 1, "lat", 39.98, "lng", 116.31, "routeId", 0L, "type", 0,
                "cover", "", "mediaList", new ArrayList<>(), "praise", 0, "reply", 0, "status", 1, "anonymity", 0,
                "layout", 1, "trafficStatus", trafficStatus, "createTime", Request.time(System.currentTimeMillis()),
                "illegal", Store.record("illegalType", 5, "licensePlate", plate, "rewardType", 1, "points", points,
                        "fine", 200, "pointPenalty", 6, "received", 0)));
    }
}
