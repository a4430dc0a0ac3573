/*
 * Binds UserPoint records to award_detail_item rows in a RecyclerView. The constructor and setData
 * both replace the backing list by reference and put an empty list in place of null; setData then
 * notifies that the whole data set changed. onBindViewHolder uses businessType to pick the title,
 * the icon and whether the cash text or the points row is visible. It then fills in the date and
 * the score-times-factor line for every record, using child views that the holder looked up once
 * when the row was created.
 */
package com.zaldalor.pinan.activity.award;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.model.UserPoint;
import com.zaldalor.pinan.utils.DateFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class AwardDetailAdapter extends RecyclerView.Adapter<AwardDetailAdapter.MyViewHolder> {
    /**
     * Never null, because the constructor and setData both swap null for an empty list, so
     * getItemCount can call size() directly.
     */
    private List<UserPoint> list;
    private Context context;

    public AwardDetailAdapter(Context cxt, List<UserPoint> list) {
        super();
        this.context = cxt;
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<UserPoint>();
        }
    }

    public void setData(List<UserPoint> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<UserPoint>();
        }
        notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.award_detail_item, null);
        MyViewHolder vh = new MyViewHolder(itemLayout);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        UserPoint item = list.get(position);
        // businessType 1 shows the amount in tv_cash with a 元 suffix and hides the points row;
        // businessType 0 shows the points row instead and picks the title by type, where 1 means
        // driving and any other value means stopped.
        if (item.businessType == 1) {
            holder.awardTitle.setText("随手拍违章奖励");
            holder.awardIcon.setImageResource(R.drawable.award_driver_money);
            holder.ll_point_root.setVisibility(View.GONE);
            holder.tv_cash.setVisibility(View.VISIBLE);
            holder.tv_cash.setText(item.points+"元");
        } else if (item.businessType == 0) {
            holder.tv_cash.setVisibility(View.GONE);
            holder.ll_point_root.setVisibility(View.VISIBLE);
            if (item.type == 1) {
                holder.awardTitle.setText("驾驶奖励");
            } else {
                holder.awardTitle.setText("停驶奖励");
            }
            holder.awardIcon.setImageResource(R.drawable.award_driver_point);
        }

        // Both pattern strings go to DateFormatUtils; concatenating with "" turns a null result
        // into the text "null".
        String date = DateFormatUtils.format(item.time, "yyyy-MM-dd HH:mm:ss.SSS", "MM-dd");
        holder.awardDate.setText(date + "");
        holder.awardDetail.setText(item.score + "X" + item.bonusFactor);
        // The total is the product of score and factor rounded by Math.round, which rounds halves
        // up, so a product of 12.5 shows 13.
        holder.awardTotal.setText("" + Math.round(item.score * item.bonusFactor));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up each child view once when the row is created, so binding never repeats
     * findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView awardIcon;
        public TextView awardTitle;
        public TextView awardDate;
        public TextView awardDetail;
        public TextView awardTotal;
        public LinearLayout ll_point_root;
        public TextView tv_cash;

        public MyViewHolder(View itemView) {
            super(itemView);
            awardIcon = (ImageView) itemView.findViewById(R.id.award_icon);
            awardTitle = (TextView) itemView.findViewById(R.id.award_title);
            awardDate = (TextView) itemView.findViewById(R.id.award_date);
            awardDetail = (TextView) itemView.findViewById(R.id.award_detail);
            awardTotal = (TextView) itemView.findViewById(R.id.award_total);
            ll_point_root = (LinearLayout) itemView.findViewById(R.id.ll_point_root);
            tv_cash = (TextView) itemView.findViewById(R.id.tv_cash);
        }
    }
}
