/*
 * Renders a list of orders, each showing its number, a status label with an icon, the paid amount
 * and a nested ListView of its goods. The status text, icon and which of the pay, confirm-receipt
 * and cancel buttons show are chosen from payStatus and orderStatus. The buttons call back into
 * OrderListActivity (sendOrderAction, confirmCancel) or open GoodOrderDetailActivity with the
 * order id. Every bind builds a new OrderItemAdapter for the goods. setListViewHeight then sizes
 * the nested list to fit all of its rows.
 */
package com.zaldalor.pinan.activitys.market.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.market.GoodOrderDetailActivity;
import com.zaldalor.pinan.activitys.market.OrderListActivity;
import com.zaldalor.pinan.bean.market.OrderItem;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {
    /**
     * Typed as OrderListActivity rather than a plain Context because the button handlers call its
     * sendOrderAction and confirmCancel methods.
     */
    private OrderListActivity mContext;
    private LayoutInflater mInflater;
    private List<OrderItem> mTestItems;

    public OrderListAdapter(OrderListActivity context, List<OrderItem> testItems) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        if (testItems == null){
            this.mTestItems = new ArrayList<OrderItem>();
        }else {
            this.mTestItems = testItems;
        }
    }

    /**
     * The held list is cleared first, so passing the list returned by getData empties the adapter.
     */
    public void setData(List<OrderItem> testItems){
        mTestItems.clear();
        if (testItems!=null&&testItems.size()>0) {
            mTestItems.addAll(testItems);
        }
        notifyDataSetChanged();
    }

    public List<OrderItem> getData(){
        return mTestItems;
    }

    /**
     * The argument must be non-null, since the loop iterates over it directly.
     */
    public void addData(List<OrderItem> testItems){
        for (OrderItem notify:testItems) {
            mTestItems.add(notify);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the id of the last loaded order, or 0 when none are loaded.
     */
    public long getLastId(){
        return mTestItems!=null&&mTestItems.size()>0?mTestItems.get(mTestItems.size()-1).id:0;
    }

    @Override
    public int getCount() {
        return mTestItems.size();
    }

    @Override
    public OrderItem getItem(int position) {
        return mTestItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder vh;
        // Row views are reused, so every field below must be set on each bind or an older order's
        // state would remain visible.
        if(convertView == null){
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.order_item, null);

            vh.mOrderNo = (TextView) convertView.findViewById(R.id.tv_order_no);
            vh.mOrderStatus = (TextView)convertView.findViewById(R.id.tv_order_status);
            vh.mPrice = (TextView)convertView.findViewById(R.id.tv_price);
            vh.mConfirmOrderStatus = (TextView)convertView.findViewById(R.id.btn_confirm_order_status);
            vh.mCancelOrder = (TextView)convertView.findViewById(R.id.btn_cancel_order);
            vh.mGoodList = (ListView)convertView.findViewById(R.id.rv_good_list);
            vh.root = (LinearLayout) convertView.findViewById(R.id.ll_root);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder)convertView.getTag();
        }
        final OrderItem item = getItem(position);
        vh.mOrderNo.setText("订单号:"+item.billNO);
        Drawable orderStatusDraw = null;
        // These resets are the fallback for combinations not matched below. For example, payStatus
        // 2, or payStatus 1 with orderStatus 5, leaves an empty label with no icon and both
        // buttons hidden.
        vh.mOrderStatus.setText("");
        vh.mCancelOrder.setVisibility(View.GONE);
        vh.mConfirmOrderStatus.setVisibility(View.GONE);
        // When paid, orderStatus 0 to 3 select paid, shipped, completed or cancelled. Only shipped
        // shows a button, which confirms receipt.
        if (item.payStatus == 1) {
            switch (item.orderStatus){
                case 0:
                    vh.mOrderStatus.setText("已支付");
                    vh.mCancelOrder.setVisibility(View.GONE);
                    vh.mConfirmOrderStatus.setVisibility(View.GONE);
                    orderStatusDraw = mContext.getResources().getDrawable(R.drawable.ic_order_status_yes_pay);
                    break;
                case 1:
                    orderStatusDraw = mContext.getResources().getDrawable(R.drawable.ic_order_status_send_goods);
                    vh.mCancelOrder.setVisibility(View.GONE);
                    vh.mOrderStatus.setText("已发货");
                    vh.mConfirmOrderStatus.setVisibility(View.VISIBLE);
                    vh.mConfirmOrderStatus.setText("确认收货");
                    // Listeners are assigned anew on each bind so they capture this row's item. A
                    // button hidden on a later bind keeps its old listener, but it cannot be
                    // tapped.
                    vh.mConfirmOrderStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mContext.sendOrderAction(""+item.id);
                        }
                    });
                    break;
                case 2:
                    orderStatusDraw = mContext.getResources().getDrawable(R.drawable.ic_order_status_complate);
                    vh.mOrderStatus.setText("已完成");
                    vh.mCancelOrder.setVisibility(View.GONE);
                    vh.mConfirmOrderStatus.setVisibility(View.GONE);
                    break;
                case 3:
                    orderStatusDraw = mContext.getResources().getDrawable(R.drawable.ic_order_status_cancel);
                    vh.mOrderStatus.setText("已取消");
                    vh.mCancelOrder.setVisibility(View.GONE);
                    vh.mConfirmOrderStatus.setVisibility(View.GONE);
                    break;
            }
        }else if(item.payStatus==0||item.payStatus==3){
            if (item.orderStatus == 3){
                vh.mOrderStatus.setText("已取消");
                orderStatusDraw = mContext.getResources().getDrawable(R.drawable.ic_order_status_cancel);
                vh.mCancelOrder.setVisibility(View.GONE);
                vh.mConfirmOrderStatus.setVisibility(View.GONE);
            }else {
                orderStatusDraw = mContext.getResources().getDrawable(R.drawable.ic_order_status_no_pay);
                vh.mOrderStatus.setText("待支付");
                vh.mCancelOrder.setVisibility(View.VISIBLE);
                vh.mConfirmOrderStatus.setVisibility(View.VISIBLE);
                vh.mConfirmOrderStatus.setText("去支付");
                vh.mConfirmOrderStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orderDetail("" + item.id);
                    }
                });
                vh.mCancelOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.confirmCancel("" + item.id);
                    }
                });
            }
        }
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its intrinsic minimum size.
        if (orderStatusDraw != null) {
            orderStatusDraw.setBounds(0,0,orderStatusDraw.getMinimumWidth(),orderStatusDraw.getMinimumHeight());
        }
        // A null drawable here also clears any icon left on a reused row.
        vh.mOrderStatus.setCompoundDrawables(orderStatusDraw,null,null,null);
        vh.mPrice.setText(""+item.payMoney);
        // A null goods list is accepted, since OrderItemAdapter swaps it for an empty one.
        OrderItemAdapter orderGoodAdapter = new OrderItemAdapter(mContext, item.goods);
        vh.mGoodList.setAdapter(orderGoodAdapter);
        // Must follow setAdapter, because setListViewHeight reads the adapter back and casts it to
        // OrderItemAdapter.
        setListViewHeight(vh.mGoodList);
        // Tapping the row or any of its goods opens the same order detail screen.
        vh.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderDetail(""+item.id);
            }
        });
        vh.mGoodList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                orderDetail(""+item.id);
            }
        });
        return convertView;
    }

    public class ViewHolder{
        public TextView mOrderNo;
        public TextView mOrderStatus;
        public TextView mPrice;
        public TextView mConfirmOrderStatus;
        public TextView mCancelOrder;
        public ListView mGoodList;
        public LinearLayout root;
    }

    /**
     * Sets the nested ListView's height to the sum of all its rows so it shows every item at once
     * inside the outer list.
     */
    private void setListViewHeight(ListView pull) {
        int totalHeight = 0;
        OrderItemAdapter adapter = (OrderItemAdapter) pull.getAdapter();
        int len = adapter.getCount();
        for (int i = 0, len1 = len; i < len1; i++) {
            View listItem = adapter.getView(i,null,pull);
            // Passing 0 for both specs measures the row with no size limit, giving its natural
            // height.
            listItem.measure(0, 0);// 测量项的大小
            totalHeight += listItem.getMeasuredHeight();
        }
        android.view.ViewGroup.LayoutParams params = pull.getLayoutParams();
        // For example, three rows of 80 px with a 1 px divider give 240 + 1 × 2 = 242 px. With no
        // goods the divider term is negative, so the height becomes minus the divider height.
        params.height = totalHeight
                + (pull.getDividerHeight() * (pull.getCount() - 1));
        pull.setLayoutParams(params);
    }

    /**
     * The id travels as a String extra named "orderId", which is why callers prepend "" to the
     * numeric id.
     */
    private void orderDetail(String orderId){
        Intent intent = new Intent(mContext,GoodOrderDetailActivity.class);
        intent.putExtra("orderId",orderId);
        mContext.startActivity(intent);
    }
}
