/*
 * Shows the confirmation screen after an order is placed, using the order held in the OrderCache
 * singleton. Both ways out clear that cache and close the screen. The top option icon just leaves,
 * while the check-order button first opens GoodsOrderDetailActivity with the cached order's id.
 */
package com.zaldalor.shopmodule.order.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zaldalor.commonlibrary.base.AbsActivity;
import com.zaldalor.shopmodule.R;
import com.zaldalor.shopmodule.cache.OrderCache;

public class GoodsPurchaseSuccessActivity extends AbsActivity {

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_goods_purchase_success;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_option).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderCache.getInstance().clear();
                finish();
            }
        });
        findViewById(R.id.btn_check_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order id is read from the cache here, before clear() is called on it after
                // startActivity.
                Intent intent = new Intent(GoodsPurchaseSuccessActivity.this, GoodsOrderDetailActivity.class);
                intent.putExtra(GoodsOrderDetailActivity.Companion.getExtraOrderId(),
                        OrderCache.getInstance().getOrder().orderId);
                startActivity(intent);
                OrderCache.getInstance().clear();
                finish();
            }
        });

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("兑换成功");
    }

    /**
     * Nothing is loaded up front; the order id is read from OrderCache only when the check-order
     * button is tapped.
     */
    @Override
    protected void initData() {

    }
}
