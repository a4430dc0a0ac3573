/*
 * Shows the user's orders in a pull-to-refresh list, fetched from FollowApi in pages of at most 20
 * rows. Pull-to-refresh reloads from the first page with lastId 0. Load-more asks for the page
 * after the adapter's last id. Result handling replaces or appends rows, shows the no-data image
 * and turns load-more on or off. Cancelling (after a confirm dialog) and the order action both
 * call the server and, on success, ask the list to refresh again.
 */
package com.zaldalor.pinan.activitys.market;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldalor.basemodule.view.xlistview.XListView;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.market.adapter.OrderListAdapter;
import com.zaldalor.pinan.api.FollowApi;
import com.zaldalor.pinan.bean.market.OrderItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The activity is its own XListView listener, so refresh and load-more gestures arrive at
 * onRefresh and onLoadMore.
 */
public class OrderListActivity extends BaseMvpActivity implements XListView.IXListViewListener {
    private OrderListAdapter orderAdapter;
    private OrderListActivity self = this;
    /**
     * Upper bound on rows requested per page, sent with every list request.
     */
    private final int pageSize = 20;

    @BindView(R.id.xv_order_list)
    XListView mOrderListView;
    @BindView(R.id.iv_no_data)
    ImageView mIvNoData;
    @BindView(R.id.tv_title)
    TextView mTitle;

    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_order_list;
    }

    @Override
    protected void initData() {
        mTitle.setText("我的订单");
        // The adapter starts empty and loadOrders fills it later with setData or addData.
        orderAdapter = new OrderListAdapter(self, new ArrayList<OrderItem>());
        mIvNoData.setVisibility(View.GONE);
        mOrderListView.setPullRefreshEnable(true);
        // Load-more starts off and is turned on only after a non-empty page has been received.
        mOrderListView.setPullLoadEnable(false);
        mOrderListView.setXListViewListener(this);
        mOrderListView.setRefreshTime(formatRefreshTime());
        mOrderListView.setAdapter(orderAdapter);
    }

    // lastId 0 reloads the list from the start, any other value appends the next page
    private void loadOrders(final long lastId) {
        // The request is composed with bindToLifecycle, and applyIoSchedulers sets the threads it
        // runs on.
        HttpManager.Companion.getInstance().
                create(FollowApi.class)
                .getOrderList(lastId, pageSize)
                .compose(bindToLifecycle())
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers())
                .subscribe(new BaseObserver<List<OrderItem>>() {
                    @Override
                    protected void handleResult(BaseResponse<List<OrderItem>> response) {
                        // A result code of 0 is success. Any other code shows the server message
                        // and leaves the rows and the load-more flag as they were.
                        if (response.getResultCode() == 0) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                // Example: a refresh with lastId 0 replaces all rows with page
                                // one. A later load-more with lastId set to the adapter's last id
                                // appends the next page.
                                if (lastId == 0) {
                                    orderAdapter.setData(response.getData());
                                    mOrderListView.setPullLoadEnable(true);
                                } else {
                                    orderAdapter.addData(response.getData());
                                    mOrderListView.setPullLoadEnable(true);
                                }
                                mIvNoData.setVisibility(View.GONE);
                            } else {
                                // An empty first page, or an empty page while the adapter holds
                                // nothing, clears the list; an empty next page keeps the current
                                // rows and leaves load-more enabled.
                                if (lastId == 0 || orderAdapter.getData() == null || orderAdapter.getData().size() <= 0) {
                                    orderAdapter.setData(new ArrayList<OrderItem>());
                                    mOrderListView.setPullLoadEnable(false);
                                    mIvNoData.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // Concatenating with "" turns a null message into the text "null"
                            // instead of throwing.
                            showToast("" + response.getErrorMsg());
                        }

                        // Both stop calls run whatever the result, so the refresh or load-more
                        // indicator that started this request is ended.
                        mOrderListView.stopRefresh();
                        mOrderListView.stopLoadMore();
                    }
                });
    }

    @OnClick
    public void close() {
        finish();
    }

    @Override
    public void onRefresh(boolean b) {
        // Every refresh restarts from the first page. The boolean argument is not used.
        loadOrders(0L);
    }

    @Override
    public void onLoadMore() {
        // The next page is keyed by the adapter's last id, which loadOrders treats as an append as
        // long as it is not 0.
        loadOrders(orderAdapter.getLastId());
    }

    @Override
    public void onInitLastTime() {

    }

    private String formatRefreshTime() {
        // A fixed locale keeps the "MM-dd HH:mm" text from depending on the device's locale
        // settings.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }

    /**
     * Called only from the confirm button of the cancel dialog.
     */
    private void cancelOrder(String orderId) {
        showLoading("正在取消...");
        HttpManager.Companion.getInstance()
                .create(FollowApi.class)
                .cancelOrder(orderId, "")
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void handleResult(BaseResponse<String> response) {
                        // The loading dialog opened above is hidden before the result code is
                        // checked, so it closes on success and on failure alike.
                        hideLoading();
                        if (response.getResultCode() == 0) {
                            // On success the list is asked to refresh, so it reloads from the
                            // first page.
                            mOrderListView.startRefresh();
                        } else {
                            showToast("" + response.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * Same request-and-refresh flow as cancelOrder but with no confirmation step, and this request
     * is composed with bindToLifecycle.
     */
    public void sendOrderAction(String orderId) {
        showLoading("正在操作...");
        HttpManager.Companion.getInstance().
                create(FollowApi.class)
                .operateOrder(orderId, "")
                .compose(bindToLifecycle())
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void handleResult(BaseResponse<String> response) {
                        hideLoading();
                        if (response.getResultCode() == 0) {
                            mOrderListView.startRefresh();
                        } else {
                            showToast("" + response.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * Cancelling always goes through the confirmation dialog rather than calling the server
     * directly.
     */
    public void confirmCancel(String orderId) {
        showCancelDialog(orderId);
    }

    public void showCancelDialog(final String orderId) {
        final Dialog dialog = new Dialog(OrderListActivity.this, R.style.CustomLoadingDialog);
        dialog.setContentView(R.layout.logout_confirm_dialog);
        // Not cancelable, so only the two buttons below close the dialog.
        dialog.setCancelable(false);
        TextView tv_title = (TextView) dialog.findViewById(R.id.title);
        tv_title.setText(getResources().getString(R.string.confirm_cancel_order));
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The confirm dialog is dismissed before cancelOrder shows its loading dialog.
                dialog.dismiss();
                cancelOrder(orderId);
            }
        });
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen resumes the list is asked to refresh, so changes made elsewhere
        // show up.
        mOrderListView.startRefresh();
    }

}
