package server;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server, the older points mall (pinan activitys/market and home/MarketActivity: the
 * v1/shop .json endpoints that pinan net/api/market names, reached through HttpRequestController
 * and the Retrofit api.FollowApi with the same parameters): the mall's goods ("market_goods", beans
 * bean.market.Good/GoodDetail, put in once) and banners, the point rule, the users' delivery
 * addresses ("consignees", the table ShopHandler keeps, bean Receiver) and orders ("market_orders",
 * bean OrderDetail/OrderItem). An order holds its goods' stock and the points it spends; it stays
 * unpaid (payStatus 0) - a WeChat prepay answers its parameters, and no payment is taken here - unless
 * points cover it whole. Cancelling an unpaid order gives the points and stock back; confirming
 * receipt completes a shipped order.
 */
public class MarketHandler implements Handler {

    /** The point rule: orders above MIN_ORDER may pay up to MAX_USAGE of their amount with points at OFFSET each. */
    static final double MIN_ORDER = 10, OFFSET = 0.01, MAX_USAGE = 0.2;

    @Override
    public void routes(Router r) {
        both(r, "v1/shop/goods.json", q -> {
            seed();
            String keyword = q.param("goods.keyword") == null ? "" : q.param("goods.keyword");
            long category = q.num("goods.categoryId", 0);
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> g : new ArrayList<>(Store.table("market_goods").values())) {
                if ((category == 0 || Store.same(g.get("categoryId"), category)) && ((String) g.get("name")).contains(keyword)
                        && Store.same(g.get("offShelf"), 0)) {
                    found.add(g);
                }
            }
            int size = (int) q.num("goods.pageSize", 20), from = (int) Math.max(0, (q.num("goods.pageIndex", 1) - 1) * size);
            return new ArrayList<>(found.subList(Math.min(from, found.size()), Math.min(from + size, found.size())));
        });
        both(r, "v1/shop/goods_detail.json", q -> goods(q.num("goods.id", 0)));
        both(r, "v1/shop/ads.json", q -> Arrays.asList(Store.record("img", "http://res.app.example/market/ad1.png",
                "url", "http://m.shop.example/activity/1", "title", "积分换好礼")));
        both(r, "v1/shop/points_usage_rule.json", q -> Store.record("minOrderPrice", MIN_ORDER, "offsetProp", OFFSET,
                "maxUsageProp", MAX_USAGE));
        both(r, "v1/shop/consignees.json", q -> {
            // the default address first (the order screen takes the first one)
            List<Map<String, Object>> list = Store.where("consignees", "uid", q.uid());
            list.sort((a, b) -> Integer.compare(((Number) b.get("isDefault")).intValue(), ((Number) a.get("isDefault")).intValue()));
            return list;
        });
        both(r, "v1/shop/save_consignee.json", q -> {
            Map<String, Object> c = Store.insert("consignees", Store.record("uid", q.uid()));
            return fill(c, q);
        });
        both(r, "v1/shop/update_consignee.json", q -> fill(consignee(q), q));
        both(r, "v1/shop/delete_consignee.json", q -> {
            Store.delete("consignees", (Long) consignee(q).get("id"));
            return null;
        });
        both(r, "v1/shop/order.json", this::create);
        both(r, "v1/shop/order_detail.json", q -> view(order(q), false));
        both(r, "v1/shop/order_record.json", q -> {
            long lastId = q.num("userOrder.id", 0);
            List<Map<String, Object>> orders = Store.where("market_orders", "uid", q.uid());
            Collections.reverse(orders);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> o : orders) {
                if ((lastId == 0 || (Long) o.get("id") < lastId) && out.size() < q.num("userOrder.pageSize", 20)) {
                    out.add(view(o, true));
                }
            }
            return out;
        });
        both(r, "v1/shop/cancel_order.json", q -> {
            Map<String, Object> order = order(q);
            if (!Store.same(order.get("payStatus"), 0) || Store.same(order.get("orderStatus"), 3)) {
                throw Request.fail(Reply.BAD_PARAM, "订单不能取消");
            }
            order.put("orderStatus", 3);
            Map<String, Object> user = q.user();
            user.put("points", ((Number) user.get("points")).intValue() + ((Number) order.get("points")).intValue());
            for (Map<String, Object> line : lines(order)) {
                Map<String, Object> spec = spec(((Number) line.get("goodsSpecId")).longValue());
                spec.put("stock", ((Number) spec.get("stock")).intValue() + ((Number) line.get("number")).intValue());
            }
            return null;
        });
        both(r, "v1/shop/confirm_receipt.json", q -> {
            Map<String, Object> order = order(q);
            if (!Store.same(order.get("payStatus"), 1) || !Store.same(order.get("orderStatus"), 1)) {
                throw Request.fail(Reply.BAD_PARAM, "订单未发货");
            }
            order.put("orderStatus", 2);
            return null;
        });
        // WeChat prepay of an unpaid order: the parameters the WeChat client would pay with
        both(r, "v1/shop/wx_prepay_order.json", q -> {
            Map<String, Object> order = order(q);
            if (!Store.same(order.get("payStatus"), 0) || Store.same(order.get("orderStatus"), 3)) {
                throw Request.fail(Reply.BAD_PARAM, "订单无需支付");
            }
            long now = System.currentTimeMillis();
            return Store.record("appId", "wx00000000000000", "partnerId", "1000000000", "prepayId", "wx" + order.get("billNO"),
                    "nonceStr", Long.toHexString(now), "timeStamp", String.valueOf(now / 1000), "packageValue", "Sign=WXPay");
        });
    }

    /** The app sends these by GET or by form POST. */
    private static void both(Router r, String path, Router.Action action) {
        r.get(path, action);
        r.post(path, action);
    }

    private static Map<String, Object> goods(long id) {
        seed();
        Map<String, Object> goods = Store.get("market_goods", id);
        if (goods == null) {
            throw Request.fail(Reply.NOT_FOUND, "商品不存在");
        }
        return goods;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> spec(long specId) {
        seed();
        for (Map<String, Object> g : Store.table("market_goods").values()) {
            for (Map<String, Object> s : (List<Map<String, Object>>) g.get("specs")) {
                if (Store.same(s.get("id"), specId)) return s;
            }
        }
        return null;
    }

    private static Map<String, Object> consignee(Request q) {
        Map<String, Object> c = Store.find("consignees", "id", q.num("consignee.id", 0), "uid", q.uid());
        if (c == null) {
            throw Request.fail(Reply.NOT_FOUND, "地址不存在");
        }
        return c;
    }

    /** Sets the address from the request; a new default address makes the user's others not default. */
    private static Map<String, Object> fill(Map<String, Object> c, Request q) {
        for (String k : new String[]{"name", "phone", "address", "district"}) {
            c.put(k, q.str("consignee." + k));
        }
        c.put("districtId", q.num("consignee.districtId", 0));
        c.put("isDefault", (int) q.num("consignee.isDefault", 0));
        if ((Integer) c.get("isDefault") == 1) {
            for (Map<String, Object> other : Store.where("consignees", "uid", c.get("uid"))) {
                if (other != c) other.put("isDefault", 0);
            }
        }
        return c;
    }

    /** The user's order by userOrder.id, else by userOrder.billNO. */
    private static Map<String, Object> order(Request q) {
        long id = q.num("userOrder.id", 0);
        Map<String, Object> order = id > 0 ? Store.find("market_orders", "id", id, "uid", q.uid())
                : Store.find("market_orders", "billNO", q.param("userOrder.billNO") == null ? "" : q.param("userOrder.billNO"), "uid", q.uid());
        if (order == null) {
            throw Request.fail(Reply.NOT_FOUND, "订单不存在");
        }
        return order;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> lines(Map<String, Object> order) {
        return (List<Map<String, Object>>) order.get("goods");
    }

    /** An order as the detail (consignee) or the list (consigneeModel) carries it. */
    private static Map<String, Object> view(Map<String, Object> order, boolean list) {
        Map<String, Object> out = new LinkedHashMap<>(order);
        if (list) out.put("consigneeModel", out.remove("consignee"));
        return out;
    }

    /**
     * The field "order" is the order as JSON (bean Order: consigneeId, invoiceType, invoiceTitle,
     * points, goods [{goodsSpecId, number}]); the amounts are the server's. Answers OrderResult.
     */
    private Object create(Request q) {
        Map<String, Object> user = q.user();
        Map<String, Object> form = Reply.GSON.fromJson(q.str("order"), new TypeToken<Map<String, Object>>() {
        }.getType());
        List<Map<String, Object>> wanted = form.get("goods") instanceof List ? (List<Map<String, Object>>) form.get("goods") : null;
        if (wanted == null || wanted.isEmpty()) {
            throw Request.fail(Reply.BAD_PARAM, "没有商品");
        }
        Map<String, Object> consignee = form.get("consigneeId") == null ? null
                : Store.find("consignees", "id", ((Number) form.get("consigneeId")).longValue(), "uid", user.get("id"));
        if (consignee == null) {
            throw Request.fail(Reply.BAD_PARAM, "请选择收货地址");
        }
        double total = 0;
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> line : wanted) {
            Map<String, Object> spec = spec(((Number) line.get("goodsSpecId")).longValue());
            int number = ((Number) line.get("number")).intValue();
            if (spec == null || number < 1) {
                throw Request.fail(Reply.BAD_PARAM, "商品不存在");
            }
            if (number > ((Number) spec.get("stock")).intValue()) {
                throw Request.fail(Reply.BAD_PARAM, "库存不足");
            }
            Map<String, Object> goods = goods(((Number) spec.get("goodsId")).longValue());
            double price = ((Number) spec.get("salePrice")).doubleValue();
            total += price * number;
            List<String> attrs = new ArrayList<>();
            for (Map<String, Object> a : (List<Map<String, Object>>) spec.get("specAttrs")) {
                attrs.add(a.get("attrName") + ":" + a.get("attrValue"));
            }
            items.add(Store.record("goodsId", goods.get("id"), "goodsSpecId", spec.get("id"), "price", price,
                    "name", goods.get("name"), "spec", String.join(",", attrs), "number", number, "thumb", spec.get("image")));
        }
        int points = form.get("points") == null ? 0 : ((Number) form.get("points")).intValue();
        int balance = ((Number) user.get("points")).intValue();
        if (points < 0 || points > balance) {
            throw Request.fail(Reply.BAD_PARAM, "积分不足");
        }
        double offset = Math.round(points * OFFSET * 100) / 100.0;
        if (points > 0 && (total <= MIN_ORDER || offset > total * MAX_USAGE + 0.005)) {
            throw Request.fail(Reply.BAD_PARAM, "积分使用超出限额");
        }
        double pay = Math.round((total - offset) * 100) / 100.0;
        for (int i = 0; i < items.size(); i++) {
            Map<String, Object> spec = spec(((Number) items.get(i).get("goodsSpecId")).longValue());
            spec.put("stock", ((Number) spec.get("stock")).intValue() - ((Number) items.get(i).get("number")).intValue());
        }
        user.put("points", balance - points);
        long now = System.currentTimeMillis();
        Map<String, Object> order = Store.insert("market_orders", Store.record("uid", user.get("id")));
        long id = (Long) order.get("id");
        for (int i = 0; i < items.size(); i++) {
            items.get(i).put("id", id * 100 + i + 1);
            items.get(i).put("orderId", id);
        }
        boolean paid = pay <= 0;
        order.putAll(Store.record("billNO", String.format("MO%d%04d", now / 1000, id), "orderMoney", total, "payMoney", pay,
                "invoiceType", form.get("invoiceType") == null ? 0 : ((Number) form.get("invoiceType")).intValue(),
                "invoiceTitle", form.get("invoiceTitle"), "points", points, "pointsOffset", offset, "payStatus", paid ? 1 : 0,
                "orderStatus", 0, "expressNO", "", "expressName", "", "expressMoney", 0, "payTime", paid ? Request.time(now) : "",
                "createTime", Request.time(now), "payType", 0, "transactionId", "",
                "consignee", Store.record("name", consignee.get("name"), "phone", consignee.get("phone"),
                        "district", consignee.get("district"), "address", consignee.get("address"), "districtId", consignee.get("districtId")),
                "goods", items));
        return Store.record("id", id, "billNO", order.get("billNO"), "payMoney", pay, "orderMoney", total);
    }

    /** The operator's catalog, put in once. */
    private static void seed() {
        synchronized (Store.ROOT) {
            if (!Store.table("market_goods").isEmpty()) {
                return;
            }
            goods("车载手机支架", 59, 69, "颜色", new String[]{"黑色", "白色"}, new int[]{10, 0});
            goods("洗车券", 30, 30, null, new String[]{""}, new int[]{100});
        }
    }

    private static void goods(String name, double price, double origin, String attr, String[] values, int[] stock) {
        Map<String, Object> g = Store.insert("market_goods", Store.record("name", name));
        long id = (Long) g.get("id");
        String thumb = "http://res.app.example/market/goods" + id + ".png";
        List<Map<String, Object>> specs = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            long specId = id * 100 + i + 1;
            specs.add(Store.record("id", specId, "goodsId", id, "originPrice", origin, "salePrice", price, "stock", stock[i],
                    "image", thumb, "specAttrs", attr == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(Store.record("id", specId,
                            "attrId", 1, "goodsSpecId", specId, "attrName", attr, "attrValue", values[i])))));
        }
        g.putAll(Store.record("desc", name + "，积分可抵现", "detailUrl", "http://m.shop.example/goods/" + id, "categoryId", 1,
                "offShelf", 0, "thumb", thumb, "price", price, "virtual", attr == null ? 1 : 0, "freeFreight", 0,
                "images", Arrays.asList(Store.record("id", id, "goodsId", id, "url", thumb)),
                "categoryAttrs", attr == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(Store.record("id", 1, "categoryId", 1,
                        "name", attr, "attrValues", String.join(",", values)))),
                "specs", specs));
    }
}
