package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server, the activitys screens (insurance, navigation, newtopic, bbs, camera, violation)
 * through net/HttpRequestController's v1 .json API on api.carnet.example: the quick-report cases of the old
 * insurance screens, table "insurance_reports" (the fields of pinan bean/AccidentRecord: uid, type 0 one car /
 * 1 more cars, accidentTime, reportStep, assistanceStartTime, serverTime, liabilityProtocols), and their
 * agreement images on static.example.
 */
public class ActivitysScreensHandler implements Handler {

    @Override
    public void routes(Router r) {
        // ApiAccidentRecord (InsuranceReportListActivity): the signed-in user's cases, newest first
        r.get("v1//accident/records.json", q -> {
            List<Map<String, Object>> list = Store.where("insurance_reports", "uid", q.uid());
            Collections.reverse(list);
            String now = Request.time(System.currentTimeMillis());
            for (Map<String, Object> a : list) {
                a.put("serverTime", now);
            }
            return list;
        });
        // ApiAccidentDetail (InsuranceDetailActivity): the case, its parties ("wreckers") and its photos ("scenes")
        r.get("v1/accident/details.json", q -> {
            Map<String, Object> a = ownReport(q);
            Map<String, Object> accident = new LinkedHashMap<>(a);
            accident.remove("wreckers");
            accident.remove("scenes");
            accident.put("serverTime", Request.time(System.currentTimeMillis()));
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("accident", accident);
            detail.put("wreckers", a.containsKey("wreckers") ? a.get("wreckers") : new ArrayList<>());
            detail.put("scenes", a.containsKey("scenes") ? a.get("scenes") : new ArrayList<>());
            return detail;
        });
        // ApiAccidentCancelCase: a case still being reported (steps 0-2) is cancelled by its user (step 3)
        r.get("v1/accident/cancelCase.json", q -> {
            Map<String, Object> a = ownReport(q);
            int step = ((Number) a.get("reportStep")).intValue();
            if (step < 0 || step > 2) {
                throw Request.fail(Reply.BAD_PARAM, "案件已处理，不能取消");
            }
            a.put("reportStep", 3);
            return null;
        });
        // the liability agreement image of a case (AccidentDetail liabilityProtocols, relative to static.example;
        // LookProtocolActivity shows and saves the "origin" size)
        r.get("insurance/protocol/{size}/{name}", q -> {
            Map<String, Object> a = Store.get("insurance_reports", Long.parseLong(q.str("name").replace(".png", "")));
            if (a == null || a.get("liabilityProtocols") == null) return Reply.bytes("text/plain", new byte[0]).status(404);
            return Reply.bytes("image/png", AccidentHandler.PROTOCOL_PNG);
        }).host("static.example").open();
    }

    /** The signed-in user's case named by "accident.id". */
    private static Map<String, Object> ownReport(Request q) {
        Map<String, Object> a = Store.get("insurance_reports", (long) q.num("accident.id", -1));
        if (a == null || !Long.valueOf(q.uid()).equals(((Number) a.get("uid")).longValue())) {
            throw Request.fail(Reply.NOT_FOUND, "事故不存在");
        }
        return a;
    }
}
