/*
 * Adapts a list of PolicyBill records into list rows, each showing an end date and a charge. The
 * constructor and setData share one backing list, and getCount, getItem and getView all read from
 * it.
 */
package com.zaldalor.pinan.activitys.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.device.bean.PolicyBill;

import java.util.ArrayList;
import java.util.List;

public class DeviceActivateRecordAdapter extends BaseAdapter {

    private Context mContext;
    private List<PolicyBill> list;

    /**
     * A null argument becomes an empty list. Otherwise the caller's list object itself is kept, so
     * later setData calls clear and refill that same list.
     */
    public DeviceActivateRecordAdapter(Context context, List<PolicyBill> TestItems) {
        mContext = context;
        if (TestItems == null) {
            list = new ArrayList<PolicyBill>();
        } else {
            list = TestItems;
        }
    }

    public void setData(List<PolicyBill> TestItems) {
        if (TestItems != null) {
            // The copy matters when the argument is the backing list itself, as in
            // setData(getData()). Without it, clear() would empty both lists and nothing would be
            // added back.
            TestItems = new ArrayList<PolicyBill>(TestItems);
        }
        list.clear();
        if (TestItems != null && TestItems.size() > 0) {
            list.addAll(TestItems);
        }
        notifyDataSetChanged();
    }

    public List<PolicyBill> getData() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PolicyBill getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not follow an item after setData changes the
        // contents.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled row already holds its ViewHolder in its tag, so findViewById runs only when a
        // row is inflated fresh.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.device_activate_record_item, null);
            mHolder.mTvDateDue=(TextView)convertView.findViewById(R.id.tv_date_due);
            mHolder.mTvDeviceRental=(TextView)convertView.findViewById(R.id.tv_device_rental);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        PolicyBill mOrder = getItem(position);
        mHolder.mTvDateDue.setText(mOrder.endDate);
        // Concatenating with an empty string yields a String, so the text overload of setText is
        // used.
        mHolder.mTvDeviceRental.setText(mOrder.charge+"");

        return convertView;
    }

    public class ViewHolder {
        public TextView  mTvDateDue;
        public TextView  mTvDeviceRental;
    }
}
