/*
 * Feeds award rows to the activity's XListView from a list of UserPoint records. The list passed
 * to the constructor is kept as the backing list and is changed in place afterwards. setData
 * clears and refills it, addData appends to it and addFirstData inserts at the top, and each one
 * then calls notifyDataSetChanged. getView reuses convertView through a ViewHolder stored as its
 * tag and fills the title, icon, amount, date and score line from each record.
 */
package com.zaldalor.pinan.activity.award;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.model.UserPoint;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class AwardDetailsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Kept by reference, so a list given to the constructor changes along with this adapter, since
     * setData clears it instead of replacing it.
     */
    private List<UserPoint> mTestItems;
    private LayoutInflater mInflater;
    private DisplayImageOptions mOptions;
    private ImageLoader mImageLoader;

    public AwardDetailsAdapter(Context c, List<UserPoint> mItems) {
        super();
        mContext = c;
        mInflater = LayoutInflater.from(mContext);
        if (mItems == null) {
            mTestItems = new ArrayList<>();
        } else {
            mTestItems = mItems;
        }
        mImageLoader = ImageLoader.getInstance();
        // Uses the default header drawable while loading, for an empty URI and on failure, with no
        // memory or disk cache, RGB_565 bitmaps and a corner radius of 360.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.iv_default_user_header)
                .showImageForEmptyUri(R.drawable.iv_default_user_header)
                .showImageOnFail(R.drawable.iv_default_user_header)
                .cacheInMemory(false)
                .cacheOnDisc(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(360))
                .build();
    }

    /**
     * A null or empty argument leaves the adapter with no rows, which is how the activity removes
     * rows left from an earlier refresh.
     */
    public void setData(List<UserPoint> mItems) {
        mTestItems.clear();
        if (mItems != null && mItems.size() > 0) {
            mTestItems.addAll(mItems);
        }
        notifyDataSetChanged();
    }

    public List<UserPoint> getData() {
        return mTestItems;
    }

    /**
     * mItems must not be null, because the for-each loop dereferences it.
     */
    public void addData(List<UserPoint> mItems) {
        for (UserPoint item : mItems) {
            mTestItems.add(item);
        }
        notifyDataSetChanged();
    }

    /**
     * Inserts at position 0, so every existing row moves down by one.
     */
    public void addFirstData(UserPoint item) {
        mTestItems.add(0, item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mTestItems.size();
    }

    @Override
    public UserPoint getItem(int position) {
        return mTestItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a row's id changes when addFirstData shifts the rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater vi = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null convertView means a new row: it is inflated, each child view is looked up once
        // and the holder is stored as its tag; otherwise the holder is read back from the recycled
        // row's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = vi.inflate(R.layout.award_detail_item,
                    null);
            holder.awardIcon = (ImageView) convertView.findViewById(R.id.award_icon);
            holder.awardTitle = (TextView) convertView.findViewById(R.id.award_title);
            holder.awardDate = (TextView) convertView.findViewById(R.id.award_date);
            holder.awardDetail = (TextView) convertView.findViewById(R.id.award_detail);
            holder.awardTotal = (TextView) convertView.findViewById(R.id.award_total);
            holder.ll_point_root = (LinearLayout) convertView.findViewById(R.id.ll_point_root);
            holder.tv_cash = (TextView) convertView.findViewById(R.id.tv_cash);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserPoint item = getItem(position);
        //显示奖励标题和图标
        if (item.businessType == 1) {
            holder.awardTitle.setText("随手拍违章奖励");
            holder.ll_point_root.setVisibility(View.GONE);
            holder.tv_cash.setVisibility(View.VISIBLE);
            // Within businessType 1, rewardType 1 is money, shown with the money icon and a 元
            // suffix; any other rewardType shows the bare number with the points icon.
            if (item.rewardType == 1) {
                holder.awardIcon.setImageResource(R.drawable.award_driver_money);
                holder.tv_cash.setText(item.points+"元");
            }else{
                holder.awardIcon.setImageResource(R.drawable.award_driver_point);
                holder.tv_cash.setText(item.points+"");
            }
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

        // A null result from DateFormatUtils becomes the text "null" when concatenated with "".
        String date = DateFormatUtils.format(item.time, "yyyy-MM-dd HH:mm:ss.SSS", "MM-dd");
        holder.awardDate.setText(date + "");
        holder.awardDetail.setText(item.score + "X" + item.bonusFactor);
        // For example, a score of 5 with a factor of 2.5 shows the detail 5X2.5 and the total
        // Math.round(12.5), which is 13.
        holder.awardTotal.setText("" + Math.round(item.score * item.bonusFactor));
        return convertView;
    }


    public class ViewHolder {
        public ImageView awardIcon;
        public TextView awardTitle;
        public TextView awardDate;
        public TextView awardDetail;
        public TextView awardTotal;
        public LinearLayout ll_point_root;
        public TextView tv_cash;
    }
}
