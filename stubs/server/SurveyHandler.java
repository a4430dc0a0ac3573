package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server, the shared survey (survey SurveyApi on the HttpUtils host; basemodule ApiService
 * member/bank_card): the user's surveyor record ("surveyors": exam score, certified 0 none / 1
 * auditing / 2 passed, receiveStatus 1 receiving / 2 stopped), the orders given to a receiving
 * surveyor ("survey_orders", each step's flag 1 due / 2 done), their vehicles ("survey_wreckers")
 * and bank cards ("bank_cards"). The platform's audits pass when the app next reads the order (photos)
 * or, after one read showing it in audit, the surveyor (certification); a cancelled order (status 3 by
 * the surveyor, 4 by the platform) answers its submits with 230019.
 */
public class SurveyHandler implements Handler {

    static final int CANCELLED = 230019;
    static final String[] CHANNELS = {"深圳", "广州", "东莞"};
    static final String[] COMPANIES = {"平安公估", "民太安公估", "泛华公估"};
    static final String[] ACCIDENT_TYPES = {"单车事故", "双车事故", "多车事故"};
    static final String[] MERCHANTS = {"福田汽修厂", "南山汽车维修中心"};

    @Override
    public void routes(Router r) {
        r.get("member/assess/channel", q -> named(COMPANIES, "id", "name"));
        r.get("member/assess/channel/association", q -> named(CHANNELS, "districtId", "cityName"));
        r.get("survey/accident/type", q -> named(ACCIDENT_TYPES, "id", "name"));
        r.get("survey/merchant", q -> named(MERCHANTS, "id", "name"));
        r.get("survey/surveyor", q -> {
            // the platform's audit of a certification: shown once as auditing, passed on the next read
            Map<String, Object> s = Store.find("surveyors", "uid", q.uid());
            if (s != null && Store.same(s.get("certified"), 1)) {
                if (Boolean.TRUE.equals(s.remove("auditSeen"))) {
                    s.put("certified", 2);
                } else {
                    s.put("auditSeen", true);
                }
            }
            return s;
        });
        r.post("survey/exam/answer", q -> {
            // every question needs an answer: the score is the share of the questions answered
            List<?> answers = Reply.GSON.fromJson(q.str("answers"), List.class);
            int done = 0;
            for (Object a : answers) {
                done += a != null && !String.valueOf(a).isEmpty() ? 1 : 0;
            }
            Map<String, Object> s = surveyor(q);
            s.put("score", answers.isEmpty() ? 0 : done * 100 / answers.size());
            s.put("districtId", q.num("districtId", 0));
            return s;
        });
        r.post("survey/surveyor/certify", q -> {
            Map<String, Object> s = surveyor(q);
            if (!Store.same(s.get("score"), 100)) {
                throw Request.fail(Reply.BAD_PARAM, "请先通过考试");
            }
            s.put("certified", 1);
            s.put("bankcardId", q.num("bankcardId", 0));
            return s;
        });
        r.put("survey/surveyor/status/receive", q -> {
            Map<String, Object> s = surveyor(q);
            if (!Store.same(s.get("certified"), 2)) {
                throw Request.fail(Reply.BAD_PARAM, "认证未通过");
            }
            s.put("receiveStatus", q.num("receiveStatus", 2));
            if (Store.same(s.get("receiveStatus"), 1) && Store.where("survey_orders", "uid", s.get("uid"), "status", 1).isEmpty()) {
                dispatch(s);
            }
            return s;
        });
        r.get("survey/order/statistics", q -> {
            int number = 0;
            double bonus = 0;
            for (Map<String, Object> o : Store.where("survey_orders", "uid", q.uid(), "status", 2)) {
                number++;
                bonus += ((Number) o.get("bonus")).doubleValue();
            }
            return Store.record("score", number == 0 ? 0 : 5.0, "bonus", bonus, "number", number);
        });
        r.get("survey/order", q -> {
            String status = q.param("statusEqual");
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> o : Store.where("survey_orders", "uid", q.uid())) {
                if (status == null || ("," + status + ",").contains("," + o.get("status") + ",")) {
                    all.add(0, o);
                }
            }
            int size = (int) q.num("pageSize", 20);
            int from = (int) Math.min(all.size(), (q.num("pageIndex", 1) - 1) * size);
            return all.subList(from, Math.min(all.size(), from + size));
        });
        r.get("survey/order/{id}", q -> {
            Map<String, Object> o = order(q);
            if (Store.same(o.get("photoCertified"), 1)) {
                o.put("photoCertified", 2);
            }
            List<Map<String, Object>> wreckers = new ArrayList<>();
            for (Map<String, Object> w : Store.where("survey_wreckers", "surveyOrderId", o.get("id"))) {
                wreckers.add(w);
            }
            o.put("wreckers", wreckers);
            return o;
        });
        r.put("survey/order/{id}/cancel", q -> step(q, "status", 3));
        r.post("survey/order/{id}/scene", q -> {
            Map<String, Object> o = open(q);
            o.put("addressInput", q.str("address"));
            o.put("latitudeInput", Double.parseDouble(q.str("latitude")));
            o.put("longitudeInput", Double.parseDouble(q.str("longitude")));
            o.put("scenes", Reply.GSON.fromJson(q.str("scenes"), List.class));
            return next(o, "sceneSubmitted", "wreckerSubmitted");
        });
        r.put("survey/order/{id}/scene", q -> {
            Map<String, Object> o = open(q);
            o.put("scenes", Reply.GSON.fromJson(q.str("scenes"), List.class));
            return null;
        });
        r.post("survey/order/{id}/wrecker", q -> {
            Map<String, Object> o = order(q);
            return Store.insert("survey_wreckers", Store.record("surveyOrderId", o.get("id"), "stance", q.num("stance", 1),
                    "createTime", Request.time(System.currentTimeMillis()), "insurance", new ArrayList<>())).get("id");
        });
        r.delete("survey/order/{id}/wrecker/{wreckerId}", q -> {
            open(q);
            wrecker(q, "wreckerId");
            Store.delete("survey_wreckers", q.num("wreckerId", 0));
            return null;
        });
        r.put("survey/order/{id}/wrecker/submit", q -> {
            Map<String, Object> o = open(q);
            if (Store.where("survey_wreckers", "surveyOrderId", o.get("id")).isEmpty()) {
                throw Request.fail(Reply.BAD_PARAM, "请添加车辆信息");
            }
            o.put("status", 5);
            o.put("photoCertified", 1);
            o.put("wreckerSubmitTime", Request.time(System.currentTimeMillis()));
            return next(o, "wreckerSubmitted", "photoCertifiedSubmitted");
        });
        r.put("survey/order/{id}/photo/certified/submit", q -> next(order(q), "photoCertifiedSubmitted", "orderSubmitted"));
        r.put("survey/order/{id}/submit", q -> {
            Map<String, Object> o = open(q);
            for (String k : new String[]{"carOwner", "carOwnerPhone", "duty", "firstScene", "liabilityProtocols", "compensate"}) {
                o.put(k, q.param(k));
            }
            o.put("accidentTypeId", q.num("accidentTypeId", 0));
            o.put("accidentType", ACCIDENT_TYPES[(int) Math.max(0, Math.min(ACCIDENT_TYPES.length - 1, q.num("accidentTypeId", 1) - 1))]);
            return next(o, "orderSubmitted", "reportSubmitted");
        });
        r.post("survey/report", q -> {
            Map<String, Object> o = Store.get("survey_orders", q.num("orderId", 0));
            if (o == null || !Store.same(o.get("uid"), q.uid())) {
                throw Request.fail(Reply.NOT_FOUND, "订单不存在");
            }
            if (Store.same(o.get("status"), 3) || Store.same(o.get("status"), 4)) {
                throw Request.fail(CANCELLED, "订单已取消");
            }
            o.put("surveyReport", Store.record("id", o.get("id"), "orderId", o.get("id"), "answers", q.str("answers")));
            return next(o, "reportSubmitted", "reportPerfected");
        });
        r.put("survey/report/{id}", q -> {
            Map<String, Object> o = open(q);
            @SuppressWarnings("unchecked")
            Map<String, Object> report = (Map<String, Object>) o.get("surveyReport");
            if (report == null) {
                throw Request.fail(Reply.NOT_FOUND, "报告不存在");
            }
            report.putAll(q.form);
            o.put("status", 2);
            o.put("certified", 2);
            o.put("bonus", 50);
            return next(o, "reportPerfected", null);
        });
        r.get("survey/wrecker/{id}", q -> wrecker(q, "id"));
        r.put("survey/wrecker/driver/{wreckerId}", q -> part(q, "driver"));
        r.put("survey/wrecker/vehicle/{wreckerId}", q -> part(q, "vehicle"));
        r.put("survey/wrecker/insurance/{wreckerId}", q -> {
            Map<String, Object> w = wrecker(q, "wreckerId");
            Map<String, Object> ins = Store.record("wreckerId", w.get("id"));
            ins.putAll(q.form);
            dates(ins);
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> list = (List<Map<String, Object>>) w.get("insurance");
            list.removeIf(i -> Store.same(i.get("type"), ins.get("type")));
            list.add(ins);
            return ins;
        });
        r.get("member/bank_card/{platform}", q -> Store.find("bank_cards", "uid", q.uid(), "platform", q.num("platform", 1)));
        r.post("member/bank_card", q -> {
            Map<String, Object> card = Store.find("bank_cards", "uid", q.uid(), "platform", q.num("platform", 1));
            if (card == null) {
                card = Store.insert("bank_cards", Store.record("uid", q.uid(), "platform", q.num("platform", 1)));
            }
            card.put("name", q.str("name"));
            card.put("bankCard", q.str("bankCard"));
            card.put("idCard", q.str("idCard"));
            return card.get("id");
        });
    }

    private static List<Map<String, Object>> named(String[] names, String id, String name) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            list.add(Store.record(id, i + 1, name, names[i]));
        }
        return list;
    }

    private static Map<String, Object> surveyor(Request q) {
        Map<String, Object> s = Store.find("surveyors", "uid", q.uid());
        return s != null ? s : Store.insert("surveyors", Store.record("uid", q.uid(), "score", 0, "certified", 0, "receiveStatus", 2));
    }

    /** A new order for a receiving surveyor: an owner's accident waiting for the scene survey. */
    public static Map<String, Object> dispatch(Map<String, Object> s) {
        return Store.insert("survey_orders", Store.record("uid", s.get("uid"), "status", 1, "certified", 0,
                "sceneSubmitted", 1, "wreckerSubmitted", 0, "photoCertifiedSubmitted", 0, "photoCertified", 0,
                "orderSubmitted", 0, "reportSubmitted", 0, "reportPerfected", 0, "bonus", 0,
                "createTime", Request.time(System.currentTimeMillis()), "userName", "张三", "userPhone", "13800000000",
                "licensePlate", "粤B12345", "address", "深圳市南山区科技园", "latitude", 22.54, "longitude", 113.95,
                "latitudeInput", 22.54, "longitudeInput", 113.95, "addressInput", "深圳市南山区科技园"));
    }

    private static Map<String, Object> order(Request q) {
        Map<String, Object> o = Store.get("survey_orders", q.num("id", 0));
        if (o == null || !Store.same(o.get("uid"), q.uid())) {
            throw Request.fail(Reply.NOT_FOUND, "订单不存在");
        }
        return o;
    }

    /** An order that may still be worked on: a cancelled one (by the surveyor 3, the platform 4) answers 230019. */
    private static Map<String, Object> open(Request q) {
        Map<String, Object> o = order(q);
        if (Store.same(o.get("status"), 3) || Store.same(o.get("status"), 4)) {
            throw Request.fail(CANCELLED, "订单已取消");
        }
        return o;
    }

    private static Object step(Request q, String key, int value) {
        order(q).put(key, value);
        return null;
    }

    /** Marks one step done and the next one due. */
    private static Object next(Map<String, Object> o, String done, String due) {
        o.put(done, 2);
        if (due != null) {
            o.put(due, 1);
        }
        return null;
    }

    /** Dates come as yyyy-MM-dd and are kept (and answered) as the server's date-times. */
    private static void dates(Map<String, Object> form) {
        for (String k : new String[]{"birthday", "firstReceiveTime", "validUntil", "registerTime", "endDate"}) {
            if (form.get(k) instanceof String && ((String) form.get(k)).length() == 10) {
                form.put(k, form.get(k) + " 00:00:00");
            }
        }
    }

    private static Map<String, Object> wrecker(Request q, String name) {
        Map<String, Object> w = Store.get("survey_wreckers", q.num(name, 0));
        Map<String, Object> o = w == null ? null : Store.get("survey_orders", ((Number) w.get("surveyOrderId")).longValue());
        if (o == null || !Store.same(o.get("uid"), q.uid())) {
            throw Request.fail(Reply.NOT_FOUND, "车辆不存在");
        }
        return w;
    }

    /** The driver or vehicle of a wrecker, from the form; the wrecker's name, phone and plate follow it. */
    private static Object part(Request q, String key) {
        Map<String, Object> w = wrecker(q, "wreckerId");
        Map<String, Object> p = Store.record("wreckerId", w.get("id"));
        p.putAll(q.form);
        dates(p);
        // the app sends the licence number as licenseNO and reads it back as licenseNo
        p.put("licenseNo", q.param("licenseNO"));
        w.put(key, p);
        for (String k : new String[]{"name", "phone", "licensePlate"}) {
            if (p.get(k) != null) {
                w.put(k, p.get(k));
            }
        }
        return p;
    }
}
