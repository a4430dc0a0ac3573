package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server, the "me" screens (pinan mine/*): the regions and industries a profile picks
 * from (tables "provinces" and "industries", put in once as the operator keeps them), binding a
 * phone to a WeChat account ("wxusers"), the user's alarms ("alarms": type 1 car status, 2 parking
 * monitor) and notices ("notifications": type 0 activity, 1 notice), newest first, read or deleted;
 * the points tasks of a user level ("rewardtasks", put in once; VIP members earn twice the base) and
 * the points a user got ("rewards": uid, taskName, points, createTime), newest first; the
 * verifications sent to the platform's audit ("drivers", "cars", "idcards", "carphotos"); the
 * mileage of the user's trips and mileage insurance quote requests ("mileagequotes"); who follows
 * whom ("follows"); the feedback types ("feedbackitems", put in once) and feedback sent
 * ("feedbacks"); car insurance policies ("insurances").
 */
public class MineHandler implements Handler {

    @Override
    public void routes(Router r) {
        r.get("vendor/district/province", q -> {
            seed();
            return Store.where("provinces");
        });
        r.get("vendor/industry/", q -> {
            seed();
            return Store.where("industries");
        });
        // a WeChat account (known from its sign-in) gets a phone, checked by captcha; answers the token
        r.put("member/wx/{wxId}/phone/{phone}/{type}/{code}", q -> {
            Map<String, Object> wx = Store.get("wxusers", q.num("wxId", 0));
            if (wx == null) {
                throw Request.fail(Reply.NOT_FOUND, "微信用户不存在");
            }
            String phone = q.str("phone");
            List<Map<String, Object>> sent = Store.where("captchas", "phone", phone, "funcCode", q.num("type", 0));
            if (sent.isEmpty() || !sent.get(sent.size() - 1).get("code").equals(q.str("code"))) {
                throw Request.fail(Reply.BAD_CAPTCHA, "验证码错误");
            }
            Store.delete("captchas", (Long) sent.get(sent.size() - 1).get("id"));
            Map<String, Object> user = Store.find("users", "phone", phone);
            if (user == null) {
                user = UserHandler.newUser(phone);
            }
            user.put("wxUid", wx.get("id"));
            wx.put("uid", user.get("id"));
            return LoginHandler.newToken(user);
        }).open();
        r.get("member/reward/task/{userLevel}", q -> {
            seed();
            List<Map<String, Object>> tasks = new ArrayList<>();
            for (Map<String, Object> task : Store.where("rewardtasks", "userLevel", q.num("userLevel", 0))) {
                Map<String, Object> out = new java.util.LinkedHashMap<>(task);
                out.put("points", (int) Math.round((Integer) task.get("baseScore") * (Double) task.get("userScale")));
                tasks.add(out);
            }
            return tasks;
        });
        // verification: a driving licence, vehicle licence, ID card or person-with-car photo goes to the
        // platform's audit (certified 1, auditing); the fields are kept as the screens send them
        r.put("member/driver/certified", q -> {
            Map<String, Object> d = mine(q, "drivers");
            for (String[] f : new String[][]{{"name", "name"}, {"licenseNo", "licenseNO"}, {"birthday", "birthday"},
                    {"firstReceiveTime", "firstReceiveTime"}, {"validUntil", "validUntil"}, {"licensePic", "licensePic"}}) {
                d.put(f[0], filled(q, f[1]));
            }
            d.put("sex", (int) q.num("sex", 1));
            return audit(q, d, "driverCertified");
        });
        r.put("member/vehicle/certified", q -> {
            Map<String, Object> car = UserHandler.car(q.uid());
            for (String[] f : new String[][]{{"drivingLicense", "drivingLicense"}, {"licensePlate", "licensePlate"},
                    {"framenumber", "framenumber"}, {"engineNo", "engineNO"}, {"registerTime", "registerTime"}}) {
                car.put(f[0], filled(q, f[1]));
            }
            return audit(q, car, "vehicleCertified");
        });
        r.get("vendor/ocr/idCard", q -> {
            // what the picture shows: the card the user certified before, or nothing legible
            Map<String, Object> card = Store.find("idcards", "uid", q.uid());
            if (card == null || Store.table("uploads").values().stream().noneMatch(u -> q.str("path").endsWith((String) u.get("key")))) {
                throw Request.fail(Reply.NOT_FOUND, "未识别到身份证信息");
            }
            return card;
        });
        r.put("member/id_card/certified", q -> {
            Map<String, Object> card = mine(q, "idcards");
            for (String f : new String[]{"name", "num", "url"}) card.put(f, filled(q, f));
            for (String f : new String[]{"nation", "birthday", "address"}) card.put(f, q.param(f) == null ? "" : q.param(f));
            // the screen sends the sex as its text
            card.put("sex", "女".equals(q.param("sex")) || "0".equals(q.param("sex")) ? 0 : 1);
            return audit(q, card, null);
        });
        r.get("member/id_card", q -> found(Store.find("idcards", "uid", q.uid()), "未认证身份证"));
        r.put("member/car_photo/certified", q -> {
            Map<String, Object> photo = mine(q, "carphotos");
            photo.put("url", filled(q, "url"));
            return audit(q, photo, null);
        });
        r.get("member/car_photo", q -> found(Store.find("carphotos", "uid", q.uid()), "未上传人车合影"));
        // mileage insurance: the metres the user's trips ("routes") add up to, and a quote request
        // ("mileagequotes") kept for the insurer named by its channel
        r.get("device/route/mileage/sum", q -> {
            long metres = 0;
            for (Map<String, Object> route : Store.where("routes", "uid", q.uid())) {
                metres += ((Number) route.get("mileage")).longValue();
            }
            return metres;
        });
        r.post("member/insurance/mileage", q -> {
            if (Store.get("channels", q.num("channelId", 0)) == null) {
                throw Request.fail(Reply.BAD_PARAM, "保险公司不存在");
            }
            Map<String, Object> quote = Store.insert("mileagequotes", Store.record("uid", q.uid(), "channelId", q.num("channelId", 0),
                    "typeId", q.num("typeId", 0), "createTime", Request.time(System.currentTimeMillis())));
            for (String f : new String[]{"name", "licensePlate", "channelName", "districtName", "buyCarDate", "endDate"}) {
                quote.put(f, filled(q, f));
            }
            return quote.get("id");
        });
        // fans and following ("follows": uid follows followUid); status tells the signed-in user's side:
        // 1 followed back / followed, 0 not
        r.get("forum/follow/fans", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> f : Store.where("follows", "followUid", q.num("targetUid", q.uid()))) {
                out.add(fan(q, ((Number) f.get("uid")).longValue()));
            }
            return pageOf(q, out);
        });
        r.get("forum/follow", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> f : Store.where("follows", "uid", q.num("targetUid", q.uid()))) {
                out.add(fan(q, ((Number) f.get("followUid")).longValue()));
            }
            return pageOf(q, out);
        });
        r.get("forum/follow/recommend", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> u : Store.where("users")) {
                long id = ((Number) u.get("id")).longValue();
                if (id != q.uid() && Store.find("follows", "uid", q.uid(), "followUid", id) == null) out.add(fan(q, id));
            }
            return pageOf(q, out);
        });
        r.put("forum/follow/{followUid}", q -> {
            long target = q.num("followUid", 0);
            if (target == q.uid() || Store.get("users", target) == null) {
                throw Request.fail(Reply.BAD_PARAM, "不能关注该用户");
            }
            Map<String, Object> f = Store.find("follows", "uid", q.uid(), "followUid", target);
            if (f == null) {
                Store.insert("follows", Store.record("uid", q.uid(), "followUid", target));
            } else {
                Store.delete("follows", (Long) f.get("id"));
            }
            Store.get("users", target).put("fansNum", (long) Store.where("follows", "followUid", target).size());
            q.user().put("followNum", (long) Store.where("follows", "uid", q.uid()).size());
            return f == null ? 1L : 0L;
        });
        // feedback: its types ("feedbackitems", put in once) and what users sent ("feedbacks")
        r.get("member/feedback/items", q -> {
            seed();
            return Store.where("feedbackitems");
        });
        r.post("member/feedback", q -> {
            if (Store.get("feedbackitems", q.num("issueType", 0)) == null) {
                throw Request.fail(Reply.BAD_PARAM, "请选择吐槽的意见类型");
            }
            Map<String, Object> feedback = Store.insert("feedbacks", Store.record("uid", q.uid(), "issueType", q.num("issueType", 0),
                    "content", filled(q, "content"), "attachementJson", q.str("attachementJson"),
                    "createTime", Request.time(System.currentTimeMillis())));
            return ((Number) feedback.get("id")).intValue();
        });
        // the user's car insurance policies ("insurances": type 0 compulsory, 1 commercial), one of each
        // type; a new or changed policy goes to the platform's audit
        r.get("member/insurance", q -> q.num("type", -1) < 0 ? Store.where("insurances", "uid", q.uid())
                : Store.where("insurances", "uid", q.uid(), "type", q.num("type", -1)));
        r.put("member/insurance", q -> {
            Map<String, Object> insurer = Store.get("channels", q.num("inCompanyId", 0));
            if (insurer == null) {
                throw Request.fail(Reply.BAD_PARAM, "请选择投保公司");
            }
            int type = (int) q.num("type", -1);
            if (type != 0 && type != 1) {
                throw Request.fail(Reply.BAD_PARAM, "保险类型错误");
            }
            Map<String, Object> policy = Store.find("insurances", "uid", q.uid(), "type", type);
            if (policy == null) {
                policy = Store.insert("insurances", Store.record("uid", q.uid(), "type", type));
            }
            policy.put("inCompanyId", insurer.get("id"));
            policy.put("companyName", insurer.get("channelName"));
            policy.put("pictureUrl", filled(q, "pictureUrl"));
            policy.put("endDate", filled(q, "endDate"));
            policy.put("districtName", filled(q, "districtName"));
            return audit(q, policy, null);
        });
        r.get("member/reward", q -> page(q, "rewards", "type"));
        r.get("alarm/latest", q -> page(q, "alarms", "type"));
        r.put("alarm/{id}", q -> {
            own(q, "alarms").put("readed", 1);
            return null;
        });
        // what the parking monitor looks like, for a user without a device: two alarms of the last hour
        r.get("alarm/demo", q -> {
            List<Map<String, Object>> demo = new ArrayList<>();
            for (int i = 1; i <= 2; i++) {
                demo.add(Store.record("id", (long) -i, "type", 2, "title", "停车监控", "content", "车辆受到震动",
                        "alarmTime", Request.time(System.currentTimeMillis() - i * 20 * 60000L), "alarmImage", "",
                        "readed", 1, "extraObj", Store.record("address", "北京市海淀区中关村大街1号", "alarmParam", 5 * i)));
            }
            return demo;
        });
        r.get("notification/latest", q -> page(q, "notifications", "businessType"));
        r.put("notification/{id}", q -> {
            own(q, "notifications").put("readed", 1);
            return null;
        });
        r.delete("notification/{id}", q -> {
            Store.delete("notifications", (Long) own(q, "notifications").get("id"));
            return null;
        });
    }

    /** A user as the fans/following lists show it, with the signed-in user's follow state. */
    private static Map<String, Object> fan(Request q, long uid) {
        return Store.record("user", UserHandler.publicUser(uid),
                "status", Store.find("follows", "uid", q.uid(), "followUid", uid) != null ? 1 : 0);
    }

    private static List<Map<String, Object>> pageOf(Request q, List<Map<String, Object>> rows) {
        int size = (int) q.num("pageSize", 20);
        int from = Math.min(rows.size(), (int) (q.num("pageIndex", 1) - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    /** The user's row of a verification table, made on first use. */
    private static Map<String, Object> mine(Request q, String table) {
        Map<String, Object> row = Store.find(table, "uid", q.uid());
        return row != null ? row : Store.insert(table, Store.record("uid", q.uid(), "certified", 0, "desc", ""));
    }

    /** A value the audit needs; empty answers BAD_PARAM. */
    private static String filled(Request q, String name) {
        String v = q.str(name);
        if (v.trim().isEmpty()) {
            throw Request.fail(Reply.BAD_PARAM, "缺少参数 " + name);
        }
        return v;
    }

    /** Submits a verification record: auditing, no longer editable; marks the user's flag. */
    private static Map<String, Object> audit(Request q, Map<String, Object> row, String userFlag) {
        row.put("certified", 1);
        row.put("allowEdit", 0);
        row.put("desc", "");
        row.put("submitTime", Request.time(System.currentTimeMillis()));
        if (userFlag != null) q.user().put(userFlag, 1);
        return row;
    }

    private static Map<String, Object> found(Map<String, Object> row, String missing) {
        if (row == null) throw Request.fail(Reply.NOT_FOUND, missing);
        return row;
    }

    /** Rows of uid in table, newest first, of a type (> 0) and read state (>= 0), one page. */
    private static List<Map<String, Object>> page(Request q, String table, String typeField) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : Store.where(table, "uid", q.uid())) {
            if ((q.num(typeField, 0) <= 0 || Store.same(row.get("type"), q.num(typeField, 0)))
                    && (q.num("readed", -1) < 0 || Store.same(row.get("readed"), q.num("readed", -1)))) {
                rows.add(0, row);
            }
        }
        int size = (int) q.num("pageSize", 20);
        int from = Math.min(rows.size(), (int) (q.num("pageIndex", 1) - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    /** A row of the signed-in user, or NOT_FOUND. */
    private static Map<String, Object> own(Request q, String table) {
        Map<String, Object> row = Store.get(table, q.num("id", 0));
        if (row == null || !Store.same(row.get("uid"), q.uid())) {
            throw Request.fail(Reply.NOT_FOUND, "消息不存在");
        }
        return row;
    }

    /** The name of a province, city or district id, or "". */
    static String districtName(long id) {
        seed();
        for (Map<String, Object> p : Store.where("provinces")) {
            if (Store.same(p.get("id"), id)) return (String) p.get("name");
            for (Object c : (List<?>) p.get("cities")) {
                Map<?, ?> city = (Map<?, ?>) c;
                if (Store.same(city.get("id"), id)) return p.get("name") + " " + city.get("name");
            }
        }
        return "";
    }

    static String industryName(long id) {
        seed();
        Map<String, Object> industry = Store.get("industries", id);
        return industry == null ? "" : (String) industry.get("name");
    }

    private static void seed() {
        synchronized (Store.ROOT) {
            if (Store.table("rewardtasks").isEmpty()) {
                String[] names = {"每日签到", "发布帖子", "违章举报", "邀请好友"};
                int[] base = {2, 5, 10, 20};
                for (int level = 0; level <= 1; level++) {
                    for (int i = 0; i < names.length; i++) {
                        Store.insert("rewardtasks", Store.record("baseScore", base[i], "name", names[i], "taskScale", 1.0,
                                "userLevel", (long) level, "type", i + 1, "userScale", level == 1 ? 2.0 : 1.0,
                                "remark", i == 3 ? "每邀请一位好友" : ""));
                    }
                }
            }
            if (Store.table("feedbackitems").isEmpty()) {
                for (String name : new String[]{"功能建议", "界面问题", "程序错误", "其他"}) {
                    Store.insert("feedbackitems", Store.record("name", name));
                }
            }
            if (Store.table("industries").isEmpty()) {
                for (String name : new String[]{"IT/互联网", "交通运输", "金融", "教育", "医疗", "制造业"}) {
                    Store.insert("industries", Store.record("name", name));
                }
            }
            if (Store.table("provinces").isEmpty()) {
                String[][] places = {{"北京", "北京市"}, {"上海", "上海市"}, {"广东", "广州市", "深圳市"}, {"浙江", "杭州市", "宁波市"}};
                long cityId = 1000;
                for (String[] place : places) {
                    List<Map<String, Object>> cities = new ArrayList<>();
                    for (int i = 1; i < place.length; i++) {
                        cities.add(Store.record("id", ++cityId, "name", place[i], "districts", new ArrayList<>()));
                    }
                    Store.insert("provinces", Store.record("name", place[0], "cities", cities));
                }
            }
        }
    }
}
