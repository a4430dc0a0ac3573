package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server, the violation query (pinan ApiService vendor/violation/vehicle, vendor/violation):
 * the user's car to query ("violation_vehicles", bean violationquery VehicleBean) and its violations,
 * which are the approved reports (posts whose "illegal" names the plate and whose trafficStatus is 2,
 * see ForumHandler) with their totals (bean VehicleViolationBean: statistics and one page of list).
 */
public class QueryHandler implements Handler {

    @Override
    public void routes(Router r) {
        r.get("vendor/violation/vehicle", q -> Store.find("violation_vehicles", "uid", q.uid()));
        r.post("vendor/violation/vehicle", q -> {
            long uid = q.uid();
            if (Store.find("violation_vehicles", "uid", uid) != null) {
                throw Request.fail(Reply.BAD_PARAM, "已添加查询车辆");
            }
            return save(q, Store.insert("violation_vehicles", Store.record("uid", uid)));
        });
        r.put("vendor/violation/vehicle", q -> {
            Map<String, Object> vehicle = Store.find("violation_vehicles", "uid", q.uid());
            if (vehicle == null) {
                throw Request.fail(Reply.NOT_FOUND, "未添加查询车辆");
            }
            return save(q, vehicle);
        });
        r.get("vendor/violation", q -> {
            String plate = q.str("licensePlate");
            Map<String, Object> vehicle = Store.find("violation_vehicles", "uid", q.uid(), "licensePlate", plate);
            // the bureau answers only for the plate with its own frame and engine numbers
            if (vehicle == null || !vehicle.get("vin").equals(q.str("vin")) || !vehicle.get("engineNo").equals(q.str("engineNo"))) {
                throw Request.fail(Reply.BAD_PARAM, "车辆信息有误");
            }
            List<Map<String, Object>> all = new ArrayList<>();
            int fine = 0, mark = 0;
            for (Map<String, Object> post : Store.table("posts").values()) {
                @SuppressWarnings("unchecked")
                Map<String, Object> illegal = (Map<String, Object>) post.get("illegal");
                if (illegal == null || !plate.equals(illegal.get("licensePlate")) || !Store.same(post.get("trafficStatus"), 2)) {
                    continue;
                }
                int score = illegal.get("pointPenalty") == null ? 0 : ((Number) illegal.get("pointPenalty")).intValue();
                int type = illegal.get("illegalType") == null ? 0 : ((Number) illegal.get("illegalType")).intValue();
                int price = illegal.get("fine") == null ? 0 : ((Number) illegal.get("fine")).intValue();
                fine += price;
                mark += score;
                all.add(Store.record("licensePlate", plate, "address", post.get("address"),
                        "content", type > 0 && type <= ViolationHandler.TYPES.length ? ViolationHandler.TYPES[type - 1] : "", "illegalTime", post.get("createTime"),
                        "status", Store.same(illegal.get("status"), 2) ? 2 : 1, "score", score, "price", price,
                        "latitude", post.get("lat"), "longitude", post.get("lng")));
            }
            return Store.record("statistics", Store.record("licensePlate", plate, "count", all.size(), "fine", fine, "mark", mark),
                    "list", CarHandler.page(all, q));
        });
    }

    private static Map<String, Object> save(Request q, Map<String, Object> vehicle) {
        if (q.str("vin").length() != 17 || q.str("engineNo").length() < 6 || q.str("city").trim().isEmpty()) {
            throw Request.fail(Reply.BAD_PARAM, "车辆信息有误");
        }
        vehicle.put("city", q.str("city"));
        vehicle.put("licensePlate", q.str("licensePlate"));
        vehicle.put("vin", q.str("vin"));
        vehicle.put("engineNo", q.str("engineNo"));
        vehicle.put("autoQuery", (int) q.num("autoQuery", 0));
        return vehicle;
    }
}
