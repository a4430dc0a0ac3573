/*
 * Shows product cards in a RecyclerView, each with a thumbnail, name, description and a price
 * split into whole and decimal parts, and opens the product's details screen when a card is
 * tapped. onBindViewHolder stores the bound Good as the tag of the card's root layout. The
 * holder's click handler reads that tag back, so a tap always acts on the product currently shown
 * in that card. The list is held by reference and is replaced by setData or extended by addData.
 */
package com.zaldalor.pinan.activitys.market.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.market.GoodDetailsActivity;
import com.zaldalor.pinan.bean.market.Good;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.ArrayList;
import java.util.List;

public class GoodListAdapter1 extends RecyclerView.Adapter{
    private final String TAG = "BbsImagesAdapter";
    private Activity context;
    private List<Good> list;
    /**
     * The list is kept as given, not copied; it must be non-null until setData or addData replaces
     * it, because getItemCount calls size() on it.
     */
    public GoodListAdapter1(Activity context, List<Good> list) {
        this.context = context;
        this.list = list;
        notifyItemInserted(0);
    }
    /**
     * A null argument becomes an empty list, so the adapter then shows no cards instead of failing
     * in getItemCount.
     */
    public void setData(List<Good> list) {
        if (list!=null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
        notifyDataSetChanged();
    }
    /**
     * Appends in place to whatever list is held, which may be the caller's own list from the
     * constructor or setData.
     */
    public void addData(List<Good> list) {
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
        View itemLayout =LayoutInflater.from(parent.getContext()).inflate(R.layout.good_item,parent,false);
        Log.e("cgq","----onCreateViewHolder");
        return new MyViewHolder(itemLayout);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.e("cgq","----onBIndViewHolder");
        Good good = list.get(position);
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        // The thumbnail URL last loaded into this ImageView is kept as a view tag under the
        // image's id, so a recycled holder that already shows the same URL skips a new Glide
        // request. good.thumb must be non-null, since equals is called on it.
        if (!good.thumb.equals(myViewHolder.mGoodImg.getTag(R.id.iv_good_img))) {
            Glide.with(context).load(good.thumb)
                    .error(R.drawable.icon_error)
                    .placeholder(R.drawable.icon_stub)
                    .into(myViewHolder.mGoodImg);
            myViewHolder.mGoodImg.setTag(R.id.iv_good_img, good.thumb);
        }
        myViewHolder.mGoodName.setText(""+good.name);
        myViewHolder.mGoodDesc.setText(""+good.desc);
        // Locale.US fixes '.' as the decimal separator so the split below always works; for
        // example 12.5 formats as "12.50", giving "12" and ".50". The pattern has no grouping, so
        // 1234.5 gives "1234" and ".50".
        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        String[] priceParts = df.format(good.price).split("\\.");
        myViewHolder.mGoodPriceInt.setText(""+priceParts[0]);
        myViewHolder.mGoodPriceFloat.setText("."+priceParts[1]);
        // Rebinding overwrites this tag, which is what the click handler reads to know the
        // product.
        myViewHolder.mGoodRoot.setTag(good);
    }
    @Override
    public int getItemCount() {
        return list.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public ImageView mGoodImg;
        public TextView mGoodName;
        public TextView mGoodDesc;
        public TextView mGoodPriceInt;
        public TextView mGoodPriceFloat;
        public LinearLayout mGoodRoot;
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
            switch (v.getId()){
                case R.id.fl_gooditem_root:
                    // The tag was set in onBindViewHolder; its id goes to GoodDetailsActivity as
                    // the "goodsId" extra.
                    Good good = (Good) v.getTag();
                    Intent intent = new Intent(context,GoodDetailsActivity.class);
                    intent.putExtra("goodsId",good.id);
                    context.startActivity(intent);
                    break;
            }
        }
    }
}
