/*
 * Shows one row per spec category of a good: a title plus a FlowLayout of text chips, one for each
 * GoodSpecAttr value. Each chip's colour, background and enabled state come from its attr's
 * isSelected status. A tap asks the shared GoodDetailManager to toggle that category's value and
 * then to update the UI. The selection state is therefore held outside this adapter, which only
 * redraws the chips from the data on the next bind.
 */
package com.zaldalor.pinan.activitys.market;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.market.GoodCategory;
import com.zaldalor.pinan.manager.GoodDetailManager;
import com.zaldalor.violation.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class GoodSpecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = "BbsImagesAdapter";

    private Activity context;
    private List<GoodCategory> list;

    /**
     * Shared with the details screen; it receives every chip tap.
     */
    private GoodDetailManager goodDetailManager;

    /**
     * The list is kept by reference; setData and addData behave as in GoodListAdapter.
     */
    public GoodSpecAdapter(Activity context, List<GoodCategory> list1, GoodDetailManager goodDetailManager1) {
        this.context = context;
        this.list = list1;
        this.goodDetailManager = goodDetailManager1;
        notifyItemInserted(0);
    }

    public void setData(List<GoodCategory> list) {
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }
        notifyDataSetChanged();
    }

    public void addData(List<GoodCategory> list) {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }

        if (list != null) {
            this.list.addAll(list);

        }

        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.good_category_item, null);

        MyViewHolder myViewHolder = new MyViewHolder(itemLayout);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        GoodCategory goodCategory = list.get(position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;

        //规格
        myViewHolder.mCategoryTitle.setText(goodCategory.name + "");

        // Chips are rebuilt on every bind because holders are recycled. Without clearing first, a
        // reused row would also keep the previous category's chips.
        myViewHolder.mGrid.removeAllViews();
        for(GoodSpecAttr goodSpecAttr : goodCategory.goodSpecAttrList) {

            final TextView button = new TextView(context);
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // All sizes come from dimension resources already converted to pixels.
            lp.height = context.getResources().getDimensionPixelSize(R.dimen.spec_item_height);
            lp.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.spec_item_right_margin);
            lp.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.spec_item_right_margin);
            button.setLayoutParams(lp);
            button.setGravity(Gravity.CENTER);
            button.setPadding(context.getResources().getDimensionPixelSize(R.dimen.spec_item_padding), 0, context.getResources().getDimensionPixelSize(R.dimen.spec_item_padding), 0);
            // COMPLEX_UNIT_PX is needed because getDimensionPixelSize has already scaled the
            // value. Using the default sp unit would scale it a second time.
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.spec_item_text));

            // Status 0 gives an enabled chip with the normal background, and 1 a disabled grey
            // chip. Status 2 gives the selected background, and 3 looks the same as 0. Any other
            // value keeps the TextView defaults.
            if (goodSpecAttr.isSelected == 0) {
                button.setEnabled(true);
                button.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                button.setBackgroundResource(R.drawable.btn_spec_normal_bg);
            } else if (goodSpecAttr.isSelected == 1) {
                button.setEnabled(false);
                button.setTextColor(ContextCompat.getColor(context, R.color.grey_black));
                button.setBackgroundResource(R.drawable.btn_spec_normal_bg);
            } else if (goodSpecAttr.isSelected == 2) {
                button.setEnabled(true);
                button.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                button.setBackgroundResource(R.drawable.btn_spec_select_bg);
            } else if (goodSpecAttr.isSelected == 3) {
                button.setEnabled(true);
                button.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                button.setBackgroundResource(R.drawable.btn_spec_normal_bg);
            }

            button.setText(goodSpecAttr.attrValue + "");

            // The click handler reads only the two keyed tags. They hold the value and status as
            // they were at bind time.
            button.setTag(goodSpecAttr.attrValue);
            button.setTag(R.id.spec_attr_item_attrvalue, goodSpecAttr.attrValue);
            button.setTag(R.id.spec_attr_item_status, goodSpecAttr.isSelected);

            myViewHolder.mGrid.addView(button);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String attrvalue = v.getTag(R.id.spec_attr_item_attrvalue).toString();
                    int status = (int) v.getTag(R.id.spec_attr_item_status);
                    // A selected chip (status 2) passes null for its category and an unselected
                    // one (status 0) passes its own value. A status-1 chip is disabled and gets no
                    // click, while status 3 only triggers the UI update.
                    if (status == 2) {
                        goodDetailManager.toggle(position, null);
                    } else if (status == 0) {
                        goodDetailManager.toggle(position, attrvalue);
                    }

                    // Runs after every click so that the manager can redraw the chips from the
                    // updated statuses.
                    goodDetailManager.updateUI();
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView mCategoryTitle;

        public FlowLayout mGrid;

        public MyViewHolder(View itemView) {
            super(itemView);

            mCategoryTitle = (TextView) itemView.findViewById(R.id.tv_category_title);
            mGrid = (FlowLayout) itemView.findViewById(R.id.fl_grid);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fl_gooditem_root:

                    break;

            }
        }
    }

}
