package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server, the violation reports (violation ViolationApi v1/illegal/types.json,
 * v1/device/device_location.json, v3/forum/getReward.json; basemodule ApiService
 * v3/forum/saveShareLog.json, v1/account/userInfo.json): the report types, where the user's device
 * was at a time (the gateway's "locations"), the reward of an approved report (a post whose
 * "illegal" has trafficStatus 2), paid once into the user's points, and the share count of a post
 * ("extend", logged in "sharelogs"). The reports themselves are posts (ForumHandler).
 */
public class ViolationHandler implements Handler {

    static final String[] TYPES = {"违章停车", "压实线", "违规变道", "非机动车道行驶", "闯红灯", "遮挡车牌", "其他"};

    @Override
    public void routes(Router r) {
        r.get("v1/illegal/types.json", q -> {
            List<Map<String, Object>> types = new ArrayList<>();
            for (int i = 0; i < TYPES.length; i++) {
                types.add(Store.record("id", i + 1, "name", TYPES[i]));
            }
            return types;
        });
        r.get("v1/device/device_location.json", q -> {
            Map<String, Object> device = Store.find("devices", "deviceCode", q.num("deviceCode", 0), "uid", q.uid());
            if (device == null) {
                throw Request.fail(Reply.NOT_FOUND, "设备不存在");
            }
            // the last position not later than locationTime, else the first one
            String at = q.str("locationTime");
            Map<String, Object> found = null;
            for (Map<String, Object> l : Store.where("locations", "deviceId", device.get("deviceCode"))) {
                if (found == null || ((String) l.get("time")).compareTo(at) <= 0) {
                    found = l;
                }
            }
            if (found == null) {
                throw Request.fail(Reply.NOT_FOUND, "暂无定位");
            }
            return Store.record("latitude", found.get("latitude"), "longitude", found.get("longitude"),
                    "direct", found.get("direction"), "speed", found.get("speed"), "gpsTime", found.get("time"));
        });
        r.get("v3/forum/getReward.json", this::reward);
        r.get("v3/forum/saveShareLog.json", q -> {
            long uid = q.uid();
            Map<String, Object> post = Store.get("posts", q.num("share.businessId", 0));
            if (post == null) {
                throw Request.fail(Reply.NOT_FOUND, "帖子不存在");
            }
            Store.insert("sharelogs", Store.record("uid", uid, "businessType", q.num("share.businessType", 0),
                    "businessId", post.get("id"), "platform", q.num("share.platform", 0),
                    "createTime", Request.time(System.currentTimeMillis())));
            @SuppressWarnings("unchecked")
            Map<String, Object> extend = (Map<String, Object>) post.computeIfAbsent("extend",
                    k -> Store.record("postId", post.get("id"), "praiseNum", 0, "replyNum", 0, "sharedNum", 0));
            extend.put("sharedNum", ((Number) extend.get("sharedNum")).intValue() + 1);
            return null;
        });
        r.get("v1/account/userInfo.json", q -> UserHandler.user(q.user(), false, false, false));
    }

    @SuppressWarnings("unchecked")
    private Object reward(Request q) {
        Map<String, Object> user = q.user();
        Map<String, Object> post = Store.get("posts", q.num("fp.id", 0));
        if (post == null) {
            throw Request.fail(Reply.NOT_FOUND, "帖子不存在");
        }
        Map<String, Object> illegal = (Map<String, Object>) post.get("illegal");
        if (!Store.same(post.get("uid"), user.get("id")) || illegal == null) {
            throw Request.fail(Reply.BAD_PARAM, "没有可领取的奖励");
        }
        if (!Store.same(post.get("trafficStatus"), 2)) {
            throw Request.fail(Reply.BAD_PARAM, "举报尚未审核通过");
        }
        if (Store.same(illegal.get("received"), 1)) {
            throw Request.fail(Reply.BAD_PARAM, "奖励已领取");
        }
        int points = illegal.get("points") == null ? 0 : ((Number) illegal.get("points")).intValue();
        illegal.put("received", 1);
        user.put("points", ((Number) user.get("points")).intValue() + points);
        return "领取成功，获得" + points + "元";
    }
}
