package server;

import java.util.List;
import java.util.Map;

/**
 * Stand-in server, device activation of the activitys screens (pinan HttpRequestController
 * v4/app/deviceStatus.json, api.vendor.example deposit/wx_pay.json and deposit/order_detail.json):
 * the status of the user's bound device ("devices", see DeviceHandler) with its deposit, and the
 * WeChat deposit orders ("deposit_orders"). WeChat pay never confirms here (its stand-in answers
 * "not installed"), so an order stays unpaid (payStatus 0) and the device is not activated by it.
 */
public class ActivateHandler implements Handler {

    static final double DEPOSIT = 99.0;

    @Override
    public void routes(Router r) {
        r.get("v4/app/deviceStatus.json", q -> {
            Map<String, Object> device = DeviceHandler.device(q);
            boolean activated = Store.same(device.get("status"), DeviceHandler.ACTIVATED);
            List<Map<String, Object>> orders = Store.where("deposit_orders", "uid", q.uid(), "payStatus", 1);
            Map<String, Object> paid = orders.isEmpty() ? null : orders.get(orders.size() - 1);
            return Store.record("activated", activated ? 1 : 0, "requireActivate", activated ? 0 : 1,
                    "forcePolicyRemind", 0, "commercialPolicyRemind", 0,
                    "deposit", Store.record("moneyDeposit", DEPOSIT),
                    "payment", Store.record("payStatus", paid == null ? 0 : 1,
                            "payMoney", paid == null ? 0.0 : paid.get("payMoney"), "payTime", paid == null ? "" : paid.get("payTime")),
                    "device", Store.record("deviceCode", device.get("deviceCode"), "imei", String.valueOf(device.get("imei")),
                            "deviceType", device.get("deviceType"), "connected", device.get("connected"),
                            "requireActivate", activated ? 0 : 1));
        });
        r.get("deposit/wx_pay.json", q -> {
            Map<String, Object> device = DeviceHandler.device(q);
            double orderMoney = Double.parseDouble(q.str("order.orderMoney"));
            if (orderMoney != DEPOSIT) {
                throw Request.fail(Reply.BAD_PARAM, "押金金额不正确");
            }
            long now = System.currentTimeMillis();
            Map<String, Object> order = Store.insert("deposit_orders", Store.record("uid", q.uid(),
                    "imei", device.get("imei"), "orderMoney", orderMoney, "payMoney", Double.parseDouble(q.str("order.payMoney")),
                    "payStatus", 0, "payType", 2, "startTime", Request.time(now)));
            order.put("billNO", String.format("DP%d%04d", now / 1000, (Long) order.get("id")));
            order.put("prepayId", "wx" + order.get("billNO"));
            return Store.record("prepayId", order.get("prepayId"), "nonceStr", Long.toHexString(now),
                    "timeStamp", String.valueOf(now / 1000), "packageValue", "Sign=WXPay");
        });
        r.get("deposit/order_detail.json", q -> {
            Map<String, Object> order = Store.find("deposit_orders", "uid", q.uid(), "prepayId", q.param("order.prepayId"));
            if (order == null) {
                order = Store.find("deposit_orders", "uid", q.uid(), "billNO", q.param("order.billNO"));
            }
            if (order == null) {
                throw Request.fail(Reply.NOT_FOUND, "订单不存在");
            }
            return order;
        });
    }
}
