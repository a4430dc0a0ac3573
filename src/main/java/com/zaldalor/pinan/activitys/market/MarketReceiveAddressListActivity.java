/*
 * Shows the user's delivery addresses in a pull-to-refresh list and opens the add screen while
 * fewer than three exist. loadAddresses fetches the list from FollowApi, stores its size in
 * addressCount and hands the items to MarketReceiveAddressAdapter. It runs on every onResume, so
 * coming back from the add screen reloads the list, and again on each pull to refresh.
 * deleteAddress sends the delete request and, on success, lowers addressCount and redraws the
 * adapter. MarginItemDecoration spaces the rows.
 */
package com.zaldalor.pinan.activitys.market;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.api.FollowApi;
import com.zaldalor.pinan.bean.market.Receiver;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表
 */
public class MarketReceiveAddressListActivity extends BaseMvpActivity implements SwipeRefreshLayout.OnRefreshListener
        , View.OnClickListener {
    private ImageView backButton;
    private Button addButton;
    private MarketReceiveAddressListActivity activity = this;
    private RecyclerView addressList; //收货地址列表
    private SwipeRefreshLayout refreshLayout;//下拉刷新控件
    private MarketReceiveAddressAdapter adapter;
    /**
     * Passed straight to the adapter; it is 0 when the caller sends no "id" extra.
     */
    private long sourceId;//从上个页面传入的id
    /**
     * Set from each successful load, lowered on each successful delete, and compared against 3
     * before the add screen opens.
     */
    private int addressCount = 0;//地址数量

    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        sourceId = getIntent().getLongExtra("id",0);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(R.string.shop_receive_address));
        addButton = (Button) findViewById(R.id.btn_address_save);
        addButton.setOnClickListener(this);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.layout_refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.bg_blue,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        initAddressList();
    }

    @Override
    protected void initData() {
        loadAddresses();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_address_save:
                // With addressCount at 3 or more, a toast is shown instead of opening the add
                // screen; e.g. after a load returning 2 addresses, the button still opens it.
                if (addressCount >= 3) {
                    showToast(getResources().getString(R.string.shop_receive_address_max));
                } else {
                    Intent intent = new Intent(this, MarketAddReceiveAddressActivity.class);
                    // The new address appears because onResume reloads the list when this screen
                    // comes back.
                    startActivityForResult(intent, 123);
                }
                break;
            default:
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initData only triggers loadAddresses, so each resume refetches the list from the server.
        initData();
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_shop_recesive_address_list;
    }

    /**
     * 初始化收货地址列表
     */
    private void initAddressList() {
        addressList = (RecyclerView) super.findViewById(R.id.v7_shop_receive_address_list);
        int margin = getResources().getDimensionPixelSize(R.dimen.illgeal_item_margin);
        addressList.addItemDecoration(new MarginItemDecoration(margin));
        addressList.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        addressList.setHasFixedSize(true);
        addressList.setLayoutManager(layoutManager);
        // The adapter starts with no data; fillAddressList supplies the items once loadAddresses
        // succeeds.
        adapter = new MarketReceiveAddressAdapter(this,null,sourceId);
        addressList.setAdapter(adapter);
    }

    /**
     * 填充地址列表
     * @param receivers 地址数据
     */
    private void fillAddressList(List<Receiver> receivers){
        // A null or empty list clears the adapter's current items.
        adapter.addDatas(null != receivers ? receivers : new ArrayList<Receiver>());
    }


    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        loadAddresses();
    }

    /**
     * 隐藏刷新
     */
    private void hideRefreshing() {
        // post runs the change through the view's message queue on the UI thread instead of
        // setting it directly.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 显示刷新
     */
    private void showRefreshing() {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
    }

    /**
     * 查询地址列表
     */
    public void loadAddresses(){
        // The spinner is shown on every load, including the one from each onResume, and hidden as
        // soon as any response arrives, whatever its result code.
        showRefreshing();
        HttpManager.Companion.getInstance().create(FollowApi.class)
                .getReceivers()
                .compose(bindToLifecycle())
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers())
                .subscribe(new BaseObserver<List<Receiver>>() {
                    @Override
                    protected void handleResult(BaseResponse<List<Receiver>> result) {
                        hideRefreshing();
                        if (result.getResultCode() == 0) {
                            List<Receiver> receivers = result.getData();
                            // When the server returns no addresses, addressCount becomes 0.
                            addressCount = null != receivers ? receivers.size() : 0;
                            fillAddressList(receivers);

                        }else{
                            showToast(""+result.getErrorMsg());
                        }

                    }
                });
    }

    /**
     * 删除地址
     * @param receiveId 要删除的地址id
     */
    public void deleteAddress(long receiveId){
        HttpManager.Companion.getInstance().create(FollowApi.class)
                .deleteReceiver(receiveId)
                .compose(bindToLifecycle())
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void handleResult(BaseResponse<String> result) {
                        if (result.getResultCode() == 0) {
                            // Lowering the count lets the add button's three-address limit allow a
                            // new entry after a delete.
                            addressCount--;
                            adapter.notifyDataSetChanged();
                        }else{
                            showToast(""+result.getErrorMsg());
                        }

                    }
                });
    }

    /**
     * 列表项间距
     */
    public class MarginItemDecoration extends RecyclerView.ItemDecoration {
        private int margin;

        public MarginItemDecoration(int margin) {
            this.margin = margin;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The first row gets no offset and every other row gets margin above and below; with a
            // margin of 10 px, rows 0 and 1 are 10 px apart and later neighbours 20 px, the bottom
            // of one plus the top of the next.
            int position = parent.getChildAdapterPosition(view);
            if (position != 0) {
                outRect.top = margin;
                outRect.bottom = margin;
            }

        }

    }

}
