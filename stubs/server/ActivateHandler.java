package server;

import java.util.List;
import java.util.Map;

/**
 * Stand-in server, device activation of the activitys screens (pinan HttpRequestController
 * v4/app/deviceStatus.json, api.vendor.example deposit/wx_pay.json and deposit/order_detail.json):
 * the status of the user's bound device ("devices", see DeviceHandler) with its deposit, and the
 * WeChat deposit orders ("deposit_orders"). WeChat pay never confirms here (its stand-in answers
 * "not installed"), so an order stays unpaid (payStatus 0) and the device is not activated by it.
 * Also the user's policy bills (v4/app/policyBillUpload.json, policyBillList.json: the activation records) and
 * the newer activation's member/user/info, member/deposit and member/deposit/order/* (same orders).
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
        // policy bills (activation records): a photo of a policy with its plate and due date, kept per user
        r.get("v4/app/policyBillUpload.json", q -> {
            String endDate = q.str("pb.endDate");
            Map<String, Object> bill = Store.insert("policy_bills", Store.record("userId", String.valueOf(q.uid()),
                    "billNo", q.param("pb.billNo"), "licenseNo", q.param("pb.licenseNo"), "billType", q.num("pb.billType", 0),
                    "billStatus", 0, "startDate", q.param("pb.startDate"), "endDate", endDate,
                    "inCompanyName", q.param("pb.inCompanyName"), "pictureAddress", q.param("pb.pictureAddress"),
                    "createTime", Request.time(System.currentTimeMillis()), "charge", 0.0));
            bill.put("seqId", String.valueOf(bill.get("id")));
            return bill;
        });
        r.get("v3/device/bindByIMEI.json", ActivateHandler::bindByImei);
        r.get("v1/car/update.json", ActivateHandler::updateCar);
        r.get("v4/app/policyBillList.json", q -> Store.where("policy_bills", "userId", String.valueOf(q.uid())));
        // activation of the newer screens (api2 member/*): what the user has certified, the deposit plan, and
        // deposit orders paid by WeChat, which never confirms here, so the deposit stays owed
        r.get("member/user/info", q -> {
            long uid = q.uid();
            return Store.record("vehicle", Store.find("cars", "uid", uid), "driver", Store.find("drivers", "uid", uid),
                    "insurance", Store.where("insurances", "uid", uid), "deposit", paidDeposit(uid));
        });
        r.get("member/deposit", q -> {
            Map<String, Object> paid = paidDeposit(q.uid());
            return Store.record("charge", Store.record("seqId", DEPOSIT_PLAN, "moneyDeposit", DEPOSIT, "level", 1),
                    "isPay", paid == null ? 0 : 1, "require", 1);
        });
        r.get("member/deposit/order/{chargeId}/wx", q -> {
            if (q.num("chargeId", 0) != DEPOSIT_PLAN) {
                throw Request.fail(Reply.NOT_FOUND, "押金套餐不存在");
            }
            long now = System.currentTimeMillis();
            Map<String, Object> order = Store.insert("deposit_orders", Store.record("uid", q.uid(), "orderMoney", DEPOSIT,
                    "payMoney", DEPOSIT, "payStatus", 0, "payType", 2, "startTime", Request.time(now)));
            order.put("billNO", String.format("DP%d%04d", now / 1000, (Long) order.get("id")));
            order.put("prepayId", "wx" + order.get("billNO"));
            return Store.record("billNo", order.get("billNO"), "wxPayPrepayOrder", Store.record("prepayId", order.get("prepayId"),
                    "nonceStr", Long.toHexString(now), "timeStamp", String.valueOf(now / 1000), "packageValue", "Sign=WXPay"));
        });
        r.get("member/deposit/order/{billNo}/detail", q -> {
            Map<String, Object> order = Store.find("deposit_orders", "uid", q.uid(), "billNO", q.str("billNo"));
            if (order == null) {
                throw Request.fail(Reply.NOT_FOUND, "订单不存在");
            }
            return order;
        });
    }

    /** Binding a mirror by its IMEI to the user's car (v3/device/bindByIMEI.json): -2 while another user's car holds it. */
    static Object bindByImei(Request q) {
        long uid = q.uid();
        String imei = q.str("imei");
        if (!imei.matches("\\d{6,17}")) {
            throw Request.fail(Reply.BAD_PARAM, "设备号不正确");
        }
        long code = Long.parseLong(imei);
        Map<String, Object> holder = Store.find("cars", "deviceCode", code);
        if (holder != null && !Store.same(holder.get("uid"), uid)) {
            throw Request.fail(-2, "该设备已被其他账号绑定");
        }
        Map<String, Object> device = Store.find("devices", "deviceCode", code);
        if (device == null) {
            device = Store.insert("devices", Store.record("deviceCode", code, "imei", code, "deviceType", 1, "status", 1, "connected", 0));
        }
        device.put("uid", uid);
        Map<String, Object> car = UserHandler.car(uid);
        car.put("deviceCode", code);
        car.put("imei", code);
        car.put("deviceType", 1);
        return Store.record("deviceCode", code, "imei", code);
    }

    /** The plate step of binding (v1/car/update.json): the user's car takes the plate and papers sent. */
    static Object updateCar(Request q) {
        Map<String, Object> car = UserHandler.car(q.uid());
        if (!Store.same(car.get("id"), q.num("cid", 0))) {
            throw Request.fail(Reply.NOT_FOUND, "车辆不存在");
        }
        for (String k : new String[]{"licensePlate", "registration", "framenumber"}) {
            if (q.param(k) != null) car.put(k, q.param(k));
        }
        if (q.param("engineNO") != null) car.put("engineNo", q.param("engineNO"));
        car.put("lastUpdateTime", Request.time(System.currentTimeMillis()));
        return car;
    }

    static final long DEPOSIT_PLAN = 1;

    /** The user's paid deposit order, or null while the deposit is owed. */
    static Map<String, Object> paidDeposit(long uid) {
        return Store.find("deposit_orders", "uid", uid, "payStatus", 1);
    }
}
