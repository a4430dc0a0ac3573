package com.zaldalor.shopmodule;

import static server.AppFixtures.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.AppFixtures.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.dao.UserStore;
import com.zaldalor.commonlibrary.utils.PreferenceUtils2;
import com.zaldalor.pinan.utils.PinanApplication;
import com.zaldalor.shopmodule.cache.ConsigneeCache;
import com.zaldalor.shopmodule.cache.OrderCache;
import com.zaldalor.shopmodule.consignee.AddConsigneeActivity;
import com.zaldalor.shopmodule.consignee.ConsigneeListActivity;
import com.zaldalor.shopmodule.detail.IntegralGoodDetailActivity;
import com.zaldalor.shopmodule.home.IntegralShopActivity;
import com.zaldalor.shopmodule.order.detail.GoodsConfirmOrderActivity;
import com.zaldalor.shopmodule.order.detail.GoodsOrderDetailActivity;
import com.zaldalor.shopmodule.order.detail.GoodsPurchaseSuccessActivity;
import com.zaldalor.shopmodule.order.record.GoodsOrderRecordActivity;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.Server;
import server.Store;
import server.ViolationFixtures;

/**
 * The points shop through PinanApplication and the stand-in server: the goods list from the home
 * grid's route, a goods' detail and its exchange rule, confirming an order paid in points, the order
 * record and detail, and adding a delivery address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinanApplication.class)
public class ShopTest {

    private Application app;
    private Map<String, Object> record;

    @Before
    public void signIn() throws Exception {
        Server.start();
        app = RuntimeEnvironment.getApplication();
        record = ViolationFixtures.signedIn("13700000021");
        User user = new User();
        user.id = ((Number) record.get("id")).longValue();
        user.token = (String) record.get("token");
        user.points = 5000;
        record.put("points", 5000);
        PreferenceUtils2.put("token", user.token);
        PreferenceUtils2.put("pref_token", user.token);
        PreferenceUtils2.put("user_uid", user.id);
        new UserStore().saveUser(user);
        OrderCache.getInstance().clear();
        // the address cache lives as long as the process; each test starts from an unloaded one
        ReflectionHelpers.setStaticField(ConsigneeCache.class, "instance", null);
        for (Map<String, Object> c : Store.where("consignees", "uid", user.id)) {
            Store.delete("consignees", (Long) c.get("id"));
        }
    }

    @Test
    public void homeGridRouteListsGoodsAndPoints() throws Exception {
        IntegralShopActivity shop = route("/shop/IntegralShopActivity", IntegralShopActivity.class);
        RecyclerView goods = shop.findViewById(R.id.rv_goods);
        waitFor(() -> goods.getAdapter().getItemCount() >= 3);
        assertEquals("我的积分：5000", ((TextView) shop.findViewById(R.id.tv_point)).getText().toString());
        shop.findViewById(R.id.iv_option).performClick();
        assertEquals(GoodsOrderRecordActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exchangeNeedsEnoughPoints() throws Exception {
        IntegralGoodDetailActivity detail = detail(2);
        assertEquals("1200积分", ((TextView) detail.findViewById(R.id.tv_goods_integral)).getText().toString());
        detail.findViewById(R.id.bt_exchange).performClick();
        Intent confirm = shadowOf(detail).getNextStartedActivity();
        assertEquals(GoodsConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("黑色", OrderCache.getInstance().getOrder().specOne);

        User poor = new UserStore().getUserById((Long) PreferenceUtils2.getLong("user_uid"));
        poor.points = 100;
        new UserStore().saveUser(poor);
        IntegralGoodDetailActivity again = detail(2);
        again.findViewById(R.id.bt_exchange).performClick();
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals("积分余额不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmOrderPaysPointsAndShowsItInRecord() throws Exception {
        Store.insert("consignees", Store.record("uid", record.get("id"), "name", "张三", "phone", "13700000021",
                "address", "建国路88号", "district", "北京市/北京市/朝阳区", "districtId", 10105L, "isDefault", 1));
        IntegralGoodDetailActivity detail = detail(2);
        detail.findViewById(R.id.bt_exchange).performClick();
        GoodsConfirmOrderActivity confirm = Robolectric.buildActivity(GoodsConfirmOrderActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        TextView name = confirm.findViewById(R.id.tv_consignee_name);
        waitFor(() -> "张三".contentEquals(name.getText()));
        confirm.findViewById(R.id.btn_confirm_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.zaldalor.commonlibrary.R.id.tv_confirm).performClick();
        waitFor(confirm::isFinishing);
        assertEquals(3800, ((Number) record.get("points")).intValue());
        Map<String, Object> order = Store.find("shop_orders", "uid", record.get("id"));
        assertEquals(1, ((Number) order.get("payStatus")).intValue());
        Intent success = shadowOf(confirm).getNextStartedActivity();
        assertEquals(GoodsPurchaseSuccessActivity.class.getName(), success.getComponent().getClassName());

        GoodsPurchaseSuccessActivity done = Robolectric.buildActivity(GoodsPurchaseSuccessActivity.class, success).setup().get();
        done.findViewById(R.id.btn_check_order).performClick();
        GoodsOrderDetailActivity shown = Robolectric.buildActivity(GoodsOrderDetailActivity.class,
                shadowOf(done).getNextStartedActivity()).setup().get();
        TextView billNo = shown.findViewById(R.id.tv_order_number);
        waitFor(() -> order.get("billNo").equals(billNo.getText().toString()));
        assertEquals("交易成功", ((TextView) shown.findViewById(R.id.tv_order_status)).getText().toString());

        GoodsOrderRecordActivity records = Robolectric.buildActivity(GoodsOrderRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_order_record);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void addsDeliveryAddress() throws Exception {
        ConsigneeListActivity list = Robolectric.buildActivity(ConsigneeListActivity.class).setup().get();
        list.findViewById(R.id.btn_add_address).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(AddConsigneeActivity.class.getName(), add.getComponent().getClassName());
        AddConsigneeActivity form = Robolectric.buildActivity(AddConsigneeActivity.class, add).setup().get();
        ((EditText) form.findViewById(R.id.et_consignee_name)).setText("李四");
        ((EditText) form.findViewById(R.id.et_consignee_phone)).setText("13700000022");
        ((TextView) form.findViewById(R.id.tv_area)).setText("广东省/深圳市/南山区");
        ((EditText) form.findViewById(R.id.et_consignee_district)).setText("科技园1号");
        ((Switch) form.findViewById(R.id.switch_default_consignee)).setChecked(true);
        form.findViewById(R.id.btn_add_address).performClick();
        waitFor(form::isFinishing);
        Map<String, Object> saved = Store.find("consignees", "uid", record.get("id"), "name", "李四");
        assertEquals("广东省/深圳市/南山区", saved.get("district"));
        assertEquals(1, ((Number) saved.get("isDefault")).intValue());
        assertTrue(ConsigneeCache.getInstance().getConsignees().stream().anyMatch(c -> "李四".equals(c.getName())));
    }

    @Test
    public void orderAddressesAreEditedAndDeleted() throws Exception {
        Map<String, Object> home = Store.insert("consignees", Store.record("uid", record.get("id"), "name", "张三",
                "phone", "13700000021", "address", "建国路88号", "district", "北京市/北京市/朝阳区", "districtId", 10105L, "isDefault", 1));
        Map<String, Object> work = Store.insert("consignees", Store.record("uid", record.get("id"), "name", "王五",
                "phone", "13700000023", "address", "中关村大街1号", "district", "北京市/北京市/海淀区", "districtId", 10108L, "isDefault", 0));
        IntegralGoodDetailActivity detail = detail(2);
        detail.findViewById(R.id.bt_exchange).performClick();
        GoodsConfirmOrderActivity confirm = Robolectric.buildActivity(GoodsConfirmOrderActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        waitFor(() -> "张三".contentEquals(((TextView) confirm.findViewById(R.id.tv_consignee_name)).getText()));
        confirm.findViewById(R.id.rl_address_root).performClick();
        ConsigneeListActivity list = Robolectric.buildActivity(ConsigneeListActivity.class,
                shadowOf(confirm).getNextStartedActivity()).setup().get();
        RecyclerView rows = layout(list.findViewById(R.id.rv_consignee_list));
        rows.getChildAt(0).findViewById(R.id.tv_edit).performClick();
        AddConsigneeActivity form = Robolectric.buildActivity(AddConsigneeActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        EditText name = form.findViewById(R.id.et_consignee_name);
        assertEquals("张三", name.getText().toString());
        name.setText("张三丰");
        form.findViewById(R.id.btn_add_address).performClick();
        waitFor(form::isFinishing);
        assertEquals("张三丰", Store.get("consignees", (Long) home.get("id")).get("name"));
        assertEquals("建国路88号", Store.get("consignees", (Long) home.get("id")).get("address"));

        layout(rows).getChildAt(1).findViewById(R.id.tv_address_delete).performClick();
        waitFor(() -> ConsigneeCache.getInstance().getConsignees().size() == 1);
        assertNull(Store.get("consignees", (Long) work.get("id")));
        assertEquals("张三丰", ConsigneeCache.getInstance().getConsignees().get(0).getName());
    }

    @Test
    public void editingAnotherAddressKeepsTheDefault() throws Exception {
        Store.insert("consignees", Store.record("uid", record.get("id"), "name", "张三", "phone", "13700000021",
                "address", "建国路88号", "district", "北京市/北京市/朝阳区", "districtId", 10105L, "isDefault", 1));
        Store.insert("consignees", Store.record("uid", record.get("id"), "name", "王五", "phone", "13700000023",
                "address", "中关村大街1号", "district", "北京市/北京市/海淀区", "districtId", 10108L, "isDefault", 0));
        IntegralGoodDetailActivity detail = detail(2);
        detail.findViewById(R.id.bt_exchange).performClick();
        ActivityController<GoodsConfirmOrderActivity> confirm = Robolectric.buildActivity(GoodsConfirmOrderActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        TextView name = confirm.get().findViewById(R.id.tv_consignee_name);
        waitFor(() -> "张三".contentEquals(name.getText()));
        confirm.get().findViewById(R.id.rl_address_root).performClick();
        ConsigneeListActivity list = Robolectric.buildActivity(ConsigneeListActivity.class,
                shadowOf(confirm.get()).getNextStartedActivity()).setup().get();
        layout(list.findViewById(R.id.rv_consignee_list)).getChildAt(1).findViewById(R.id.tv_edit).performClick();
        AddConsigneeActivity form = Robolectric.buildActivity(AddConsigneeActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.et_consignee_district)).setText("中关村大街2号");
        form.findViewById(R.id.btn_add_address).performClick();
        waitFor(form::isFinishing);
        confirm.pause().resume();
        assertEquals("张三", name.getText().toString());
    }

    @Test
    public void confirmOrderWithoutCarShowsNoNullCode() throws Exception {
        IntegralGoodDetailActivity detail = detail(2);
        detail.findViewById(R.id.bt_exchange).performClick();
        GoodsConfirmOrderActivity confirm = Robolectric.buildActivity(GoodsConfirmOrderActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("", ((TextView) confirm.findViewById(R.id.tv_express_price)).getText().toString());
    }

    @Test
    public void orderRecordShowsTheStateAndOpensTheOrder() throws Exception {
        Map<String, Object> item = Store.record("id", 1L, "goodsId", 3L, "name", "洗车券", "number", 1, "price", 30.0,
                "spec", "", "thumb", "", "createTime", "2026-01-01 08:00:00");
        Map<String, Object> unpaid = Store.insert("shop_orders", Store.record("uid", record.get("id"), "billNo", "SO17000000000099",
                "createTime", "2026-01-01 08:00:00", "orderStatus", 1, "payStatus", 0, "points", 0, "goodsTotalPrice", 30.0,
                "orderMoney", 30.0, "payMoney", 30.0, "expressMoney", 0, "expressName", "", "expressNo", "",
                "goodsOrderList", java.util.Collections.singletonList(item)));
        try {
            GoodsOrderRecordActivity records = Robolectric.buildActivity(GoodsOrderRecordActivity.class).setup().get();
            RecyclerView list = records.findViewById(R.id.rv_order_record);
            waitFor(() -> list.getAdapter().getItemCount() >= 1);
            View row = layout(list).getChildAt(0);
            assertEquals("待支付", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
            row.performClick();
            GoodsOrderDetailActivity shown = Robolectric.buildActivity(GoodsOrderDetailActivity.class,
                    shadowOf(records).getNextStartedActivity()).setup().get();
            TextView billNo = shown.findViewById(R.id.tv_order_number);
            waitFor(() -> "SO17000000000099".contentEquals(billNo.getText()));
            assertEquals("待支付", ((TextView) shown.findViewById(R.id.tv_order_status)).getText().toString());
        } finally {
            Store.delete("shop_orders", (Long) unpaid.get("id"));
        }
    }


    private IntegralGoodDetailActivity detail(int goodsId) throws Exception {
        Intent intent = new Intent(app, IntegralGoodDetailActivity.class).putExtra("goodsID", goodsId);
        IntegralGoodDetailActivity detail = Robolectric.buildActivity(IntegralGoodDetailActivity.class, intent).setup().get();
        TextView name = detail.findViewById(R.id.tv_goods_name);
        waitFor(() -> name.getText().length() > 0);
        return detail;
    }

    private <T extends Activity> T route(String path, Class<T> type) {
        ARouter.getInstance().build(path).navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
