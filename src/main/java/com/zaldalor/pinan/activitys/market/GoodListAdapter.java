/*
 * Shows goods in a RecyclerView, each row with a Glide-loaded thumbnail, name, description and a
 * price split into whole and fractional parts. setData replaces the backing list and addData
 * appends to it, and each then refreshes every row. onBindViewHolder stores the bound Good as the
 * row root's tag, and MyViewHolder's click handler reads it back to open GoodDetailsActivity with
 * that good's id.
 */
package com.zaldalor.pinan.activitys.market;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.market.Good;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GoodListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = "BbsImagesAdapter";

    /**
     * Used both as the Glide request context and to start the details screen.
     */
    private Activity context;
    private List<Good> list;

    private static final int BASE_HEADER_VIEW_TYPE = -1 << 10;
    private static final int BASE_FOOTER_VIEW_TYPE = -1 << 11;

    public GoodListAdapter(Activity context, List<Good> list1) {
        this.context = context;
        this.list = list1;
        notifyItemInserted(0);
    }

    /**
     * A null argument becomes an empty list so getItemCount can still call size(). Otherwise the
     * caller's list is kept by reference, not copied.
     */
    public void setData(List<Good> list) {
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }
        notifyDataSetChanged();
    }

    /**
     * Appends into the current list, so a list passed to the constructor or to setData is itself
     * changed. A null argument adds nothing but still refreshes.
     */
    public void addData(List<Good> list) {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }

        if (list != null) {
            this.list.addAll(list);

        }

        notifyDataSetChanged();
    }


    public void addHeaderView(View headerView) {

    }

    public void addFooterView(View footerView) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating against the parent with attachToRoot false lets the item's XML layout params
        // take effect without adding the view twice.
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.good_item, parent,false);

        MyViewHolder myViewHolder = new MyViewHolder(itemLayout);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Good good = list.get(position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;

        //图片 (防止图片多次刷新)
        if (!good.thumb.equals(myViewHolder.mGoodImg.getTag(R.id.iv_good_img))) {
            Glide.with(context)
                    .load(good.thumb)
                    .placeholder(R.drawable.icon_stub)
                    .error(R.drawable.icon_empty)
                    .into(myViewHolder.mGoodImg);

            myViewHolder.mGoodImg.setTag(R.id.iv_good_img, good.thumb);
        }

        //商品名
        myViewHolder.mGoodName.setText(good.name + "");

        //商品简介
        myViewHolder.mGoodDesc.setText(good.desc + "");

        //价格
        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        // The "0.00" pattern always gives exactly two decimals, and US symbols force '.' as the
        // separator, so the split always has two parts. For example, 12.5 becomes "12.50", giving
        // "12" and ".50".
        String[] priceFloat = df.format(good.price).split("\\.");
        myViewHolder.mGoodPriceInt.setText(priceFloat[0]+ "");
        myViewHolder.mGoodPriceFloat.setText("." + priceFloat[1] + "");

        //商品
        myViewHolder.mGoodRoot.setTag(good);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public LinearLayout mGoodRoot;
        public ImageView mGoodImg;
        public TextView mGoodName;
        public TextView mGoodDesc;
        public TextView mGoodPriceInt;
        public TextView mGoodPriceFloat;

        public MyViewHolder(View itemView) {
            super(itemView);

            mGoodRoot = (LinearLayout) itemView.findViewById(R.id.fl_gooditem_root);
            mGoodRoot.setOnClickListener(this);
            mGoodImg = (ImageView) itemView.findViewById(R.id.iv_good_img);
            mGoodName = (TextView) itemView.findViewById(R.id.tv_good_name);
            mGoodDesc = (TextView) itemView.findViewById(R.id.tv_good_desc);
            mGoodPriceInt = (TextView) itemView.findViewById(R.id.tv_good_price_int);
            mGoodPriceFloat = (TextView) itemView.findViewById(R.id.tv_good_price_float);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fl_gooditem_root:
                    // This is the tag set in onBindViewHolder. Its id is passed under the
                    // "goodsId" extra.
                    Good good = (Good) v.getTag();
                    Intent intent = new Intent(context, GoodDetailsActivity.class);
                    intent.putExtra("goodsId", good.id);
                    context.startActivity(intent);
                    break;

            }
        }
    }

}
