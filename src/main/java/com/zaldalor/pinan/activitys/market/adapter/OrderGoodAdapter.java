/*
 * Lists the goods of one order in a RecyclerView, showing each line's thumbnail, name, quantity
 * and spec. It has the same list handling as the other adapters here: the list is held by
 * reference, replaced by setData (null becomes empty) and extended by addData. Rows are inflated
 * from the shared order goods layout and filled on every bind.
 */
package com.zaldalor.pinan.activitys.market.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.market.OrderItem;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class OrderGoodAdapter extends RecyclerView.Adapter{
    private final String TAG = "BbsImagesAdapter";
    private Context context;
    private List<OrderItem.OrderGoodModel> list;
    /**
     * The list must be non-null until setData or addData replaces it, because getItemCount reads
     * its size.
     */
    public OrderGoodAdapter(Context context, List<OrderItem.OrderGoodModel> list) {
        this.context = context;
        this.list = list;
        notifyItemInserted(0);
    }
    public void setData(List<OrderItem.OrderGoodModel> list) {
        if (list!=null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
        notifyDataSetChanged();
    }
    /**
     * Adds the new entries to the held list itself, so a list passed in earlier changes too.
     */
    public void addData(List<OrderItem.OrderGoodModel> list) {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        if (list!=null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayout =LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_good_item,null);
        return new MyViewHolder(itemLayout);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderItem.OrderGoodModel orderGoodModel = list.get(position);
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Unlike the product list, there is no URL tag check here, so Glide is asked to load the
        // image on every bind.
        Glide.with(context).load(orderGoodModel.thumb)
                .error(R.drawable.icon_error)
                .placeholder(R.drawable.icon_stub)
                .into(myViewHolder.mGoodImg);
        // The string concatenation turns a null field into the text "null" rather than throwing.
        myViewHolder.mGoodName.setText(""+orderGoodModel.name);
        myViewHolder.mGoodCount.setText(""+orderGoodModel.number);
        myViewHolder.mGoodSpec.setText(""+orderGoodModel.spec);
    }
    @Override
    public int getItemCount() {
        return list.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public ImageView mGoodImg;
        public TextView mGoodName;
        public TextView mGoodCount;
        public TextView mGoodSpec;
        public MyViewHolder(View itemView) {
            super(itemView);
            mGoodImg = (ImageView) itemView.findViewById(R.id.iv_good_img);
            mGoodName = (TextView) itemView.findViewById(R.id.tv_good_name);
            mGoodCount = (TextView) itemView.findViewById(R.id.tv_good_count);
            mGoodSpec = (TextView) itemView.findViewById(R.id.tv_good_spec);
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()){
            }
        }
    }
}
