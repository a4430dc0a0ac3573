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
 * the points a user got ("rewards": uid, taskName, points, createTime), newest first.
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
