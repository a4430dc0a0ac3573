/*
 * Shows one market order's detail and lets the user pay for it or cancel it. Each onResume reads
 * billNo and orderId from the launching intent, or takes the order id saved in OrderManager when
 * the "wxpay" extra is set, and then calls loadOrderDetail. That call fetches the order and fills
 * the status, goods, invoice, consignee, price and order-info views, then resizes the price texts.
 * The pay button sends the billNo from the latest response to requestWechatPay and hands the
 * returned model to WXAPIManager. A confirmed cancel calls cancelOrder, which reloads the detail
 * on success, and tapping the goods row opens its detail page with goodsId.
 */
package com.zaldalor.pinan.activitys.market;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldalor.basemodule.wxapi.WXAPIManager;
import com.zaldalor.basemodule.wxapi.WechatModel;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.api.FollowApi;
import com.zaldalor.pinan.bean.market.OrderDetail;
import com.zaldalor.pinan.bean.market.Receiver;
import com.zaldalor.pinan.manager.OrderManager;
import com.zaldalor.pinan.utils.NumberFormatUtils;
import com.zaldalor.pinan.utils.PinanApplication;
import com.bumptech.glide.Glide;

public class GoodOrderDetailActivity extends BaseMvpActivity implements OnClickListener {
    private String billNo; // 账单编号
    private String orderId;// 订单Id
    /**
     * 物品编号
     */
    private int goodsId;
    private TextView statusText;
    private Button payButton;
    private RelativeLayout commodityItemLayout;
    private RelativeLayout billHeaderLayout;
    private TextView cancelText;
    private TextView usernameText;
    private TextView userPhoneText;
    private TextView userAddressText;
    private TextView commodityNameText;
    private TextView commodityCountText;
    private TextView commodityPriceText;
    private TextView commoditySpecText;
    private TextView commodityPriceValueText;
    private TextView freightValueText;
    private TextView integralValueText;
    private TextView realMoneyValueText;
    private TextView billValueText;
    private TextView billHeaderValueText;
    private TextView orderNoText;
    private TextView wxNoText;
    private TextView createTimeText;
    private TextView payTimeText;
    private ImageView commodityPicView;
    private ImageView rightIconView;
    /**
     * Holds this activity for use inside the anonymous observers and listeners, where a bare this
     * would mean the inner object.
     */
    private GoodOrderDetailActivity activity = this;
    private boolean goodsClicked = false;

