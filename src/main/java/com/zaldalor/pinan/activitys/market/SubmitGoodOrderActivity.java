/*
 * Shows a confirmation screen for a single good, lets the user pick a delivery address, an invoice
 * and whether to spend points, then creates the order and starts a WeChat payment. initData takes
 * the good from the OrderManager singleton. onResume then loads the address list, and a successful
 * load chains into the point-rule request, which sets the point cap and redraws the price views.
 * Fields such as points, integralDiscount, payMoney and consigneeId are shared between these
 * callbacks and the pay button, which reads them to build the Order. Once an order is created,
 * billNo is kept, so each later onResume polls the payment status and moves to the order detail
 * screen when it is paid.
 */
package com.zaldalor.pinan.activitys.market;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldalor.pinan.model.User;
import com.zaldalor.basemodule.callback.ResultCallback;
import com.zaldalor.basemodule.wxapi.WXAPIManager;
import com.zaldalor.basemodule.wxapi.WechatModel;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.commonlibrary.util.CalcUtils;
import com.zaldalor.commonlibrary.util.PrefUtils;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.api.FollowApi;
import com.zaldalor.pinan.bean.market.Order;
import com.zaldalor.pinan.bean.market.OrderDetail;
import com.zaldalor.pinan.bean.market.OrderGood;
import com.zaldalor.pinan.bean.market.OrderResult;
import com.zaldalor.pinan.bean.market.PointRule;
import com.zaldalor.pinan.bean.market.Receiver;
import com.zaldalor.pinan.api.IncomeApi;
import com.zaldalor.pinan.income.model.IncomeResponse;
import com.zaldalor.pinan.manager.OrderGoodDetail;
import com.zaldalor.pinan.manager.OrderManager;
import com.zaldalor.pinan.provider.api.ApiUserDb;
import com.zaldalor.pinan.utils.NumberFormatUtils;
import com.zaldalor1.switchbutton.SwitchButton;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own clicks and to the points switch, so onClick and onCheckedChanged are the
 * entry points for all user input on this screen.
 */
