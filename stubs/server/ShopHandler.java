package server;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server, the points shop (shopmodule ShopApi shop/*, v1/shop/district.json): the goods
 * ("goods", bean GoodsDetail with its specs; type 2 sold for points, type 1 for cash) as the operator
 * put them in (a small catalog on first use), the users' delivery addresses ("consignees", bean
 * ConsigneeBean) and orders ("shop_orders", bean OrderDetailBean). Points orders are paid from the
 * user's points at once; a cash order stays unpaid (payStatus 0), as no payment is taken here.
 */
public class ShopHandler implements Handler {

    @Override
    public void routes(Router r) {
        r.get("shop/goods", q -> {
            seed();
            String keyword = q.param("keyword") == null ? "" : q.param("keyword");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> goods : new ArrayList<>(Store.table("goods").values())) {
                if ((q.num("categoryId", 0) == 0 || Store.same(goods.get("categoryId"), q.num("categoryId", 0)))
                        && ((String) goods.get("name")).contains(keyword)) {
                    found.add(goods);
                }
            }
            return CarHandler.page(found, q);
        });
        r.get("shop/goods/{id}", q -> goods(q.num("id", 0)));
        r.post("shop/order", this::order);
        r.get("shop/order/detail", q -> {
            Map<String, Object> order = q.param("billNo") != null && !q.param("billNo").isEmpty()
                    ? Store.find("shop_orders", "billNo", q.param("billNo"), "uid", q.uid())
                    : Store.find("shop_orders", "id", q.num("id", 0), "uid", q.uid());
            if (order == null) {
                throw Request.fail(Reply.NOT_FOUND, "订单不存在");
            }
            return order;
        });
        r.get("shop/order", q -> {
            List<Map<String, Object>> orders = Store.where("shop_orders", "uid", q.uid());
            Collections.reverse(orders);
            return CarHandler.page(orders, q);
        });
        r.get("shop/consignee", q -> Store.where("consignees", "uid", q.uid()));
        r.post("shop/consignee", q -> {
            Map<String, Object> c = Store.insert("consignees", Store.record("uid", q.uid()));
            return fill(c, q);
        });
        r.put("shop/consignee/{id}", q -> fill(consignee(q), q));
        r.delete("shop/consignee/{id}", q -> {
            Store.delete("consignees", (Long) consignee(q).get("id"));
            return (int) q.num("id", 0);
        });
        r.get("v1/shop/district.json", q -> Arrays.asList(
                Store.record("id", 1, "name", "北京市", "cities", Arrays.asList(Store.record("id", 101, "name", "北京市",
                        "districts", Arrays.asList(Store.record("id", 10101, "name", "东城区"),
                                Store.record("id", 10105, "name", "朝阳区"), Store.record("id", 10108, "name", "海淀区"))))),
                Store.record("id", 19, "name", "广东省", "cities", Arrays.asList(
                        Store.record("id", 1901, "name", "广州市", "districts", Arrays.asList(
                                Store.record("id", 190104, "name", "越秀区"), Store.record("id", 190106, "name", "天河区"))),
                        Store.record("id", 1903, "name", "深圳市", "districts", Arrays.asList(
                                Store.record("id", 190304, "name", "福田区"), Store.record("id", 190305, "name", "南山区")))))));
    }

    private static Map<String, Object> goods(long id) {
        seed();
        Map<String, Object> goods = Store.get("goods", id);
        if (goods == null) {
            throw Request.fail(Reply.NOT_FOUND, "商品不存在");
        }
        return goods;
    }

    private static Map<String, Object> consignee(Request q) {
        Map<String, Object> c = Store.find("consignees", "id", q.num("id", 0), "uid", q.uid());
        if (c == null) {
            throw Request.fail(Reply.NOT_FOUND, "地址不存在");
        }
        return c;
    }

    /** Sets the address from the form; a new default address makes the user's others not default. */
    private static Object fill(Map<String, Object> c, Request q) {
        for (String k : new String[]{"name", "phone", "address", "district"}) {
            c.put(k, q.str(k));
        }
        c.put("districtId", q.num("districtId", 0));
        c.put("isDefault", (int) q.num("isDefault", 0));
        if ((Integer) c.get("isDefault") == 1) {
            for (Map<String, Object> other : Store.where("consignees", "uid", c.get("uid"))) {
                if (other != c) other.put("isDefault", 0);
            }
        }
        return ((Long) c.get("id")).intValue();
    }

    /**
     * The form field "order" is the order as JSON, its "goods" a JSON array (as text) of JSON texts
     * {goodsSpecId, number}. Answers the new order's bill number.
     */
    private Object order(Request q) {
        Map<String, Object> user = q.user();
        Map<String, Object> form = Reply.GSON.fromJson(q.str("order"), new TypeToken<Map<String, Object>>() {
        }.getType());
        List<String> lines = Reply.GSON.fromJson(String.valueOf(form.get("goods")), new TypeToken<List<String>>() {
        }.getType());
        if (lines == null || lines.isEmpty()) {
            throw Request.fail(Reply.BAD_PARAM, "没有商品");
        }
        long now = System.currentTimeMillis();
        Map<String, Object> order = Store.insert("shop_orders", Store.record("uid", user.get("id")));
        List<Map<String, Object>> items = new ArrayList<>();
        double total = 0;
        int points = 0;
        boolean physical = false, cash = false;
        for (String line : lines) {
            Map<String, Object> wanted = Reply.GSON.fromJson(line, new TypeToken<Map<String, Object>>() {
            }.getType());
            long specId = ((Number) wanted.get("goodsSpecId")).longValue();
            int number = ((Number) wanted.get("number")).intValue();
            Map<String, Object> goods = null, spec = null;
            for (Map<String, Object> g : Store.table("goods").values()) {
                for (Map<String, Object> s : (List<Map<String, Object>>) g.get("specList")) {
                    if (Store.same(s.get("id"), specId)) {
                        goods = g;
                        spec = s;
                    }
                }
            }
            if (spec == null || number < 1 || Store.same(goods.get("offShelf"), 1)) {
                Store.delete("shop_orders", (Long) order.get("id"));
                throw Request.fail(Reply.BAD_PARAM, "商品已下架");
            }
            double price = ((Number) goods.get("price")).doubleValue();
            total += price * number;
            if (Store.same(goods.get("type"), 2)) points += (int) price * number; else cash = true;
            physical |= Store.same(goods.get("virtual"), 0);
            List<String> values = new ArrayList<>();
            for (Map<String, Object> attr : (List<Map<String, Object>>) spec.get("specAttrList")) {
                values.add((String) attr.get("attrValue"));
            }
            items.add(Store.record("id", (long) items.size() + 1, "orderId", order.get("id"), "goodsId", goods.get("id"),
                    "goodsSpecId", specId, "name", goods.get("name"), "number", number, "price", price,
                    "spec", String.join(";", values), "thumb", goods.get("thumb"), "createTime", Request.time(now)));
        }
        Map<String, Object> consignee = null;
        if (physical) {
            consignee = form.get("consigneeId") == null ? null
                    : Store.find("consignees", "id", form.get("consigneeId"), "uid", user.get("id"));
            if (consignee == null) {
                Store.delete("shop_orders", (Long) order.get("id"));
                throw Request.fail(Reply.BAD_PARAM, "没有选择收货地址");
            }
        }
        int balance = ((Number) user.get("points")).intValue();
        if (points > balance) {
            Store.delete("shop_orders", (Long) order.get("id"));
            throw Request.fail(Reply.BAD_PARAM, "积分余额不足");
        }
        user.put("points", balance - points);
        order.putAll(Store.record("billNo", String.format("SO%d%04d", now / 1000, (Long) order.get("id")),
                "createTime", Request.time(now), "orderStatus", 1, "payStatus", cash ? 0 : 1, "points", points,
                "pointsOffset", 0, "invoiceType", ((Number) form.getOrDefault("invoiceType", 0)).intValue(),
                "goodsTotalPrice", total, "orderMoney", total, "payMoney", cash ? total : 0, "expressMoney", 0,
                "expressName", "", "expressNo", "", "shopConsignee", consignee, "goodsOrderList", items));
        return order.get("billNo");
    }

    /** The operator's catalog, put in once. */
    @SuppressWarnings("unchecked")
    private static void seed() {
        synchronized (Store.ROOT) {
            if (!Store.table("goods").isEmpty()) {
                return;
            }
            goods("行车记录仪流量包 1G", 2, 500, 2, "即买即用，充入绑定的后视镜", new String[0]);
            goods("车载手机支架", 2, 1200, 0, "免运费，下单后 3 日内发货", new String[]{"颜色", "黑色,白色"});
            goods("洗车券", 1, 30, 1, "到店出示使用", new String[0]);
        }
    }

    private static void goods(String name, int type, double price, int virtual, String desc, String[] attr) {
        Map<String, Object> g = Store.insert("goods", Store.record("name", name, "type", type, "price", price,
                "virtual", virtual, "thumb", "http://res.app.example/goods/" + (Store.table("goods").size() + 1) + ".png"));
        long id = (Long) g.get("id");
        List<Map<String, Object>> specs = new ArrayList<>();
        List<Map<String, Object>> categories = new ArrayList<>();
        String[] values = attr.length == 0 ? new String[]{""} : attr[1].split(",");
        for (int i = 0; i < values.length; i++) {
            long specId = id * 100 + i + 1;
            specs.add(Store.record("id", specId, "goodsId", id, "originPrice", price, "salePrice", price,
                    "shelveNumber", 100, "stock", 100, "image", g.get("thumb"), "createTime", "2019-01-01 00:00:00",
                    "specAttrList", attr.length == 0 ? new ArrayList<>() : Arrays.asList(Store.record("id", specId,
                            "goodsSpecId", specId, "attrId", 1, "attrName", attr[0], "attrValue", values[i], "createTime", "2019-01-01 00:00:00"))));
        }
        if (attr.length > 0) {
            categories.add(Store.record("id", 1, "categoryId", 1, "name", attr[0], "createTime", "2019-01-01 00:00:00",
                    "specAttrValue", attr[1]));
        }
        g.putAll(Store.record("desc", desc, "detailUrl", "", "categoryId", 1, "offShelf", 0, "freeFreight", 1,
                "sortId", id, "createTime", "2019-01-01 00:00:00", "keyword", name, "changeProcess", "下单\\n确认兑换",
                "attentionMatters", "兑换后不退换", "categoryAttrList", categories,
                "imageList", Arrays.asList(Store.record("id", id, "goodsId", id, "url", g.get("thumb"), "createTime", "2019-01-01 00:00:00")),
                "specList", specs));
    }
}
