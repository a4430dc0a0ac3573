package server;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server, quick accident reports (accident support.AccidentApi and basemodule ApiService
 * accident/*, device/location, vendor/ocr): table "accidents" (the fields of basemodule AccidentBean
 * and accident AccidentDetailBean, with sceneList and wreckerList). Report steps: 0 perfect the
 * info, 1 with the traffic police, 2 police advice ready, 3 cancelled, 4 parties confirm duty,
 * 5 agreement made, 6 single-car report done. The police desk is played here: it reads a report at
 * the first status poll and gives its advice (equal duty) POLICE_DELAY after the report reached it.
 * Signing needs the SMS captcha sent to the other party (funcCode 12002), and then gives the
 * agreement image at http://images.example/accident/protocol/{id}.png.
 */
public class AccidentHandler implements Handler {

    /** The answer code of the app's AccidentApi for an accident that is gone (cancelled or unknown). */
    static final int ACCIDENT_GONE = 191002;
    static final long POLICE_DELAY = 30 * 1000;
    static final String WORK_TIME = "00:00-23:59";
    static final String[][] CATEGORIES = {{"撞固定物", "单车侧翻", "刮擦路边设施", "其他"},
            {"追尾", "逆行", "倒车", "溜车", "开关车门", "违反交通信号", "未按规定让行", "并线", "全部责任的其他情形", "双方应付同等责任"}};
    /** A 1x1 PNG: the agreement "image". */
    static final byte[] PROTOCOL_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8/5+hHgAHggJ/PchI7wAAAABJRU5ErkJggg==");

    @Override
    public void routes(Router r) {
        // a negative type (the home tab asks -2) asks across types
        r.get("accident/unfinished", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            long type = q.num("type", 0);
            for (Map<String, Object> a : type < 0 ? Store.where("accidents", "uid", q.uid()) : Store.where("accidents", "uid", q.uid(), "type", type)) {
                int step = (Integer) a.get("reportStep");
                if (step == 101 || step == 0 || step == 1 || step == 2 || step == 4) out.add(a);
            }
            return page(out, q);
        });
        r.get("accident/records", q -> page(Store.where("accidents", "uid", q.uid()), q));
        r.get("accident/records/id/{id}", q -> accident(q, -1));
        r.get("accident/status/id/{id}", q -> police(accident(q, -1)));
        r.put("accident/{id}/cancel", q -> {
            accident(q, 101, 0, 1, 2, 4).put("reportStep", 3);
            return "取消成功";
        });
        r.put("accident/{id}/reset", q -> {
            Map<String, Object> a = accident(q, 1, 2);
            a.put("policeAssistance", 0);
            a.put("reportStep", 4);
            return a;
        });
        r.get("accident/limit", q -> {
            double lat = Double.parseDouble(q.str("latitude")), lng = Double.parseDouble(q.str("longitude"));
            if (lat < 18 || lat > 54 || lng < 73 || lng > 135) {
                return null;
            }
            int year = Calendar.getInstance().get(Calendar.YEAR);
            int count = 0;
            for (Map<String, Object> a : Store.where("accidents", "uid", q.uid())) {
                if ((Integer) a.get("reportStep") != 3 && ((String) a.get("accidentTime")).startsWith(year + "-")) count++;
            }
            return Store.record("reportCount", count, "workTime", WORK_TIME, "serviceTime", Request.time(System.currentTimeMillis()));
        });
        r.get("accident/category/type/{type}", q -> {
            int type = (int) q.num("type", 0);
            if (type < 1 || type > 2) throw Request.fail(Reply.BAD_PARAM, "事故类型错误");
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = 0; i < CATEGORIES[type - 1].length; i++) {
                out.add(Store.record("id", type * 100L + i + 1, "name", CATEGORIES[type - 1][i]));
            }
            return out;
        });
        r.post("accident/scene", this::scene);
        r.put("accident/{id}/perfect", this::perfect);
        r.post("accident/{id}/single", this::sign);
        r.get("accident/protocol/{name}", q -> {
            Map<String, Object> a = Store.get("accidents", Long.parseLong(q.str("name").replace(".png", "")));
            if (a == null || a.get("liabilityProtocols") == null) return Reply.bytes("text/plain", new byte[0]).status(404);
            return Reply.bytes("image/png", PROTOCOL_PNG);
        }).host("images.example").open();
        r.get("device/location/deviceCode/{deviceCode}", q -> {
            long code = q.num("deviceCode", 0);
            if (Store.find("devices", "deviceCode", code, "uid", q.uid()) == null) throw Request.fail(Reply.NOT_FOUND, "设备不存在");
            Map<String, Object> at = null;
            String date = q.param("date");
            for (Map<String, Object> l : Store.where("locations", "deviceId", code)) {
                if (date == null || date.isEmpty() || ((String) l.get("time")).compareTo(date) <= 0) at = l;
            }
            if (at == null) throw Request.fail(Reply.NOT_FOUND, "无定位信息");
            return Store.record("latitude", at.get("latitude"), "longitude", at.get("longitude"), "direct", at.get("direction"),
                    "speed", at.get("speed"), "gpsTime", at.get("time"), "alarmNo", at.get("alarm"));
        });
        r.get("vendor/ocr/driverLicense", q -> {
            uploaded(q);
            Map<String, Object> d = Store.find("drivers", "uid", q.uid());
            if (d == null) throw Request.fail(Reply.NOT_FOUND, "未识别到驾驶证信息");
            return Store.record("name", d.get("name"), "num", d.get("licenseNo"), "sex", d.get("sex"), "birthday", d.get("birthday"));
        });
        r.get("vendor/ocr/vehicleLicense", q -> {
            uploaded(q);
            Map<String, Object> c = Store.find("cars", "uid", q.uid());
            if (c == null || "".equals(c.get("licensePlate"))) throw Request.fail(Reply.NOT_FOUND, "未识别到行驶证信息");
            return Store.record("plateNum", c.get("licensePlate"), "vin", c.get("framenumber"), "engineNum", c.get("engineNo"),
                    "num", c.get("drivingLicense"));
        });
    }

    /** Evidence: a new accident (or the one named by id, again at step 0); answers its id. */
    private Object scene(Request q) {
        Map<String, Object> report = Reply.GSON.fromJson(q.str("report"), Map.class);
        double lat = ((Number) report.get("latitude")).doubleValue(), lng = ((Number) report.get("longitude")).doubleValue();
        if (lat == 0 || lng == 0) throw Request.fail(Reply.BAD_PARAM, "缺少事故位置");
        long id = report.get("id") == null ? 0 : ((Number) report.get("id")).longValue();
        Map<String, Object> a;
        if (id != 0) {
            q.vars.put("id", "" + id);
            a = accident(q, 101, 0);
        } else {
            String now = Request.time(System.currentTimeMillis());
            a = Store.insert("accidents", Store.record("uid", q.uid(), "type", ((Number) report.get("type")).intValue(),
                    "accidentTime", now, "created", now, "categoryId", 0, "categoryName", "", "dutyCategoryId", 0, "status", 0,
                    "location", "", "description", "", "liabilityProtocols", null, "assistanceStartTime", "", "trafficRemark", "",
                    "sourceType", 0, "trafficHandleState", 0, "wreckerList", new ArrayList<>(), "alarmFileList", new ArrayList<>()));
        }
        a.put("latitude", lat);
        a.put("longitude", lng);
        a.put("policeAssistance", report.get("policeAssistance") == null ? 0 : ((Number) report.get("policeAssistance")).intValue());
        a.put("sceneList", report.get("sceneList") == null ? new ArrayList<>() : report.get("sceneList"));
        a.put("reportStep", 0);
        return a.get("id");
    }

    /** The parties, category and description: a single car is done; two cars go to the police or to the duty page. */
    @SuppressWarnings("unchecked")
    private Object perfect(Request q) {
        Map<String, Object> a = accident(q, 0);
        Map<String, Object> report = Reply.GSON.fromJson(q.str("report"), Map.class);
        List<Map<String, Object>> wreckers = wreckers(report, a);
        int type = (Integer) a.get("type");
        if (wreckers.size() < (type == 0 ? 1 : 2)) throw Request.fail(Reply.BAD_PARAM, "请完善驾驶人信息");
        long categoryId = report.get("categoryId") == null ? 0 : ((Number) report.get("categoryId")).longValue();
        int kind = (int) (categoryId / 100) - 1, index = (int) (categoryId % 100) - 1;
        if (kind != (type == 0 ? 0 : 1) || index < 0 || index >= CATEGORIES[kind].length) throw Request.fail(Reply.BAD_PARAM, "请选择事故类型");
        a.put("categoryId", (int) categoryId);
        a.put("categoryName", CATEGORIES[kind][index]);
        a.put("description", report.get("description") == null ? "" : report.get("description"));
        a.put("wreckerList", wreckers);
        if (type == 0) {
            a.put("reportStep", 6);
        } else if ((Integer) a.get("policeAssistance") == 1) {
            a.put("reportStep", 1);
            a.put("trafficHandleState", 0);
            a.put("assistanceStartTime", Request.time(System.currentTimeMillis()));
        } else {
            a.put("reportStep", 4);
        }
        return answer(a);
    }

    /** Both signatures, the duty and the other party's captcha: the agreement is made. */
    private Object sign(Request q) {
        Map<String, Object> a = accident(q, 4);
        Map<String, Object> report = Reply.GSON.fromJson(q.str("report"), Map.class);
        List<Map<String, Object>> sent = Store.where("captchas", "phone", q.str("phone"), "funcCode", q.num("funcCode", 0));
        Map<String, Object> captcha = sent.isEmpty() ? null : sent.get(sent.size() - 1);
        if (captcha == null || !captcha.get("code").equals(q.str("code"))
                || System.currentTimeMillis() - (Long) captcha.get("time") > LoginHandler.CAPTCHA_LIFETIME) {
            throw Request.fail(Reply.BAD_CAPTCHA, "验证码错误");
        }
        int duty = report.get("dutyCategoryId") == null ? 0 : ((Number) report.get("dutyCategoryId")).intValue();
        if (duty < 1 || duty > 3) throw Request.fail(Reply.BAD_PARAM, "请选择责任");
        List<Map<String, Object>> wreckers = wreckers(report, a);
        for (Map<String, Object> w : wreckers) {
            if (w.get("signature") == null || "".equals(w.get("signature"))) throw Request.fail(Reply.BAD_PARAM, "请双方签字");
        }
        Store.delete("captchas", (Long) captcha.get("id"));
        a.put("dutyCategoryId", duty);
        a.put("wreckerList", wreckers);
        a.put("liabilityProtocols", "http://images.example/accident/protocol/" + a.get("id") + ".png");
        a.put("reportStep", 5);
        return "提交成功";
    }

    /** The parties of a report, one per stance (0 own, 1 other), tied to the accident. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> wreckers(Map<String, Object> report, Map<String, Object> a) {
        List<Map<String, Object>> out = new ArrayList<>();
        boolean[] seen = new boolean[2];
        Object list = report.get("wreckerList");
        for (Object o : list instanceof List ? (List<Object>) list : new ArrayList<>()) {
            if (!(o instanceof Map)) continue;
            Map<String, Object> w = new LinkedHashMap<>((Map<String, Object>) o);
            int stance = w.get("stance") == null ? 0 : ((Number) w.get("stance")).intValue();
            if (w.get("name") == null || w.get("phone") == null || stance < 0 || stance > 1 || seen[stance]) continue;
            seen[stance] = true;
            w.put("stance", stance);
            w.put("accidentId", a.get("id"));
            out.add(w);
        }
        return out;
    }

    /** The police desk: reads the report at the first poll and advises once POLICE_DELAY has passed. */
    private static Map<String, Object> police(Map<String, Object> a) {
        if ((Integer) a.get("reportStep") == 1) {
            a.put("trafficHandleState", 1);
            String start = (String) a.get("assistanceStartTime");
            if (start.compareTo(Request.time(System.currentTimeMillis() - POLICE_DELAY)) <= 0) {
                a.put("dutyCategoryId", 3);
                a.put("trafficRemark", "双方同等责任，请双方签字确认后联系保险公司");
                a.put("reportStep", 2);
            }
        }
        return answer(a);
    }

    /** The user's accident named by the path's id, at one of the steps given (any, with -1); ACCIDENT_GONE otherwise. */
    private static Map<String, Object> accident(Request q, int... steps) {
        Map<String, Object> a = Store.get("accidents", q.num("id", 0));
        if (a == null || !Store.same(a.get("uid"), q.uid())) throw Request.fail(ACCIDENT_GONE, "事故不存在");
        for (int step : steps) {
            if (step == -1 || step == (Integer) a.get("reportStep")) return answer(a);
        }
        throw Request.fail(ACCIDENT_GONE, (Integer) a.get("reportStep") == 3 ? "案件已被取消" : "事故状态已变更");
    }

    private static Map<String, Object> answer(Map<String, Object> a) {
        a.put("serverTime", Request.time(System.currentTimeMillis()));
        return a;
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> all, Request q) {
        List<Map<String, Object>> newest = new ArrayList<>(all);
        java.util.Collections.reverse(newest);
        int size = (int) q.num("pageSize", 10), from = ((int) q.num("pageIndex", 1) - 1) * size;
        return from >= newest.size() || from < 0 ? new ArrayList<>() : newest.subList(from, Math.min(newest.size(), from + size));
    }

    /** The OSS object that an OCR request names must have been uploaded. */
    private static void uploaded(Request q) {
        String path = q.str("path");
        for (Map<String, Object> u : Store.table("uploads").values()) {
            if (path.endsWith((String) u.get("key"))) return;
        }
        throw Request.fail(Reply.BAD_PARAM, "图片不存在");
    }
}
