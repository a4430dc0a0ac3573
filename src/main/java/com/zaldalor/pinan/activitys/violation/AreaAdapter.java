/*
 * List adapter for nearby areas that shows each area's name, an optional second line and a check
 * mark on the selected one. It works on the caller's list directly: the constructor keeps the
 * given reference, or a new empty list for null, and the mutators change that list in place and
 * then refresh. Selection lives in each bean's selected flag. setSelectedItem sets it for one
 * item, and getSelectedNearArea returns the first one flagged.
 */
package com.zaldalor.pinan.activitys.violation;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.basemodule.bean.NearAreaBean;
import com.zaldalor.pinan.R;

import java.util.ArrayList;
import java.util.List;

public class AreaAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<NearAreaBean> mTestItems;
    private final String TAG = "AreaAdapter";

    public AreaAdapter(Context context, List<NearAreaBean> pros) {

        mContext = context;
        mInflater = LayoutInflater.from(mContext);

        if (pros == null) {
            mTestItems = new ArrayList<NearAreaBean>();
        } else {
            mTestItems = pros;
        }
    }

    /**
     * Clears before copying, so passing the list returned by getData would leave it empty. A null
     * or empty argument simply empties the adapter.
     */
    public void setData(List<NearAreaBean> pros) {
        mTestItems.clear();
        if (pros != null && pros.size() > 0) {
            mTestItems.addAll(pros);
        }
        notifyDataSetChanged();
    }

    public List<NearAreaBean> getData() {
        return mTestItems;
    }

    /**
     * Appends in order; items must not be null.
     */
    public void addData(List<NearAreaBean> items) {
        for (NearAreaBean pro : items) {
            mTestItems.add(pro);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        if (mTestItems != null) {
            mTestItems.clear();
        }
        notifyDataSetChanged();
    }

    public void addFirstData(NearAreaBean replie) {
        mTestItems.add(0, replie);
        notifyDataSetChanged();
    }

    /**
     * Removes the first element equal to pro, and refreshes even when nothing matched.
     */
    public void deleteData(NearAreaBean pro) {
        if (mTestItems.indexOf(pro) != -1) {
            mTestItems.remove(pro);
        }
        notifyDataSetChanged();
    }

    /**
     * 更改两者的状态 被点击的设置选中,其余则置为未选中
     *
     * @param position
     */
    public void setSelectedItem(int position) {

        if (mTestItems != null) {

            // Callers pass a position one greater than the item index: position 3 selects item 2,
            // while 0 or any position past the end clears every flag.
            position--;//position 向下偏移一位

            for (int i = 0; i < mTestItems.size(); i++) {
                if (position == i) {
                    mTestItems.get(i).selected = true;
                } else {
                    mTestItems.get(i).selected = false;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the first flagged item, or null when none is selected.
     */
    public NearAreaBean getSelectedNearArea() {
        for (NearAreaBean nearAreaBean : mTestItems) {
            if (nearAreaBean.selected) {
                return nearAreaBean;
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return mTestItems.size();
    }

    @Override
    public NearAreaBean getItem(int position) {
        return mTestItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.activity_violation_near_area_item, null);
            vh.areaTop = (TextView) convertView.findViewById(R.id.tv_area_top);
            vh.areaBottom = (TextView) convertView.findViewById(R.id.tv_area_bottom);
            vh.iv_selected = (ImageView) convertView.findViewById(R.id.iv_selected);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final NearAreaBean ps = getItem(position);

        vh.areaTop.setText(ps.nameTop);
        // Visibility is set on every bind because recycled rows keep the state of the item they
        // showed before.
        vh.iv_selected.setVisibility(ps.selected ? View.VISIBLE : View.GONE);


        // When the item has no second line, the row hides it instead of leaving stale text from a
        // recycled row.
        if (!TextUtils.isEmpty(ps.nameBottom)) {
            vh.areaBottom.setText(ps.nameBottom);
            vh.areaBottom.setVisibility(View.VISIBLE);
        } else {
            vh.areaBottom.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class ViewHolder {
        public TextView areaTop;
        public TextView areaBottom;
        public ImageView iv_selected;
    }
}
