/*
 * A list adapter that shows withdrawal records as rows with a fixed title, a status, an amount and
 * a creation time. The activity feeds it with setData, which replaces all rows, or with addData,
 * which appends to them. Either call triggers notifyDataSetChanged. getView reuses row views
 * through a ViewHolder stored in the view's tag. It maps the numeric status to a label and a
 * color, and turns the raw creation time into display text, falling back to the raw string when
 * parsing fails.
 */
package com.zaldalor.pinan.activity.mine;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.mine.TakeMoneyRecord;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class TakeMoneyRecordAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    /**
     * The backing list is never null. A null argument in the constructor is replaced by an empty
     * list; otherwise the caller's list is kept as it is, not copied, so setData and addData
     * change that same list.
     */
    private List<TakeMoneyRecord> mTestItems;

    public TakeMoneyRecordAdapter(Context context, List<TakeMoneyRecord> testItems) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        if (testItems == null) {
            mTestItems = new ArrayList<>();
        } else {
            mTestItems = testItems;
        }
        mImageLoader = ImageLoader.getInstance();
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_launcher) // resource or drawable
                .showImageForEmptyUri(R.drawable.ic_launcher) // resource or drawable
                .showImageOnFail(R.drawable.ic_launcher) // resource or drawable
                .cacheInMemory(true) // default is false
                .cacheOnDisc(true) // default is false
                .build();
    }

    public void setData(List<TakeMoneyRecord> testItems) {
        // Clearing first makes this a full replace. A null or empty argument leaves the adapter
        // empty.
        this.mTestItems.clear();
        if (testItems != null && testItems.size() > 0)
            this.mTestItems.addAll(testItems);
        notifyDataSetChanged();
    }

    public List<TakeMoneyRecord> getData() {
        return this.mTestItems;
    }

    public void addData(List<TakeMoneyRecord> testItems) {
        // Rows are appended after the existing ones. testItems must not be null, because the
        // for-each loop would throw a NullPointerException.
        for (TakeMoneyRecord notify : testItems) {
            this.mTestItems.add(notify);
        }
        notifyDataSetChanged();
    }

    public int getLastId() {
        // This returns the id of the last row, so rows with ids 5 and 9 give 9. With no rows it
        // returns 0.
        return mTestItems != null && mTestItems.size() > 0 ? mTestItems.get(mTestItems.size() - 1).id : 0;
    }

    @Override
    public int getCount() {
        return mTestItems.size();
    }

    @Override
    public TakeMoneyRecord getItem(int position) {
        return mTestItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position is used as its id, so ids change whenever the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder vh;
        // A new row is inflated only when there is no view to reuse. A reused view carries its
        // ViewHolder in its tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.take_money_item, null);
            vh.mTitle = (TextView) convertView.findViewById(R.id.tv_info_name);
            vh.mContent = (TextView) convertView.findViewById(R.id.tv_info);
            vh.mTime = (TextView) convertView.findViewById(R.id.tv_info_time);
            vh.mStatus = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        TakeMoneyRecord item = getItem(position);
        vh.mTitle.setText("微信提现");
        String statusStr = "" ;
        // Statuses 1 and 2 are shown in blue, and 3 in red. Any other value leaves the label empty
        // and keeps whatever text color the reused view last had.
        switch (item.status){
            case 1: //审核中
                vh.mStatus.setTextColor(ContextCompat.getColor(mContext,R.color.bg_blue));
                statusStr = "审核中";
                break;
            case 2: //审核通过
                vh.mStatus.setTextColor(ContextCompat.getColor(mContext,R.color.bg_blue));
                statusStr = "已提现";
                break;
            case 3: //审核失败
                vh.mStatus.setTextColor(ContextCompat.getColor(mContext,R.color.red));
                statusStr = "操作失败";
                break;

        }
        vh.mStatus.setText(statusStr);
        // An amount of zero or less shows as "0元". An amount of 30 shows as "30元".
        vh.mContent.setText(""+(item.amount <= 0 ? "0" : item.amount)+"元");
        String time = null;
        try {
            // createTime is parsed as date, time and milliseconds, and the result goes to
            // getPassedTime1. If parsing throws, the raw string is shown instead, or an empty
            // string when it is null.
            time = DateFormatUtils.getPassedTime1(mContext,DateFormatUtils.stringToLong(item.createTime,"yyyy-MM-dd HH:mm:ss.SSS"));
        } catch (ParseException e) {
            e.printStackTrace();
            time = item.createTime != null ? item.createTime : "";
        }
        vh.mTime.setText(""+time);
        return convertView;
    }

    /**
     * Holds the four text views of a row so that a reused view does not need to look them up
     * again.
     */
    public class ViewHolder {
        public TextView mTitle, mContent, mTime, mStatus;
    }
}
