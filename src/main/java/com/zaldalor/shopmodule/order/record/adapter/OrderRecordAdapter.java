/*
 * Shows the order history in a RecyclerView, one fixed-height card per order, built from that
 * order's first goods line. setOrders replaces the backing list and appendOrders adds another page
 * to it, and each one refreshes the whole list. Tapping a card opens GoodsOrderDetailActivity with
 * the order's bill number.
 */
package com.zaldalor.shopmodule.order.record.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.commonlibrary.utils.DensityUtils;
import com.zaldalor.shopmodule.R;
import com.zaldalor.shopmodule.bean.OrderDetailBean;
import com.zaldalor.shopmodule.order.detail.GoodsOrderDetailActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class OrderRecordAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Starts empty so getItemCount is 0 before any data arrives. setOrders swaps in the caller's
     * own list, and appendOrders then adds to that list.
     */
    private List<OrderDetailBean> orderDetails = new ArrayList<>();

    public OrderRecordAdapter(Context context) {
        this.context = context;
    }

    public void setOrders(List<OrderDetailBean> orders) {
        // A null list is ignored and the old rows stay, but an empty list does replace them and
        // clears the screen.
        if (orders == null) {
            return;
        }
        this.orderDetails = orders;
        notifyDataSetChanged();
    }

    public void appendOrders(List<OrderDetailBean> orders) {
        // Null or empty pages are ignored, so no refresh happens for them.
        if (orders == null || orders.size() == 0) {
            return;
        }
        orderDetails.addAll(orders);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated with no parent, so the layout root's own params are not applied;
        // bind sets explicit LayoutParams to make up for this.
        return new OrderViewHolder(View.inflate(context, R.layout.adapter_goods_order, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((OrderViewHolder) holder).bind(position, orderDetails.get(position));
    }

    @Override
    public int getItemCount() {
        return orderDetails.size();
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;

        private final TextView billNoView;
        private final TextView statusView;
        private final TextView goodsNameView;
        private final TextView goodsColorView;
        private final TextView goodsSizeView;
        private final TextView goodsPriceView;
        private final ImageView goodsImageView;

        public OrderViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.billNoView = (TextView) itemView.findViewById(R.id.tv_billNs);
            this.statusView = (TextView) itemView.findViewById(R.id.tv_status);
            this.goodsNameView = (TextView) itemView.findViewById(R.id.tv_goods_name);
            this.goodsColorView = (TextView) itemView.findViewById(R.id.tv_goods_color);
            this.goodsSizeView = (TextView) itemView.findViewById(R.id.tv_goods_size);
            this.goodsPriceView = (TextView) itemView.findViewById(R.id.tv_goods_price);
            this.goodsImageView = (ImageView) itemView.findViewById(R.id.iv_goods_image);
        }

        /**
         * Each bind gives the card full width and a height of 150dp, converted to pixels for the
         * device density. The position argument is not used.
         */
        public void bind(int position, final OrderDetailBean orderDetail) {
            // set layout style
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(context, 150.0F));
            itemView.setLayoutParams(params);

            billNoView.setText("订单编号:" + orderDetail.billNo);
            // payStatus 0, 1 and 2 map to their own labels; any other value keeps the default
            // label set here.
            String orderStatus = "交易失败";
            if (orderDetail.payStatus == 0) {
                orderStatus = "待支付";
            } else if (orderDetail.payStatus == 1) {
                orderStatus = "交易成功";
            } else if (orderDetail.payStatus == 2) {
                orderStatus = "支付失败";
            }
            statusView.setText(orderStatus);

            // Only the first entry of goodsOrderList is shown, so every order must have at least
            // one goods line.
            goodsNameView.setText(orderDetail.goodsOrderList.get(0).name);
            // Both spec views are cleared first, because a recycled holder may still show text
            // from a previous order.
            goodsColorView.setText("");
            goodsSizeView.setText("");
            if (!TextUtils.isEmpty(orderDetail.goodsOrderList.get(0).spec)) {
                // spec is split on semicolons, with the first part going to the colour view and a
                // second part, if present, to the size view. For example, "Red;XL" gives Red and
                // XL, while "Red" leaves the size blank.
                String[] spec = orderDetail.goodsOrderList.get(0).spec.split(";");
                goodsColorView.setText(spec[0]);
                if (spec.length > 1) {
                    goodsSizeView.setText(spec[1]);
                }
            }

            // Drops a trailing ".0" so whole-number prices read as integers: 120.0 becomes 120,
            // while 120.5 stays as it is.
            String price = String.valueOf(orderDetail.goodsOrderList.get(0).price);
            if (price.endsWith(".0")) {
                price = price.substring(0, price.length() - 2);
            }
            goodsPriceView.setText(price + "积分");

            // Loads the first goods thumbnail as a bitmap. Both the source and the transformed
            // image are cached on disk, and a placeholder shows until the load finishes.
            Glide.with(context).load(orderDetail.goodsOrderList.get(0).thumb)
                    .asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(context.getResources().getDrawable(R.mipmap.ic_default_global_rectangle))
                    .into(goodsImageView);
            // A new listener is set on each bind so the click uses this row's bill number. It is
            // passed under the same extra key that the purchase success screen uses for the order
            // id.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodsOrderDetailActivity.class);
                    intent.putExtra(GoodsOrderDetailActivity.Companion.getExtraOrderId(), orderDetail.billNo);
                    context.startActivity(intent);
                }
            });
        }
    }
}
