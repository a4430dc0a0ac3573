package com.zaldalor.pinan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor1.switchbutton.SwitchButton;
import com.zaldalor.pinan.activitys.market.GoodDetailsActivity;
import com.zaldalor.pinan.activitys.market.GoodOrderDetailActivity;
import com.zaldalor.pinan.activitys.market.MarketAddReceiveAddressActivity;
import com.zaldalor.pinan.activitys.market.MarketReceiveAddressListActivity;
import com.zaldalor.pinan.activitys.market.OrderListActivity;
import com.zaldalor.pinan.activitys.market.SubmitGoodOrderActivity;
import com.zaldalor.pinan.api.FollowApi;
import com.zaldalor.pinan.bean.market.OrderResult;
import com.zaldalor.pinan.home.MarketActivity;
import com.zaldalor.pinan.mine.bonus.activity.AwardDetailActivity;
import com.zaldalor.pinan.provider.api.ApiUserDb;
import com.zaldalor.pinan.utils.PinanApplication;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppFixtures;
import server.Store;
import server.ViolationFixtures;

/**
 * The older points mall (home/MarketActivity, activitys/market) and the follow
 * state of a user's page, through PinanApplication and the stand-in server. Payment stays unpaid:
 * the WeChat pay stand-in answers "not installed".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinanApplication.class)
public class MarketTest {

    private static final String PHONE = "13700000091";

    private Application app;
    private Map<String, Object> user;

    @Before
    public void signIn() throws Exception {
        app = AppFixtures.app();
        user = AppFixtures.signIn(PHONE);
        com.zaldalor.pinan.model.User old = new com.zaldalor.pinan.model.User();
        old.token = (String) user.get("token");
        new ApiUserDb(app).insert(old); // the older screens read the user from the app's provider
    }

    @Test
    public void marketListsGoodsAndOpensAwardsAndOrders() throws Exception {
        MarketActivity market = Robolectric.buildActivity(MarketActivity.class, new Intent(app, MarketActivity.class)).setup().get();
        RecyclerView goods = market.findViewById(R.id.rv_good);
        waitFor(() -> goods.getAdapter().getItemCount() == 3); // the banner header, then the two goods
        goods.measure(0, 0);
        goods.layout(0, 0, 1080, 5000);
        market.findViewById(R.id.tv_point).performClick();
        assertEquals(AwardDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        market.findViewById(R.id.tv_order).performClick();
        assertEquals(OrderListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void pricesShowOnAPhoneInGerman() throws Exception {
        MarketActivity market = Robolectric.buildActivity(MarketActivity.class, new Intent(app, MarketActivity.class)).setup().get();
        RecyclerView goods = market.findViewById(R.id.rv_good);
        waitFor(() -> goods.getAdapter().getItemCount() == 3);
        goods.measure(0, 0);
        goods.layout(0, 0, 1080, 5000);
        View row = goods.getChildAt(1); // 车载手机支架, 59
        assertEquals("59.00", ((TextView) row.findViewById(R.id.tv_good_price_int)).getText() + "" + ((TextView) row.findViewById(R.id.tv_good_price_float)).getText());
        row.findViewById(R.id.fl_gooditem_root).performClick();
        GoodDetailsActivity detail = Robolectric.buildActivity(GoodDetailsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView cents = detail.findViewById(R.id.tv_good_price_float);
        waitFor(() -> cents.getText().length() > 0);
        assertEquals("59.00", ((TextView) detail.findViewById(R.id.tv_good_price_int)).getText() + "" + cents.getText());
    }

    @Test
    public void goodDetailNeedsItsSpecBeforeBuying() throws Exception {
        GoodDetailsActivity detail = goodDetail(1);
        detail.findViewById(R.id.tv_buy).performClick();
        idle();
        assertEquals("请先选择规格", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(app).getNextStartedActivity() == null);
        pickFirstSpec(detail);
        detail.findViewById(R.id.tv_buy).performClick();
        assertEquals(SubmitGoodOrderActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addressAddedThenListed() throws Exception {
        for (Map<String, Object> c : Store.where("consignees", "uid", user.get("id"))) {
            Store.delete("consignees", (Long) c.get("id")); // the user starts with no address
        }
        MarketAddReceiveAddressActivity add = Robolectric.buildActivity(MarketAddReceiveAddressActivity.class).setup().get();
        SwitchButton isDefault = add.findViewById(R.id.switch_shop_address_isdefault);
        waitFor(isDefault::isChecked); // the empty address list has come back
        ((EditText) add.findViewById(R.id.tv_shop_receive_username_value)).setText("王五");
        ((EditText) add.findViewById(R.id.tv_shop_receive_phone_value)).setText("123");
        ((TextView) add.findViewById(R.id.tv_shop_receive_city_value)).setText("北京市/北京市/朝阳区");
        ((EditText) add.findViewById(R.id.tv_shop_receive_describe_value)).setText("望京街1号");
        add.findViewById(R.id.btn_address_save).performClick();
        assertEquals(add.getString(R.string.hint_phone_illegal), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.tv_shop_receive_phone_value)).setText("13800000000");
        add.findViewById(R.id.btn_address_save).performClick();
        waitFor(add::isFinishing);
        Map<String, Object> saved = Store.find("consignees", "uid", user.get("id"));
        assertEquals("北京市,北京市,朝阳区", saved.get("district"));
        assertEquals(1, saved.get("isDefault")); // the first address becomes the default

        MarketReceiveAddressListActivity list = Robolectric.buildActivity(MarketReceiveAddressListActivity.class).setup().get();
        RecyclerView addresses = list.findViewById(R.id.v7_shop_receive_address_list);
        waitFor(() -> addresses.getAdapter().getItemCount() == 1);
    }

    @Test
    public void editedAddressIsChangedNotAddedAgain() throws Exception {
        long id = address();
        int addresses = Store.where("consignees", "uid", user.get("id")).size();
        com.zaldalor.pinan.bean.market.Receiver old = new com.zaldalor.pinan.bean.market.Receiver();
        old.id = (int) id;
        old.district = "北京市,北京市,朝阳区";
        MarketAddReceiveAddressActivity edit = Robolectric.buildActivity(MarketAddReceiveAddressActivity.class,
                new Intent(app, MarketAddReceiveAddressActivity.class).putExtra("receive", old)).setup().get();
        ((EditText) edit.findViewById(R.id.tv_shop_receive_username_value)).setText("赵六");
        ((EditText) edit.findViewById(R.id.tv_shop_receive_phone_value)).setText("13800000001");
        ((EditText) edit.findViewById(R.id.tv_shop_receive_describe_value)).setText("望京街2号");
        edit.findViewById(R.id.btn_address_save).performClick();
        waitFor(edit::isFinishing);
        assertEquals(addresses, Store.where("consignees", "uid", user.get("id")).size());
        assertEquals("望京街2号", Store.get("consignees", id).get("address"));
    }

    @Test
    public void submittedOrderStaysUnpaid() throws Exception {
        address();
        GoodDetailsActivity detail = goodDetail(2); // no specs to choose
        detail.findViewById(R.id.tv_buy).performClick();
        SubmitGoodOrderActivity submit = Robolectric.buildActivity(SubmitGoodOrderActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TextView name = submit.findViewById(R.id.tv_shop_order_username);
        waitFor(() -> "王五".contentEquals(name.getText()));
        TextView toPay = submit.findViewById(R.id.tv_shop_order_commodity_reality_money_value);
        waitFor(() -> "￥30.00".contentEquals(toPay.getText()));
        submit.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> Store.find("market_orders", "uid", user.get("id")) != null);
        idle();
        Map<String, Object> order = Store.find("market_orders", "uid", user.get("id"));
        assertEquals(0, order.get("payStatus"));
        assertEquals(30.0, ((Number) order.get("payMoney")).doubleValue(), 0.001);
        assertFalse(submit.isFinishing()); // WeChat is not installed: nothing pays, the screen stays
    }

    @Test
    public void orderGoesToTheChosenAddressAfterTheInvoice() throws Exception {
        address(); // 王五, the default, listed first
        Store.insert("consignees", Store.record("uid", user.get("id"), "name", "赵六", "phone", "13800000001",
                "address", "中关村大街1号", "district", "北京市,北京市,海淀区", "districtId", 10108L, "isDefault", 0));
        GoodDetailsActivity detail = goodDetail(2);
        detail.findViewById(R.id.tv_buy).performClick();
        ActivityController<SubmitGoodOrderActivity> controller = Robolectric.buildActivity(SubmitGoodOrderActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        SubmitGoodOrderActivity submit = controller.get();
        TextView name = submit.findViewById(R.id.tv_shop_order_username);
        waitFor(() -> "王五".contentEquals(name.getText()));
        // the second address is picked from the list
        submit.findViewById(R.id.rl_shop_order_address_yes).performClick();
        Intent pick = shadowOf(submit).getNextStartedActivityForResult().intent;
        controller.pause();
        MarketReceiveAddressListActivity list = Robolectric.buildActivity(MarketReceiveAddressListActivity.class, pick).setup().get();
        RecyclerView addresses = list.findViewById(R.id.v7_shop_receive_address_list);
        waitFor(() -> addresses.getAdapter().getItemCount() >= 2);
        addresses.measure(0, 0);
        addresses.layout(0, 0, 1080, 2000);
        addresses.getChildAt(addresses.getChildCount() - 1).findViewById(R.id.shop_receive_item_root).performClick(); // not the default
        shadowOf(submit).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        controller.resume();
        assertEquals("赵六", name.getText().toString());
        // then a personal invoice
        submit.findViewById(R.id.rl_shop_order_bill).performClick();
        Intent invoice = shadowOf(submit).getNextStartedActivityForResult().intent;
        controller.pause();
        Activity bill = Robolectric.buildActivity(com.zaldalor.pinan.activitys.market.MarketBillInfoActivity.class, invoice).setup().get();
        bill.findViewById(R.id.rb_bill_type_persion).performClick();
        bill.findViewById(R.id.btn_bill_save).performClick();
        shadowOf(submit).receiveResult(invoice, Activity.RESULT_OK, shadowOf(bill).getResultIntent());
        controller.resume();
        Thread.sleep(500); // time for a reload of the addresses to answer
        idle();
        assertEquals("赵六", name.getText().toString());
        int orders = Store.where("market_orders", "uid", user.get("id")).size();
        submit.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> Store.where("market_orders", "uid", user.get("id")).size() > orders);
        Map<String, Object> order = Store.where("market_orders", "uid", user.get("id")).get(orders);
        assertEquals("赵六", ((Map<?, ?>) order.get("consignee")).get("name"));
    }

    @Test
    public void orderListedThenCancelledFromItsDetail() throws Exception {
        address();
        OrderResult result = createOrder("{\"consigneeId\":" + address() + ",\"goods\":[{\"goodsSpecId\":101,\"number\":2}]}").getData();
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        ListView list = orders.findViewById(R.id.xv_order_list);
        waitFor(() -> list.getAdapter().getCount() >= 2); // header and footer views, and the order
        Intent open = new Intent(app, GoodOrderDetailActivity.class).putExtra("orderId", String.valueOf(result.id));
        GoodOrderDetailActivity detail = Robolectric.buildActivity(GoodOrderDetailActivity.class, open).setup().get();
        TextView number = detail.findViewById(R.id.tv_shop_order_no);
        waitFor(() -> number.getText().toString().contains(result.billNO));
        Map<String, Object> order = Store.get("market_orders", result.id);
        detail.findViewById(R.id.btn_pay).performClick(); // WeChat is not installed: the order stays unpaid
        Thread.sleep(500);
        idle();
        assertEquals(0, order.get("payStatus"));
        detail.findViewById(R.id.tv_order_cancel).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> Integer.valueOf(3).equals(order.get("orderStatus")));
        assertEquals(10, ((Number) spec(101).get("stock")).intValue()); // the stock is back
    }

    @Test
    public void invoiceForAUnitNeedsItsName() throws Exception {
        Intent open = new Intent(app, com.zaldalor.pinan.activitys.market.MarketBillInfoActivity.class).putExtra("billType", 0);
        Activity bill = Robolectric.buildActivity(com.zaldalor.pinan.activitys.market.MarketBillInfoActivity.class, open).setup().get();
        ((android.widget.RadioButton) bill.findViewById(R.id.rb_bill_type_unit)).setChecked(true);
        bill.findViewById(R.id.btn_bill_save).performClick();
        assertEquals("请输入单位名称", ShadowToast.getTextOfLatestToast());
        ((EditText) bill.findViewById(R.id.ctv_bill_util_name)).setText("某某公司");
        bill.findViewById(R.id.btn_bill_save).performClick();
        assertTrue(bill.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(bill).getResultCode());
        assertEquals(2, shadowOf(bill).getResultIntent().getIntExtra("billType", -1));
        assertEquals("某某公司", shadowOf(bill).getResultIntent().getStringExtra("unitName"));
    }

    @Test
    public void userPageShowsWhetherFollowed() throws Exception {
        Map<String, Object> other = ViolationFixtures.signedIn("13700000092");
        Store.insert("follows", Store.record("uid", user.get("id"), "followUid", other.get("id")));
        ARouter.getInstance().build("/main/MineDetailActivity").withLong("uid", (Long) other.get("id")).navigation();
        Activity page = Robolectric.buildActivity(com.zaldalor.pinan.mine.detail.MineDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_mine_detail);
        waitFor(() -> list.getAdapter().getItemCount() == 2); // the user row, then the block of the user's posts
        me.drakeet.multitype.MultiTypeAdapter adapter = (me.drakeet.multitype.MultiTypeAdapter) list.getAdapter();
        assertEquals(1, ((User) adapter.getItems().get(0)).getFollowed());
    }

    @Test
    public void orderRulesHold() throws Exception {
        long consignee = address();
        // more than the stock, a sold-out spec, points beyond the balance, no address
        assertEquals("库存不足", createOrder("{\"consigneeId\":" + consignee + ",\"goods\":[{\"goodsSpecId\":101,\"number\":11}]}").getErrorMsg());
        assertEquals("库存不足", createOrder("{\"consigneeId\":" + consignee + ",\"goods\":[{\"goodsSpecId\":102,\"number\":1}]}").getErrorMsg());
        assertEquals("积分不足", createOrder("{\"consigneeId\":" + consignee + ",\"points\":100,\"goods\":[{\"goodsSpecId\":201,\"number\":1}]}").getErrorMsg());
        assertEquals("请选择收货地址", createOrder("{\"goods\":[{\"goodsSpecId\":201,\"number\":1}]}").getErrorMsg());
        // points within the rule: at most a fifth of the order, 0.01 each
        user.put("points", 2000);
        assertEquals("积分使用超出限额", createOrder("{\"consigneeId\":" + consignee + ",\"points\":700,\"goods\":[{\"goodsSpecId\":201,\"number\":1}]}").getErrorMsg());
        BaseResponse<OrderResult> ok = createOrder("{\"consigneeId\":" + consignee + ",\"points\":600,\"goods\":[{\"goodsSpecId\":201,\"number\":1}]}");
        assertEquals(24.0, ok.getData().payMoney, 0.001);
        assertEquals(1400, ((Number) user.get("points")).intValue());
        // the prepay parameters come, and the order stays unpaid; a cancelled order is not paid for
        FollowApi api = HttpManager.Companion.getInstance().create(FollowApi.class);
        assertNotNull(api.getWechatPayParams(ok.getData().billNO).blockingFirst().getData());
        assertEquals(0, Store.get("market_orders", ok.getData().id).get("payStatus"));
        api.cancelOrder(String.valueOf(ok.getData().id), "").blockingFirst();
        assertEquals(2000, ((Number) user.get("points")).intValue());
        assertEquals("订单无需支付", api.getWechatPayParams(ok.getData().billNO).blockingFirst().getErrorMsg());
        // confirming receipt needs a shipped order
        assertEquals("订单未发货", api.operateOrder(String.valueOf(ok.getData().id), "").blockingFirst().getErrorMsg());
    }

    private long address() {
        Map<String, Object> c = Store.find("consignees", "uid", user.get("id"));
        if (c == null) {
            c = Store.insert("consignees", Store.record("uid", user.get("id"), "name", "王五", "phone", "13800000000",
                    "address", "望京街1号", "district", "北京市,北京市,朝阳区", "districtId", 10105L, "isDefault", 1));
        }
        return (Long) c.get("id");
    }

    private BaseResponse<OrderResult> createOrder(String order) {
        return HttpManager.Companion.getInstance().create(FollowApi.class).createOrder(order).blockingFirst();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> spec(long id) {
        for (Map<String, Object> g : Store.table("market_goods").values()) {
            for (Map<String, Object> s : (java.util.List<Map<String, Object>>) g.get("specs")) {
                if (((Number) s.get("id")).longValue() == id) return s;
            }
        }
        return null;
    }

    private GoodDetailsActivity goodDetail(int goodsId) throws InterruptedException {
        GoodDetailsActivity detail = Robolectric.buildActivity(GoodDetailsActivity.class,
                new Intent(app, GoodDetailsActivity.class).putExtra("goodsId", goodsId)).setup().get();
        TextView name = detail.findViewById(R.id.tv_good_name);
        waitFor(() -> name.getText().length() > 1);
        return detail;
    }

    private void pickFirstSpec(GoodDetailsActivity detail) throws InterruptedException {
        RecyclerView specs = detail.findViewById(R.id.rv_good_spec);
        specs.measure(0, 0);
        specs.layout(0, 0, 1080, 2000);
        idle();
        ViewGroup grid = specs.getChildAt(0).findViewById(R.id.fl_grid);
        grid.getChildAt(0).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            Thread.sleep(50);
        }
    }
}
