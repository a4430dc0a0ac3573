/*
 * Displays an order's goods in a ListView, one row per OrderGoodModel with thumbnail, name,
 * quantity and spec. OrderListAdapter creates it for every order row it binds and then measures
 * its rows. The list given to the constructor is used directly, so setData and addData change the
 * caller's list. Rows reuse convertView and keep their child views in a ViewHolder tag.
 */
package com.zaldalor.pinan.activitys.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.market.OrderItem;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class OrderItemAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<OrderItem.OrderGoodModel> mTestItems;

    /**
     * A null list is swapped for an empty one, so getCount and getView never meet null.
     */
    public OrderItemAdapter(Context context, List<OrderItem.OrderGoodModel> testItems) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        if (testItems == null){
            this.mTestItems = new ArrayList<OrderItem.OrderGoodModel>();
        }else {
            this.mTestItems = testItems;
        }
        notifyDataSetChanged();
    }

    /**
     * The held list is cleared before copying, so the argument must be a different list object;
     * passing the result of getData would leave the adapter empty.
     */
    public void setData(List<OrderItem.OrderGoodModel> testItems){
        mTestItems.clear();
        if (testItems!=null&&testItems.size()>0) {
            mTestItems.addAll(testItems);
        }
        notifyDataSetChanged();
    }

    public List<OrderItem.OrderGoodModel> getData(){
        return mTestItems;
    }

    /**
     * The argument must be non-null, because the for-each loop iterates over it directly.
     */
    public void addData(List<OrderItem.OrderGoodModel> testItems){
        for (OrderItem.OrderGoodModel notify:testItems) {
            mTestItems.add(notify);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mTestItems.size();
    }

    @Override
    public OrderItem.OrderGoodModel getItem(int position) {
        return mTestItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are only stable while the list order does not
        // change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder vh;
        // A new row is inflated only when no recycled view is offered; a recycled row gets its
        // holder back from the tag set here.
        if(convertView == null){
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.order_item_good_item, null);

            vh.mGoodImg = (ImageView)convertView.findViewById(R.id.iv_good_img);
            vh.mGoodName = (TextView)convertView.findViewById(R.id.tv_good_name);
            vh.mGoodCount = (TextView)convertView.findViewById(R.id.tv_good_count);
            vh.mGoodSpec = (TextView)convertView.findViewById(R.id.tv_good_spec);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder)convertView.getTag();
        }

        OrderItem.OrderGoodModel orderGoodModel = getItem(position);
        // Glide requests the image again on every getView, including for recycled rows.
        Glide.with(mContext).load(orderGoodModel.thumb)
                .error(R.drawable.icon_error)
                .placeholder(R.drawable.icon_stub)
                .into(vh.mGoodImg);
        vh.mGoodName.setText(""+orderGoodModel.name);
        vh.mGoodCount.setText(""+orderGoodModel.number);
        vh.mGoodSpec.setText(""+orderGoodModel.spec);
        return convertView;
    }

    public class ViewHolder{
        public ImageView mGoodImg;
        public TextView mGoodName;
        public TextView mGoodCount;
        public TextView mGoodSpec;
    }
}
