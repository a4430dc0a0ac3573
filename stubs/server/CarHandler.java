package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server, car services and roadside rescue (car ServiceApi merchant/*, basemodule ApiService
 * v1/device/send_location.json): the service types ("mch_services": type 0 car services, type 1 rescue
 * services), the merchants ("merchants", bean car MchDetail, with the ids of the services they offer)
 * as the operator put them in (a small catalog on first use), the users' rescue orders ("rescue_orders",
 * bean RescueDetail) and the points sent to the mirror ("device_messages").
 */
public class CarHandler implements Handler {

    @Override
    public void routes(Router r) {
        r.get("merchant/services", q -> {
            seed();
            return Store.where("mch_services", "type", q.num("type", 0));
        });
        r.get("merchant/mch/{id}", q -> {
            Map<String, Object> mch = merchant(q.num("id", 0));
            return mch;
        });
        r.get("merchant/mch", q -> {
            seed();
            double lat = Double.parseDouble(q.str("latitude")), lng = Double.parseDouble(q.str("longitude"));
            List<String> types = ids(q.param("serviceType"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> mch : new ArrayList<>(Store.table("merchants").values())) {
                String city = q.param("city");
                if ((city == null || city.isEmpty() || city.equals(mch.get("city")))
                        && ((List<?>) mch.get("serviceIds")).containsAll(types)) {
                    Map<String, Object> out = Store.record();
                    out.putAll(mch);
                    out.put("distance", km(lat, lng, (Double) mch.get("latitude"), (Double) mch.get("longitude")));
                    found.add(out);
                }
            }
            if (q.num("sortType", 0) == 1) {
                found.sort(Comparator.comparingDouble(m -> (Double) m.get("distance")));
            }
            return page(found, q);
        });
        r.post("merchant/order", q -> {
            Map<String, Object> mch = merchant(q.num("mchId", 0));
            List<String> types = ids(q.str("serviceType"));
            List<String> names = new ArrayList<>();
            for (String id : types) {
                Map<String, Object> service = Store.find("mch_services", "id", id, "type", 1);
                if (service == null || !((List<?>) mch.get("serviceIds")).contains(id)) {
                    throw Request.fail(Reply.BAD_PARAM, "商家不提供该救援项目");
                }
                names.add((String) service.get("name"));
            }
            if (types.isEmpty()) {
                throw Request.fail(Reply.BAD_PARAM, "请选择救援项目");
            }
            Map<String, Object> order = Store.insert("rescue_orders", Store.record("uid", q.uid(),
                    "mchId", mch.get("id"), "serviceType", String.join(",", types), "serviceName", String.join(",", names),
                    "latitude", Double.parseDouble(q.str("latitude")), "longitude", Double.parseDouble(q.str("longitude")),
                    "mchName", mch.get("name"), "mchTel", mch.get("phone"), "mchLogoUrl", mch.get("logo"),
                    "mchLatitude", mch.get("latitude"), "mchLongitude", mch.get("longitude"),
                    "createTime", Request.time(System.currentTimeMillis()), "arrivedTime", ""));
            return ((Long) order.get("id")).intValue();
        });
        r.get("merchant/order/{id}", q -> {
            Map<String, Object> order = Store.find("rescue_orders", "id", q.num("id", 0), "uid", q.uid());
            if (order == null) {
                throw Request.fail(Reply.NOT_FOUND, "救援订单不存在");
            }
            return order;
        });
        r.get("merchant/order", q -> {
            List<Map<String, Object>> orders = Store.where("rescue_orders", "uid", q.uid());
            java.util.Collections.reverse(orders);
            return page(orders, q);
        });
        r.get("v1/device/send_location.json", q -> {
            Map<String, Object> car = Store.find("cars", "uid", q.uid());
            if (car == null || !Store.same(car.get("deviceCode"), q.str("msg.deviceCode")) || !Store.same(car.get("deviceType"), 1)) {
                throw Request.fail(Reply.NOT_FOUND, "未绑定后视镜设备");
            }
            Store.insert("device_messages", Store.record("deviceCode", car.get("deviceCode"), "type", q.num("msg.type", 0),
                    "latitude", Double.parseDouble(q.str("msg.latitude")), "longitude", Double.parseDouble(q.str("msg.longitude")),
                    "time", Request.time(System.currentTimeMillis())));
            return "发送成功";
        });
    }

    static Map<String, Object> merchant(long id) {
        seed();
        Map<String, Object> mch = Store.get("merchants", id);
        if (mch == null) {
            throw Request.fail(Reply.NOT_FOUND, "商家不存在");
        }
        return mch;
    }

    /** The page pageIndex (from 1) of pageSize records. */
    static List<Map<String, Object>> page(List<Map<String, Object>> all, Request q) {
        int size = (int) q.num("pageSize", 20), from = (int) Math.max(0, (q.num("pageIndex", 1) - 1) * size);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    private static List<String> ids(String joined) {
        List<String> ids = new ArrayList<>();
        for (String id : (joined == null ? "" : joined).split(",")) {
            if (!id.trim().isEmpty()) ids.add(id.trim());
        }
        return ids;
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 100) / 100.0;
    }

    /** The operator's catalog, put in once. */
    private static void seed() {
        synchronized (Store.ROOT) {
            if (!Store.table("mch_services").isEmpty()) {
                return;
            }
            String[] car = {"2:美容", "3:保养", "4:改装", "5:安装"};
            String[] rescue = {"100001:送油送水", "100002:紧急修理", "100003:更换轮胎", "100004:拖车服务", "100005:困境救援", "100006:电瓶故障"};
            for (String s : car) {
                Store.insert("mch_services", Store.record("id", Long.parseLong(s.split(":")[0]), "name", s.split(":")[1], "type", 0));
            }
            for (String s : rescue) {
                Store.insert("mch_services", Store.record("id", Long.parseLong(s.split(":")[0]), "name", s.split(":")[1], "type", 1));
            }
            merchant("安心汽车服务中心", "北京市朝阳区建国路88号", 39.9087, 116.4607, "010-65001234",
                    Arrays.asList("2", "3", "100001", "100002", "100003", "100004"), "美容/保养");
            merchant("路路通道路救援", "北京市海淀区中关村大街1号", 39.9837, 116.3164, "010-62005678",
                    Arrays.asList("4", "5", "100002", "100004", "100005", "100006"), "改装/安装");
        }
    }

    private static void merchant(String name, String address, double lat, double lng, String phone,
                                 List<String> serviceIds, String serviceTypeValue) {
        List<Map<String, Object>> categories = new ArrayList<>();
        for (String value : serviceTypeValue.split("/")) {
            categories.add(Store.record("name", value, "serviceList", Arrays.asList(
                    Store.record("name", value + "套餐", "desc", "到店" + value))));
        }
        Store.insert("merchants", Store.record("name", name, "address", address, "city", "北京市",
                "latitude", lat, "longitude", lng, "phone", phone, "logo", "icon/mch_logo.png",
                "businessHours", "09:00-18:00", "serviceIds", serviceIds, "serviceTypeValue", serviceTypeValue,
                "serviceTypeList", categories));
    }
}