public class SubmitGoodOrderActivity extends BaseMvpActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Outer-instance reference used by the anonymous observers, callbacks and dialog below to
     * start activities and read resources.
     */
    private SubmitGoodOrderActivity context = SubmitGoodOrderActivity.this;

    private RelativeLayout addressYesLayout;//收货地址view
    private RelativeLayout addressNoLayout;//收货地址view
    private RelativeLayout commodityDetailLayout;//商品详情view
    private RelativeLayout billLayout;//开具发票view
    private TextView userNameView;//用户名view
    private TextView userPhoneView;//用户手机view
    private TextView userAddressView;//用户收货地址view
    private TextView commodityNameView;//商品名称view
    private TextView commodityCountView;//商品总数view
    private TextView commodityPriceView;//商品价格view
    private TextView commoditySpecView;//商品规格view
    private TextView integralValueView;//用户积分view
    private TextView integralRmbView;//用户积分兑换人民币view
    private TextView integralTextView;//使用积分的文案view
    private TextView commodityPriceValueView;//商品总价view
    private TextView freightValueView;//运费view
    private TextView integralUserValueView;//使用积分view
    private TextView realMoneyValueView;//实际支付金额
    private TextView billValueView;//开具发票view
    private SwitchButton integralSwitch;//使用积分开关
    private ImageView commodityPicView;//商品图片view
    private RelativeLayout integralLayout;//积分使用layout
    private Button payButton;//付款按钮view
    private float orderMoney;//订单金额（商品金额）
    private float payMoney;//支付金额（实际支付的钱）
    private float freight;//运费

    /**
     * Id of the chosen receiver address; 0 means none, and the pay button refuses to submit while
     * it is 0 or below.
     */
    private long consigneeId;
    /**
     * Invoice kind returned by the invoice screen; the title is sent with the order only when this
     * is 2.
     */
    private int invoiceType = 0;
    private String invoiceTitle;
    /**
     * Holds two values over time: first the user's stored point balance, then the number of points
     * to spend, which the switch toggles between maxPoints and 0.
     */
    private int points;
    private float pointsRate;//每个积分兑换的人民币

    //使用积分时，积分兑换的人民币
    private float integralDiscount;

    /**
     * Bill number of the created order; once it is non-empty, each onResume queries the order's
     * payment status.
     */
    private String billNo;

    //用户进行积分的上线
    private int maxPoints;

    //下单需满足订单金额的消费才能使用积分
    private float minOrderPrice;

    //是否需要重新获取收货地址的状态
    private boolean needLoadAddress = true;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_shop_conform_order;
    }

    /**
     * No presenter is used: every request below is made directly through HttpManager from this
     * activity.
     */
    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Both address layouts get click handlers; loadReceiveAddress decides which one is
        // visible.
        addressYesLayout = findViewById(R.id.rl_shop_order_address_yes);
        addressYesLayout.setOnClickListener(this);
        addressNoLayout = findViewById(R.id.rl_shop_order_address_no);
        addressNoLayout.setOnClickListener(this);
        commodityDetailLayout = findViewById(R.id.rl_shop_commodity_detail_item);
        billLayout = findViewById(R.id.rl_shop_order_bill);
        billLayout.setOnClickListener(this);
        integralLayout = findViewById(R.id.rl_shop_order_integral);
        integralSwitch = findViewById(R.id.switch_use_integral);
        integralSwitch.setOnCheckedChangeListener(this);
        userNameView = findViewById(R.id.tv_shop_order_username);
        userPhoneView = findViewById(R.id.tv_shop_order_userphone);
        userAddressView = findViewById(R.id.tv_shop_order_useraddress);
        commodityNameView = findViewById(R.id.tv_commodity_name);
        commodityCountView = findViewById(R.id.tv_commodity_count);
        commodityPriceView = findViewById(R.id.tv_commodity_price);
        commoditySpecView = findViewById(R.id.tv_commodity_spec);
        integralValueView = findViewById(R.id.tv_shop_order_integral_value);
        integralRmbView = findViewById(R.id.tv_shop_order_integral_value_rmb);
        integralTextView = findViewById(R.id.tv_shop_order_integral_text);
        commodityPriceValueView = findViewById(R.id.tv_shop_order_commodity_price_value);
        freightValueView = findViewById(R.id.tv_shop_order_freight_value);
        integralUserValueView = findViewById(R.id.tv_shop_order_integral_user_value);
        realMoneyValueView = findViewById(R.id.tv_shop_order_commodity_reality_money_value);
        billValueView = findViewById(R.id.tv_shop_order_bill_value);
        TextView titleView = (TextView)findViewById(R.id.tv_title);
        titleView.setText(getResources().getString(R.string.shop_title_order));

        payButton = (Button)findViewById(R.id.btn_pay);
        payButton.setOnClickListener(this);
        commodityPicView = findViewById(R.id.iv_shop_commodity_item_pic);

        // The toolbar back arrow goes through the same exit confirmation as the system back key.
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Reads the good chosen on the previous screen; if none is stored, orderMoney stays 0 and
        // the good views keep their layout text.
        OrderGoodDetail item = OrderManager.getOrderManager().getGoodDetailManager().getOrderGoodDetail();
        if(item != null) {
            // The order amount is quantity times unit price, e.g. 3 × 12.5 = 37.5; it is the base
            // for the point cap and for every price shown.
            String goodName = item.name;
            float price = item.price;
            int count = item.number;
            String spec = item.spec;

            //商品的金额
            orderMoney = count * price;

            Glide.with(this).load(item.thumb).placeholder(R.drawable.default_peccancy_item_icon).into(commodityPicView);

            commodityNameView.setText(goodName);
            commodityCountView.setText("x" + count);
            commodityPriceView.setText("￥" + NumberFormatUtils.format(price));
            commoditySpecView.setText(spec);
        }
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back://回退
                showExitDialog();
                break;
            case R.id.btn_pay://付款
                // consigneeId stays 0 until an address loads or is picked, so no order can be sent
                // without one.
                if(consigneeId <= 0){
                    showToast("请新增收货地址");
                    break;
                }
                // Builds the request from fields filled by the address, invoice and point
                // callbacks; payMoney is whatever refreshPriceDisplay last computed.
                Order order = new Order();
                order.orderMoney = orderMoney;
                order.payMoney = payMoney;
                order.consigneeId = consigneeId;
                order.invoiceType = invoiceType;
                if(invoiceType == 2){
                    order.invoiceTitle = invoiceTitle;
                }
                // Points and their cash offset are sent only while the switch is on; otherwise the
                // order carries neither.
                if(integralSwitch.isChecked()){
                    order.points = points;
                    order.pointsOffset = integralDiscount;
                }
                // The goods list holds the single good from OrderManager, identified by its spec
                // id and quantity.
                OrderGoodDetail item = OrderManager.getOrderManager().getGoodDetailManager().getOrderGoodDetail();
                OrderGood good = new OrderGood();
                List<OrderGood> goodList = new ArrayList<OrderGood>();
                good.goodsSpecId = item.goodSpecId;
                good.number = item.number;
                goodList.add(good);
                order.goods = goodList;
                submitOrder(order);
                break;
            case R.id.rl_shop_order_address_yes:
                // Request code 100 brings the picked Receiver back to onActivityResult; the
                // current id goes along as the "id" extra.
                Intent intent = new Intent(context, MarketReceiveAddressListActivity.class);
                intent.putExtra("id", consigneeId);
                startActivityForResult(intent, 100);
                break;
            case R.id.rl_shop_order_address_no:
                // Adding an address returns no result, so setting the flag makes the next onResume
                // reload the list and take its first entry.
                needLoadAddress = true;
                startActivity(new Intent(context, MarketAddReceiveAddressActivity.class));
                break;
            case R.id.rl_shop_order_bill:
                // Request code 110 brings back billType and unitName; the current values are
                // passed in under the same keys.
                Intent billIntent = new Intent(context, MarketBillInfoActivity.class);
                billIntent.putExtra("billType", invoiceType);
                billIntent.putExtra("unitName", invoiceTitle);
                startActivityForResult(billIntent, 110);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Turning the switch on spends the cap computed in loadPointRule, and turning it off
        // spends none; the prices and their text sizes are then redrawn.
        if(isChecked){
            points = maxPoints;
        } else {
            points = 0;
        }
        refreshPriceDisplay();
        styleAmountViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //未成功返回时，按需重新加载收货地址
        if(resultCode != RESULT_OK){
            // On a non-OK return, addresses reload only when OrderManager's delete flag is set;
            // the flag is cleared first so it triggers a single reload.
            if(OrderManager.getOrderManager().isDeleteChooseAddress()){
                OrderManager.getOrderManager().setDeleteChooseAddress(false);
                loadReceiveAddress();
            }
        }
        // onActivityResult runs before onResume, so clearing needLoadAddress here keeps onResume
        // from replacing the picked address with the first one in the list.
        if(requestCode == 100 && data != null) {
            needLoadAddress = false;
            Receiver info = (Receiver)data.getSerializableExtra("receive_address");
            consigneeId = info.id;
            userNameView.setText(info.name);
            userPhoneView.setText(info.phone);
            // The district text has its commas removed before the street address is appended.
            userAddressView.setText(info.district.replace(",", "") + info.address);
        }
        if(requestCode == 110 && data != null) {
            // Coming back from the invoice screen turns the reload off, so onResume keeps the
            // address already chosen.
            needLoadAddress = false;
            invoiceType = data.getIntExtra("billType", 0);
            invoiceTitle = data.getStringExtra("unitName");
            billValueView.setText(invoiceTitle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // needLoadAddress starts true and stays true until an address or invoice result clears it,
        // so by default every resume refetches the addresses and, through them, the point rule.
        if(needLoadAddress){
            loadReceiveAddress();
        }
        // billNo is set only after an order was created, so this poll runs when the user comes
        // back to this screen after payment was started.
        if(!TextUtils.isEmpty(billNo)){
            queryOrderStatus();
        }
    }

    //返回显示提醒
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    //获取收货地址
    public void loadReceiveAddress(){
        FollowApi api = HttpManager.Companion.getInstance().create(FollowApi.class);
        api.getReceiveAddressList()
                .compose(bindToLifecycle())
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers())
                .subscribe(new BaseObserver<List<Receiver>>() {
                    @Override
                    protected void handleResult(BaseResponse<List<Receiver>> response) {
                        // Point rules are requested only after the address call succeeds; a failed
                        // address call leaves the point views at zero through showNoIntegral.
                        if(response.getResultCode() == 0) {
                            loadPointRule();

                            List<Receiver> list = response.getData();
                            // The first receiver in the list becomes the default; an empty list
                            // shows the add-address layout and resets consigneeId to 0, which
                            // blocks payment.
                            if (list != null && list.size() > 0) {
                                addressNoLayout.setVisibility(View.GONE);
                                addressYesLayout.setVisibility(View.VISIBLE);
                                userNameView.setText(list.get(0).name);
                                userPhoneView.setText(list.get(0).phone);
                                userAddressView.setText(list.get(0).district.replace(",", "") + list.get(0).address);
                                consigneeId = list.get(0).id;
                            } else {
                                addressNoLayout.setVisibility(View.VISIBLE);
                                addressYesLayout.setVisibility(View.GONE);
                                consigneeId = 0;
                            }

                        } else {
                            showNoIntegral();
                            showToast("" + response.getErrorMsg());
                        }
                    }
                });

    }

    //获取积分规则
    public void loadPointRule(){
        FollowApi api = HttpManager.Companion.getInstance().create(FollowApi.class);
        api.getPointRule()
                .compose(bindToLifecycle())
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers())
                .subscribe(new BaseObserver<PointRule>() {
                    @Override
                    protected void handleResult(BaseResponse<PointRule> response) {
                        if(response.getResultCode() == 0) {
                            // The balance comes from the locally stored user matching the saved
                            // token, not from this response.
                            String userToken = PrefUtils.getString("pref_token", "");
                            User user = ApiUserDb.getUser(context, userToken);
                            points = user.points;

                            PointRule info = response.getData();
                            // minOrderPrice, offsetProp (cash per point) and maxUsageProp (the
                            // fraction of orderMoney that points may cover) together bound how
                            // many points can be used.
                            minOrderPrice = info.minOrderPrice;
                            pointsRate = info.offsetProp;
                            float maxUsesPoints = info.maxUsageProp;

                            // The switch is usable only with a positive balance and an order
                            // strictly above minOrderPrice; an order equal to the minimum does not
                            // qualify.
                            if(points <= 0 || orderMoney <= minOrderPrice ){
                                integralSwitch.setEnabled(false);
                                integralTextView.setText(getResources().getString(R.string.shop_no_use_integral));
                            } else {
                                integralSwitch.setEnabled(true);
                                integralTextView.setText(getResources().getString(R.string.shop_use_integral));
                            }

                            // Compares the cash the balance is worth with the cash the order
                            // allows, and the smaller wins. E.g. 100 points at 0.5 are worth 50,
                            // while an order of 100 at 0.3 allows 30, so 30 is used and maxPoints
                            // becomes 30 / 0.5 = 60.
                            float userPointsRmbCanUse = CalcUtils.multiply(points, pointsRate);

                            float orderMoneyCanUse = CalcUtils.multiply(orderMoney, maxUsesPoints);
                            float useMoneyTemp = 0;
                            // Within this method integralDiscount is assigned only in this branch;
                            // refreshPriceDisplay recomputes it from points whenever the switch is
                            // on.
                            if(userPointsRmbCanUse > orderMoneyCanUse){
                                useMoneyTemp = orderMoneyCanUse;
                                integralDiscount = useMoneyTemp;
                            } else {
                                useMoneyTemp = userPointsRmbCanUse;
                            }
                            //最大的积分数
                            maxPoints = (int)(useMoneyTemp / pointsRate);
                            // The int cast truncates, so a cap of 29.9 at rate 0.5 gives 59
                            // points, not 59.8. From here on points is the amount to spend, no
                            // longer the balance.
                            points = maxPoints;

                            // An order at or below the minimum shows zero points and zero cash,
                            // and the usage text gets the minimum appended.
                            if(orderMoney > minOrderPrice) {
                                String integralValue = String.format(context.getResources().getString(R.string.shop_user_integral_count), points);
                                String integralRmbValue = String.format(context.getResources().getString(R.string.shop_user_integral_to_rmb_count), useMoneyTemp);
                                integralValueView.setText(integralValue);
                                integralRmbView.setText(integralRmbValue);
                            } else {
                                // The usage text was reset just above, so repeated loads on each
                                // resume do not stack the minimum suffix.
                                String integralTemp = "" + integralTextView.getText().toString();
                                String integralLimit = String.format(context.getResources().getString(R.string.shop_use_integral_tip), minOrderPrice);
                                integralTextView.setText(integralTemp + "(" + integralLimit + ")");

                                String integralValue = String.format(context.getResources().getString(R.string.shop_user_integral_count), 0);
                                String integralRmbValue = String.format(context.getResources().getString(R.string.shop_user_integral_to_rmb_count), 0.0f);
                                integralValueView.setText(integralValue);
                                integralRmbView.setText(integralRmbValue);
                            }

                            //打印运费和实际支付的钱等数据
                            refreshPriceDisplay();
                            // Styling runs after refreshPriceDisplay so the spans apply to the
                            // freshly set amount text.
                            styleAmountViews();

                        } else {
                            showNoIntegral();
                            showToast("" + response.getErrorMsg());
                        }
                    }
                });

    }

    /**
     * 根据使用积分的状态， 刷新付款金额的状态
     */
    private void refreshPriceDisplay() {
        //使用积分
        //判断当前积分、订单金额是否满足积分的使用
        if (points > 0 && orderMoney > minOrderPrice && integralSwitch.isChecked()) {
            // With points applied, the discount is points × pointsRate. E.g. 60 × 0.5 = 30, so an
            // order of 100 pays 100 − 30 + freight.
            integralDiscount = CalcUtils.multiply(points, pointsRate);
            payMoney = orderMoney - integralDiscount + freight;
            commodityPriceValueView.setText("￥" + NumberFormatUtils.format(orderMoney));
            freightValueView.setText("￥" + NumberFormatUtils.format(freight));
            integralUserValueView.setText("-￥" + NumberFormatUtils.format(integralDiscount));
            realMoneyValueView.setText("￥" + NumberFormatUtils.format(payMoney));
        } else {
            //不使用积分
            payMoney = orderMoney;
            // Without points, payMoney equals orderMoney and the discount row shows zero; this
            // payMoney is what the pay button sends.
            commodityPriceValueView.setText("￥" + NumberFormatUtils.format(orderMoney));
            freightValueView.setText("￥" + NumberFormatUtils.format(freight));
            integralUserValueView.setText("-￥" + NumberFormatUtils.format(0.0));
            realMoneyValueView.setText("￥" + NumberFormatUtils.format(payMoney));
        }
    }

    /**
     * Setting plain text drops earlier spans, so this must run after every price refresh for the
     * sizes to hold.
     */
    private void styleAmountViews() {
        styleAmountText(commodityPriceValueView);
        styleAmountText(integralUserValueView);
        styleAmountText(realMoneyValueView);
        styleAmountText(freightValueView);
        styleAmountText(commodityPriceView);
    }

    /**
     * Sets the currency prefix and the last three characters to 10 dp and the middle to 17 dp; a
     * leading minus makes the prefix two characters. For "￥12.50" (length 6) the spans cover 0–1,
     * 1–3 and 3–6. With fewer than prefixLength + 3 characters the middle span would end before it
     * starts.
     */
    public void styleAmountText(TextView textView) {
        int length = textView.getText().toString().length();
        int prefixLength = 1;
        if(textView.getText().toString().startsWith("-")) {
            prefixLength = 2;
        }

        Spannable sp = new SpannableString(textView.getText());
        sp.setSpan(new AbsoluteSizeSpan(10, true), 0, prefixLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(17, true), prefixLength, length - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(10, true), length - 3, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(sp);
    }

    //显示提示弹出框
    private void showExitDialog() {
        //提示是否退出提交订单
        final Dialog dialog = new Dialog(context, R.style.CustomLoadingDialog);
        // Confirming dismisses the dialog and finishes the screen, abandoning the order; cancel,
        // or the back key since the dialog is cancelable, only dismisses it.
        dialog.setContentView(R.layout.logout_confirm_dialog);
        dialog.setCancelable(true);
        ((TextView) dialog.findViewById(R.id.title)).setText(getResources()
                .getString(R.string.shop_tip_submit_order_exit));
        Button confirm = ((Button) dialog.findViewById(R.id.btn_confirm));
        confirm.setText(getResources().getString(R.string.shop_tip_exit_yes));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        Button cancel = ((Button) dialog.findViewById(R.id.btn_cancel));
        cancel.setText(getResources().getString(R.string.shop_tip_me_think));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //提交订单准备下单
    public void submitOrder(Order order){
        // The loading dialog stays up through createOrder and the pay-availability check; each
        // branch that ends the flow hides it.
        showLoading("正在操作...");
        // The Order is sent as a JSON string built by Gson, so its field names become the keys of
        // the request body.
        String body = new Gson().toJson(order);
        FollowApi api = HttpManager.Companion.getInstance().create(FollowApi.class);
        api.createOrder(body)
                .compose(bindToLifecycle())
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers())
                .subscribe(new BaseObserver<OrderResult>() {
                    @Override
                    protected void handleResult(BaseResponse<OrderResult> response) {
                        if (response.getResultCode() == 0) {
                            OrderResult order = response.getData();
                            // The order id is stored in OrderManager for openOrderDetail, and
                            // billNo is kept so that onResume can poll the payment status.
                            OrderManager.getOrderManager().setmOrderId(order.id);
                            billNo = order.billNO;
                            preparePayment(order.billNO);
                        } else {
                            hideLoading();
                            showToast("" + response.getErrorMsg());
                        }
                    }
                });
    }

    //检查支付是否可用，可用时获取微信支付参数
    private void preparePayment(final String billNo) {
        // Payment parameters are fetched only when the availability check returns code 0; on any
        // other code the loading dialog closes and the user stays here with the order already
        // created.
        IncomeApi.checkPayAvailable(getBaseContext(), new ResultCallback<IncomeResponse.Result>() {

            @Override
            public void onResult(IncomeResponse.Result incomeResultDes) {
                if (incomeResultDes.getCode() == 0) {
                    hideLoading();
                    payWithWechat(billNo);

                } else {
                    hideLoading();
                }
            }

        });
    }

    public void payWithWechat(String billNo) {
        FollowApi api = HttpManager.Companion.getInstance().create(FollowApi.class);
        api.getWechatPayParams(billNo)
                .compose(bindToLifecycle())
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers())
                .subscribe(new BaseObserver<WechatModel>(){
                    @Override
                    protected void handleResult(BaseResponse<WechatModel> response) {
                        // With parameters, the WeChat SDK is invoked if available and the screen
                        // stays open so onResume can poll when the user returns; with no data or
                        // an error code, the order detail screen opens instead.
                        if(response.getResultCode() == 0) {
                            if(response.getData() != null) {
                                if(WXAPIManager.getInstance().checkAvaliable()) {
                                    WXAPIManager.getInstance().wxPay(response.getData());
                                }
                                hideLoading();
                            } else {
                                openOrderDetail();
                            }
                        } else {
                            openOrderDetail();
                        }
                    }
                });
    }

    /**
     * Passes the stored order id as a string extra and finishes this screen, so going back from
     * the detail screen does not return here.
     */
    private void openOrderDetail(){
        hideLoading();
        Intent intent = new Intent(context, GoodOrderDetailActivity.class);
        intent.putExtra("orderId", String.valueOf(OrderManager.getOrderManager().getmOrderId()));
        startActivity(intent);
        finish();
    }

    /**
     * Fallback for a failed address or point-rule request: shows zero points and redraws the
     * prices from whatever state the fields hold.
     */
    private void showNoIntegral(){
        //积分信息展示
        String integralValue = String.format(context.getResources().getString(R.string.shop_user_integral_count), 0);
        String integralRmbValue = String.format(context.getResources().getString(R.string.shop_user_integral_to_rmb_count), 0.0f);
        integralValueView.setText(integralValue);
        integralRmbView.setText(integralRmbValue);

        //打印运费和实际支付的钱等数据
        refreshPriceDisplay();
        styleAmountViews();
    }

    //查询订单状态
    private void queryOrderStatus() {
        // Unlike the other requests, this one is not bound to the lifecycle; the order is looked
        // up by billNo.
        FollowApi api = HttpManager.Companion.getInstance().create(FollowApi.class);
        api.getOrderDetail("", billNo)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers())
                .subscribe(new BaseObserver<OrderDetail>() {
                    @Override
                    protected void handleResult(BaseResponse<OrderDetail> response) {
                        hideLoading();
                        if(response.getResultCode() == 0) {
                            OrderDetail info = response.getData();
                            // Only payStatus 1 moves on to the detail screen; any other status
                            // keeps the user here, and the next onResume asks again.
                            switch (info.payStatus) {
                                case 1:
                                    openOrderDetailWithCode(1);
                                    break;
                                default:
                                    break;
                            }

                        } else {
                            showToast("" + response.getErrorMsg());
                        }
                    }
                });
    }

    private void openOrderDetailWithCode(int code){
        // Opens the detail screen flagged as a WeChat payment result with the given code, then
        // finishes this screen.
        Intent intent = new Intent(context, GoodOrderDetailActivity.class);
        intent.putExtra("wxpay", true);
        intent.putExtra("code", code);
        startActivity(intent);
        finish();
    }
}
