package server;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server, the quick-report flow of the activitys/insurance screens through
 * net/HttpRequestController's v1 .json API: the open case of a kind (InsuranceReportActivity), the police
 * help of a case (InsurancePoliceHelpDealActivity: its status, its cancel), the evidence photos that open a
 * more-car case (InsuranceMoreCameraActivity), the parties' forms sent to the police (InsurancePerfectInfoMoreActivity). Cases are ActivitysScreensHandler's
 * table "insurance_reports" (uid, type 0 one car / 1 more cars, accidentTime, reportStep, assistanceStartTime,
 * trafficHandleState).
 */
@SuppressWarnings("unchecked")
public class InsuranceReportHandler implements Handler {

    @Override
    public void routes(Router r) {
        // ApiDealingAccident: the user's newest case of this kind still being reported (steps 0-2), or "data": null
        r.get("v1/accident/processingAccident.json", q -> {
            long type = q.num("accident.type", -1);
            if (type != 0 && type != 1) throw Request.fail(Reply.BAD_PARAM, "事故类型错误");
            Map<String, Object> open = null;
            for (Map<String, Object> a : Store.where("insurance_reports", "uid", q.uid())) {
                int step = ((Number) a.get("reportStep")).intValue();
                if (((Number) a.get("type")).longValue() == type && step >= 0 && step <= 2) open = a;
            }
            List<Object> data = new ArrayList<>();
            data.add(open == null ? null : status(open));
            String body = new GsonBuilder().serializeNulls().create().toJson(data);
            return Reply.bytes("application/json; charset=utf-8", ("{\"code\":0,\"msg\":\"成功\",\"resultCode\":0,"
                    + "\"errorMsg\":\"成功\",\"data\":" + body.substring(1, body.length() - 1) + "}").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        // ApiTakePictureEvidence (InsuranceMoreCameraActivity): the located accident with its uploaded scene photos opens
        // a case at the parties' forms (step 0); every required slot (picType 0-4, 7, 10) must be there
        r.get("v1/accident/takeEvidence.json", q -> {
            long uid = q.uid();
            Map<String, Object> report = Reply.GSON.fromJson(q.str("report"), new TypeToken<Map<String, Object>>() {
            }.getType());
            Map<String, Object> accident = report == null ? null : (Map<String, Object>) report.get("accident");
            List<Map<String, Object>> scenes = report == null ? null : (List<Map<String, Object>>) report.get("scenes");
            if (accident == null || ((Number) accident.get("latitude")).doubleValue() <= 0 || ((Number) accident.get("longitude")).doubleValue() <= 0) {
                throw Request.fail(Reply.BAD_PARAM, "未获取到事故位置");
            }
            List<Integer> types = new ArrayList<>();
            for (Map<String, Object> scene : scenes == null ? new ArrayList<Map<String, Object>>() : scenes) {
                if (Store.find("uploads", "key", String.valueOf(scene.get("pic")).replace("http://res.example/", "")) == null) {
                    throw Request.fail(Reply.BAD_PARAM, "照片未上传");
                }
                types.add(((Number) scene.get("picType")).intValue());
            }
            for (int required : new int[]{0, 1, 2, 3, 4, 7, 10}) {
                if (!types.contains(required)) throw Request.fail(Reply.BAD_PARAM, "现场照片不全");
            }
            Map<String, Object> a = Store.insert("insurance_reports", Store.record("uid", uid,
                    "type", ((Number) accident.get("type")).intValue(), "accidentTime", Request.time(System.currentTimeMillis()),
                    "reportStep", 0, "latitude", accident.get("latitude"), "longitude", accident.get("longitude"), "scenes", scenes));
            return Store.record("id", a.get("id"), "reportStep", 0);
        });
        // ApiAccidentSubmitPolice (InsurancePerfectInfoMoreActivity, disputed): a case at the parties' forms (step 0)
        // with both parties named goes to the police (step 1), the wait counted from now
        r.get("v1/accident/requireAssistance.json", q -> {
            Map<String, Object> report = Reply.GSON.fromJson(q.str("report"), new TypeToken<Map<String, Object>>() {
            }.getType());
            Map<String, Object> accident = report == null ? null : (Map<String, Object>) report.get("accident");
            Map<String, Object> a = Store.get("insurance_reports", accident == null ? -1 : ((Number) accident.get("id")).longValue());
            if (a == null || !Long.valueOf(q.uid()).equals(((Number) a.get("uid")).longValue())) {
                throw Request.fail(Reply.NOT_FOUND, "事故不存在");
            }
            if (((Number) a.get("reportStep")).intValue() != 0) throw Request.fail(Reply.BAD_PARAM, "当前案件不能申请交警协助");
            List<Map<String, Object>> wreckers = (List<Map<String, Object>>) report.get("wreckers");
            if (wreckers == null || wreckers.size() < 2) throw Request.fail(Reply.BAD_PARAM, "请完善双方信息");
            for (Map<String, Object> w : wreckers) {
                if (w.get("name") == null || w.get("phone") == null || w.get("licensePlate") == null) {
                    throw Request.fail(Reply.BAD_PARAM, "请完善双方信息");
                }
            }
            a.put("categoryId", accident.get("categoryId"));
            a.put("desc", accident.get("desc"));
            a.put("wreckers", wreckers);
            a.put("reportStep", 1);
            a.put("trafficHandleState", 0);
            a.put("assistanceStartTime", Request.time(System.currentTimeMillis()));
            return null;
        });
        // ApiAccidentStatus: where the case stands (the police answer is trafficHandleState 1)
        r.get("v1/accident/reportStatus.json", q -> status(own(q)));
        // ApiCancelPoliceDeal: a case waiting for the police (step 1) goes back to the parties' forms (step 0)
        r.get("v1/accident/cancelAssistance.json", q -> {
            Map<String, Object> a = own(q);
            if (((Number) a.get("reportStep")).intValue() != 1) throw Request.fail(Reply.BAD_PARAM, "当前案件未在等待交警协助");
            a.put("reportStep", 0);
            a.remove("assistanceStartTime");
            return null;
        });
    }

    private static Map<String, Object> status(Map<String, Object> a) {
        Map<String, Object> s = Store.record("id", a.get("id"), "uid", a.get("uid"), "type", a.get("type"),
                "reportStep", a.get("reportStep"), "accidentTime", a.get("accidentTime"),
                "assistanceStartTime", a.get("assistanceStartTime"),
                "trafficHandleState", a.containsKey("trafficHandleState") ? a.get("trafficHandleState") : 0,
                "serverTime", Request.time(System.currentTimeMillis()));
        return s;
    }

    /** The signed-in user's case named by "accident.id". */
    private static Map<String, Object> own(Request q) {
        Map<String, Object> a = Store.get("insurance_reports", q.num("accident.id", -1));
        if (a == null || !Long.valueOf(q.uid()).equals(((Number) a.get("uid")).longValue())) {
            throw Request.fail(Reply.NOT_FOUND, "事故不存在");
        }
        return a;
    }
}