    /**
     * Returns no presenter; every request on this screen is made directly from the activity.
     */
    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Looks up each view once and registers this activity as click handler for the pay button,
        // goods row, cancel text and back icon, so all of their clicks arrive in onClick.
        statusText = (TextView) findViewById(R.id.tv_shop_order_status);
        payButton = (Button) findViewById(R.id.btn_pay);
        payButton.setOnClickListener(this);
        commodityItemLayout = (RelativeLayout) findViewById(R.id.include_shop_commodity_detail_item);
        commodityItemLayout.setOnClickListener(this);
        billHeaderLayout = (RelativeLayout) findViewById(R.id.rl_shop_bill_header);
        cancelText = (TextView) findViewById(R.id.tv_order_cancel);
        cancelText.setOnClickListener(this);
        usernameText = (TextView) findViewById(R.id.tv_shop_order_username);
        userPhoneText = (TextView) findViewById(R.id.tv_shop_order_userphone);
        userAddressText = (TextView) findViewById(R.id.tv_shop_order_useraddress);
        commodityNameText = (TextView) findViewById(R.id.tv_commodity_name);
        commodityCountText = (TextView) findViewById(R.id.tv_commodity_count);
        commodityPriceText = (TextView) findViewById(R.id.tv_commodity_price);
        commoditySpecText = (TextView) findViewById(R.id.tv_commodity_spec);
        commodityPriceValueText = (TextView) findViewById(R.id.tv_shop_order_commodity_price_value);
        freightValueText = (TextView) findViewById(R.id.tv_shop_order_freight_value);
        integralValueText = (TextView) findViewById(R.id.tv_shop_order_integral_user_value);
        realMoneyValueText = (TextView) findViewById(R.id.tv_shop_order_commodity_reality_money_value);
        orderNoText = (TextView) findViewById(R.id.tv_shop_order_no);
        wxNoText = (TextView) findViewById(R.id.tv_shop_order_wx_no);
        createTimeText = (TextView) findViewById(R.id.tv_shop_order_createtime);
        payTimeText = (TextView) findViewById(R.id.tv_shop_order_pay_time);
        billValueText = (TextView) findViewById(R.id.tv_shop_order_bill_value);
        billHeaderValueText = (TextView) findViewById(R.id.tv_shop_order_bill_header_value);
        //设置title
        TextView titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(getResources().getString(R.string.shop_title_order_detail));
        rightIconView = (ImageView) findViewById(R.id.ic_right);
        // The title bar's right icon keeps its space but is hidden on this screen.
        rightIconView.setVisibility(View.INVISIBLE);
        commodityPicView = (ImageView) findViewById(R.id.iv_shop_commodity_item_pic);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        loadOrderDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                ((PinanApplication) getApplication()).clearSubmitOrderActivity();
                finish();
                break;
            case R.id.btn_pay:
                goodsClicked = false;
                // billNo here is the value taken from the last loaded response, which replaces the
                // intent extra once a load succeeds.
                payOrder(billNo);
                break;
            case R.id.rl_shop_order_address_yes:
                // Request code 100 is the one onActivityResult checks before taking the chosen
                // address.
                startActivityForResult(new Intent(activity, MarketReceiveAddressListActivity.class), 100);
                break;
            case R.id.rl_shop_order_address_no:
                startActivity(new Intent(activity, MarketAddReceiveAddressActivity.class));
                break;
            case R.id.include_shop_commodity_detail_item:
                goodsClicked = true;
                Intent intent = new Intent(activity, GoodDetailsActivity.class);
                intent.putExtra("goodsId", goodsId);
                startActivity(intent);
                break;
            case R.id.tv_order_cancel:
                showCancelDialog();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Calls the same application cleanup as the back icon, after the default back handling.
        super.onBackPressed();
        ((PinanApplication) getApplication()).clearSubmitOrderActivity();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so coming back from payment, goods detail or the address pages
        // reloads the order.
        billNo = getIntent().getStringExtra("billNo");
        // A WeChat pay return reads the order id from OrderManager. Any other launch must carry a
        // numeric "orderId" extra, stored here so a later pay return can find it. Long.parseLong
        // throws on a missing or non-numeric value.
        if (getIntent().getBooleanExtra("wxpay", false)) {
            orderId = String.valueOf(OrderManager.getOrderManager().getmOrderId());
        } else {
            orderId = getIntent().getStringExtra("orderId");
            OrderManager.getOrderManager().setmOrderId(Long.parseLong(orderId));
        }
        // initData only calls loadOrderDetail, so each resume sends a fresh detail request.
        initData();
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_shop_order_detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with request code 100 and non-null data fills the consignee
        // views from the Receiver in the "receive_address" extra.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                if (data != null) {
                    Receiver receiver = (Receiver)
                            data.getSerializableExtra("receive_address");
                    usernameText.setText(receiver.name);
                    userPhoneText.setText(receiver.phone);
                    userAddressText.setText(receiver.address);
                }
            }
        }
    }

    /**
     * 加载订单详情
     */
    public void loadOrderDetail() {
        // The loading indicator is hidden first thing in handleResult.
        showLoading("正在加载...");
        // Sends the current orderId and billNo; the subscription is tied to the activity lifecycle
        // through bindToLifecycle from the base class.
        HttpManager.Companion.getInstance().create(FollowApi.class).getOrderDetail(orderId, billNo)
                .compose(bindToLifecycle())
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers())
                .subscribe(new BaseObserver<OrderDetail>() {
                    @Override
                    protected void handleResult(BaseResponse<OrderDetail> responseDataBean) {
                        hideLoading();
                        // A result code of 0 means success; any other code shows the server
                        // message and leaves the order views as they were, apart from the price
                        // restyling below.
                        if (responseDataBean.getResultCode() == 0) {
                            OrderDetail orderDetail = responseDataBean.getData();
                            // Only the first goods entry is shown; an empty goods list would throw
                            // here.
                            OrderDetail.OrderGood orderGood = orderDetail.goods.get(0);
                            // The goods id is narrowed to int for the extra passed to the goods
                            // detail page.
                            goodsId = (int) orderGood.goodsId;
                            OrderDetail.ConsigneeModel consignee = orderDetail.consignee;
                            //支付状态
                            if (orderDetail.payStatus == 1) {
                                cancelText.setVisibility(View.INVISIBLE);
                                //订单状态
                                switch (orderDetail.orderStatus) {
                                    case 0:
                                        statusText.setText("已支付");
                                        setStatusIcon(R.drawable.ic_order_status_yes_pay_gray);
                                        payButton.setVisibility(View.GONE);
                                        break;
                                    case 1:
                                        statusText.setText("已发货");
                                        setStatusIcon(R.drawable.ic_order_status_send_goods_gray);
                                        payButton.setVisibility(View.GONE);
                                        break;
                                    case 2:
                                        statusText.setText("已完成");
                                        setStatusIcon(R.drawable.ic_order_status_complate_gray);
                                        payButton.setVisibility(View.GONE);
                                        break;
                                    case 3:
                                        statusText.setText("已取消");
                                        setStatusIcon(R.drawable.ic_order_status_cancel_gray);
                                        payButton.setVisibility(View.GONE);
                                        break;
                                }
                            } else if (orderDetail.payStatus == 0 || orderDetail.payStatus == 2) {
                                //订单状态
                                switch (orderDetail.orderStatus) {
                                    case 0:
                                    case 1:
                                        statusText.setText("待支付");
                                        setStatusIcon(R.drawable.ic_order_status_no_pay_gray);
                                        payButton.setVisibility(View.VISIBLE);
                                        cancelText.setVisibility(View.VISIBLE);
                                        break;
                                    case 2:
                                        statusText.setText("已完成");
                                        setStatusIcon(R.drawable.ic_order_status_complate_gray);
                                        cancelText.setVisibility(View.INVISIBLE);
                                        payButton.setVisibility(View.GONE);
                                        break;
                                    case 3:
                                        statusText.setText("已取消");
                                        setStatusIcon(R.drawable.ic_order_status_cancel_gray);
                                        cancelText.setVisibility(View.INVISIBLE);
                                        payButton.setVisibility(View.GONE);
                                        break;
                                }
                            }

                            String commidityName = orderGood.name;// 物品名称
                            float commidityPrice = orderGood.price; // 物品价格
                            int commidityCount = orderGood.number;// 数量
                            String commiditySpec = orderGood.spec;// 物品规格
                            // Replaces billNo with the server's value so a later pay click uses
                            // it.
                            billNo = orderDetail.billNO;

                            // Loads the goods thumbnail, showing a default icon until it arrives.
                            Glide.with(activity).load(orderGood.thumb).placeholder(R.drawable
                                    .default_peccancy_item_icon).into(commodityPicView);
                            commodityNameText.setText(commidityName);
                            commodityCountText.setText("x" + commidityCount);
                            // The price starts with a currency sign so that formatPriceText can
                            // size that first character separately.
                            commodityPriceText.setText("￥" + NumberFormatUtils.format(commidityPrice));
                            commoditySpecText.setText(commiditySpec);

                            //发票信息
                            switch (orderDetail.invoiceType) {
                                case 0:
                                    billValueText.setText("不开发票");
                                    billHeaderLayout.setVisibility(View.GONE);
                                    break;
                                case 1:
                                    billValueText.setText("纸质发票");
                                    billHeaderValueText.setText("个人");
                                    break;
                                case 2:
                                    billValueText.setText("纸质发票");
                                    billHeaderValueText.setText(orderDetail.invoiceTitle);
                                    break;

                            }

                            //收货人信息
                            if (consignee != null) {
                                usernameText.setText(consignee.name);
                                userPhoneText.setText(consignee.phone);
                                userAddressText.setText(consignee.district.replace(",", "")
                                        + consignee.address);
                            }
                            // 价格信息
                            showPriceDetails(orderDetail);
                            // 订单信息
                            showOrderInfo(orderDetail);
                        } else {
                            showToast("" + responseDataBean.getErrorMsg());
                        }
                        // Runs after either branch and restyles whatever text the price views hold
                        // at that moment.
                        formatPriceViews();
                    }
                });
    }

    /**
     * Applies the size styling to the four summary amounts and to the goods unit price.
     */
    private void formatPriceViews() {
        formatPriceText(commodityPriceValueText);
        formatPriceText(integralValueText);
        formatPriceText(realMoneyValueText);
        formatPriceText(freightValueText);
        formatPriceText(commodityPriceText);
    }

    /**
     * Splits a price text into three size spans in dp: the sign (one character, or two when the
     * text starts with a minus) at 10, the middle at 17, and the last three characters at 10. For
     * "￥12.50" (length 6) this gives [0,1) at 10, [1,3) at 17 and [3,6) at 10. The text needs at
     * least four characters, or five with a minus, for the ranges to be valid.
     */
    public void formatPriceText(TextView textView) {
        int totalLength = textView.getText().toString().length();
        int unitLineEndIndex = 0;
        if (textView.getText().toString().startsWith("-")) {
            unitLineEndIndex = 2;
        } else {
            unitLineEndIndex = 1;
        }
        Spannable spannable = new SpannableString(textView.getText());
        int decimal = 10;
        int integer = 17;
        spannable.setSpan(new AbsoluteSizeSpan(decimal, true), 0, unitLineEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(integer, true),
                unitLineEndIndex, (totalLength - 3), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(decimal, true), (totalLength - 3),
                totalLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }

    /**
     * 显示取消订单确认对话框
     */
    private void showCancelDialog() {
        // Builds the confirm dialog from the shared logout confirm layout and replaces its title
        // with the cancel-order prompt; tapping outside or pressing back also closes it.
        final Dialog dialog = new Dialog(activity, R.style.CustomLoadingDialog);
        dialog.setContentView(R.layout.logout_confirm_dialog);
        dialog.setCancelable(true);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        title.setText(getResources().getString(R.string.shop_tip_cancel_order));
        Button confirmBtn = (Button) dialog.findViewById(R.id.btn_confirm);
        confirmBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                // 取消订单
                cancelOrder(orderId);
            }
        });
        // The dialog's cancel button only closes the dialog.
        Button quitBtn = (Button) dialog.findViewById(R.id.btn_cancel);
        quitBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void cancelOrder(String id) {
        // Sends the order id with an empty second argument; on success the detail is reloaded so
        // the screen shows the new status, otherwise the server message is shown.
        HttpManager.Companion.getInstance().create(FollowApi.class).cancelOrder(id, "")
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void handleResult(BaseResponse<String> responseDataBean) {
                        hideLoading();
                        if (responseDataBean.getResultCode() == 0) {
                            loadOrderDetail();
                        } else {
                            showToast("" + responseDataBean.getErrorMsg());
                        }
                    }
                });
    }

    public void payOrder(String billNo) {
        // Requests WeChat pay parameters for the bill. They are handed to the app only when the
        // result code is 0, the data is present and WXAPIManager reports WeChat available, and the
        // indicator is hidden after each handled response.
        showLoading("正在支付...");
        HttpManager.Companion.getInstance().create(FollowApi.class)
                .requestWechatPay(billNo)
                .compose(bindToLifecycle())
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers())
                .subscribe(new BaseObserver<WechatModel>() {
                    @Override
                    protected void handleResult(BaseResponse<WechatModel> response) {
                        if (response.getResultCode() == 0) {
                            WechatModel payModel = response.getData();
                            if (payModel != null && WXAPIManager.getInstance().checkAvaliable()) {
                                WXAPIManager.getInstance().wxPay(payModel);
                            }
                        }
                        hideLoading();
                    }
                });
    }

    private void setStatusIcon(int iconRes) {
        Drawable drawable = getResources().getDrawable(iconRes);
        // setCompoundDrawables draws nothing unless bounds are set, so they are set to the
        // drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        statusText.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 显示价格信息
     */
    private void showPriceDetails(OrderDetail orderDetail) {
        // Each amount (goods total, freight, points offset, amount paid) is prefixed with the
        // currency sign that formatPriceText later makes smaller.
        commodityPriceValueText.setText("￥" + NumberFormatUtils.format(orderDetail.orderMoney));
        freightValueText.setText("￥" + NumberFormatUtils.format(orderDetail.expressMoney));
        integralValueText.setText("￥" + NumberFormatUtils.format(orderDetail.pointsOffset));
        realMoneyValueText.setText("￥" + NumberFormatUtils.format(orderDetail.payMoney));
    }

    private void showOrderInfo(OrderDetail orderDetail) {
        // Fills each format string with the order's values, then hides the transaction id and pay
        // time rows when those values are null or empty.
        orderNoText.setText(getString(R.string.shop_order_number, orderDetail.billNO));
        wxNoText.setText(getString(R.string.shop_order_wx_no, orderDetail.transactionId));
        createTimeText.setText(getString(R.string.shop_order_create_time, orderDetail
                .createTime));
        payTimeText.setText(getString(R.string.shop_order_pay_money_time, orderDetail
                .payTime));
        if (TextUtils.isEmpty(orderDetail.transactionId)) {
            wxNoText.setVisibility(View.GONE);
        } else {
            wxNoText.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(orderDetail.payTime)) {
            payTimeText.setVisibility(View.GONE);
        } else {
            payTimeText.setVisibility(View.VISIBLE);
        }
    }

}
