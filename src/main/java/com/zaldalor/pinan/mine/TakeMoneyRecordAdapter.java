/*
 * Shows a user's withdrawal records as list rows, reusing each row's views through a ViewHolder
 * kept in the row's tag. The adapter holds a single backing list. setData replaces its contents,
 * addData appends to it, and both then call notifyDataSetChanged so the list redraws. getView maps
 * a record's numeric status to a label and color, clamps non-positive amounts to zero, and turns
 * createTime into a display string through DateFormatUtils.
 */
package com.zaldalor.pinan.mine;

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

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class TakeMoneyRecordAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<TakeMoneyRecord> mTestItems;
    private Context mContext;
    public TakeMoneyRecordAdapter(Context context, List<TakeMoneyRecord> testItems) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // A null argument becomes an empty list so every later size() and get() call works. A
        // non-null list is kept by reference, so setData and addData change the caller's list too.
        if (testItems == null) {
            mTestItems = new ArrayList<TakeMoneyRecord>();
        } else {
            mTestItems = testItems;
        }
    }
    /**
     * Clears first so the data is replaced, not merged. A null or empty argument leaves the
     * adapter empty but still refreshes the view.
     */
    public void setData(List<TakeMoneyRecord> testItems) {
        mTestItems.clear();
        if(testItems != null && testItems.size() > 0){
            mTestItems.addAll(testItems);
        }
        notifyDataSetChanged();
    }
    public List<TakeMoneyRecord> getData() {
        return mTestItems;
    }
    //这个提供一个add方法，用于为list添加内容
    public void addData(List<TakeMoneyRecord> testItems){
        for(TakeMoneyRecord notify : testItems){
            mTestItems.add(notify);
        }
        notifyDataSetChanged();
    }
    /**
     * Returns the id of the last record, or 0 when there are no records. For ids 7, 4 and 2 it
     * returns 2.
     */
    public int getLastId(){
        return (mTestItems != null && mTestItems.size() > 0)?mTestItems.get(mTestItems.size() - 1).id:0;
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
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder vh;
        // A fresh row is inflated only when there is no recycled view. Its four TextViews are
        // looked up once and stored in the tag for reuse.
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
        String statusStr = "";
        // Status 1 and 2 use the blue color and status 3 uses red, each with its own label. Any
        // other value leaves the label empty and keeps the text color the recycled row already
        // had.
        switch (item.status){
            case 1:
                vh.mStatus.setTextColor(ContextCompat.getColor(mContext, R.color.bg_blue));
                statusStr = "审核中";
                break;
            case 2:
                vh.mStatus.setTextColor(ContextCompat.getColor(mContext, R.color.bg_blue));
                statusStr = "已提现";
                break;
            case 3:
                vh.mStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                statusStr = "操作失败";
                break;
        }
        vh.mStatus.setText(statusStr);
        // An amount of 0 or below is shown as "0" followed by the currency unit. Positive amounts
        // are shown as they are.
        vh.mContent.setText(""+(item.amount <= 0?"0":item.amount)+"元");
        String time = null;
        try {
            // createTime must match "yyyy-MM-dd HH:mm:ss.SSS", for example "2000-01-01
            // 08:30:00.000". If parsing fails, time stays null and the row shows the text "null".
            time = DateFormatUtils.getPassedTime1(mContext,DateFormatUtils.stringToLong(item.createTime, "yyyy-MM-dd HH:mm:ss.SSS"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        vh.mTime.setText(""+time);

        return convertView;
    }
    public class ViewHolder {
        public TextView mTitle;
        public TextView mContent;
        public TextView mStatus;
        public TextView mTime;
    }
}
