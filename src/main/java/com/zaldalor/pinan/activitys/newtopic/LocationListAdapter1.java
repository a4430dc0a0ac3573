/*
 * List adapter for a location picker: each row shows a top name, an optional second line and a
 * check mark for the selected entry. Callers fill the list with setData, addData or addFirstData,
 * change the selection with setSelectedItem and read it back with getSelectedNearArea; every
 * mutator ends with notifyDataSetChanged so the list redraws. The selection lives in each bean's
 * selected flag, not in the adapter.
 */
package com.zaldalor.pinan.activitys.newtopic;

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

public class LocationListAdapter1 extends BaseAdapter {
    private final String TAG = "AreaAdapter";
    private Context mContext;
    private List<NearAreaBean> mTestItems;
    public class ViewHolder {
        public TextView areaTop;
        public TextView areaBottom;
        public ImageView iv_selected;
    }

    /**
     * A non-null list is kept by reference, not copied, so setData, clearData and the other
     * mutators also change the caller's list; null becomes a new empty list so later calls never
     * see null.
     */
    public LocationListAdapter1(Context context, List<NearAreaBean> Items) {
        mContext = context;
        if (Items == null) {
            mTestItems = new ArrayList<NearAreaBean>();
        }else {
            mTestItems = Items;
        }
    }

    /**
     * Replaces the contents in place; null or an empty list leaves the adapter empty.
     */
    public void setData(List<NearAreaBean> Items) {
        mTestItems.clear();
        if(Items != null && Items.size() > 0)
            mTestItems.addAll(Items);
        notifyDataSetChanged();
    }

    public List<NearAreaBean> getData(){
        return mTestItems;
    }
    private String key = "";
    /**
     * Appends after the current rows and stores key; a null Items list throws NullPointerException
     * in the loop.
     */
    public void addData(List<NearAreaBean> Items, String key) {
        this.key = key;
        for (NearAreaBean Item: Items) {
            mTestItems.add(Item);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        if (mTestItems != null) {
            mTestItems.clear();
        }
        notifyDataSetChanged();

    }

    /**
     * Builds the head of the list: an unselected placeholder row reading 不显示位置 goes to index 0,
     * then the given bean is marked selected and inserted in front of it unless its own nameTop is
     * that same text. The result is [given, placeholder, ...], or [placeholder, ...] when the
     * given bean is itself a placeholder.
     */
    public void addFirstData(NearAreaBean nearAreaBeanAdd) {

        NearAreaBean nearAreaBean = new NearAreaBean();
        nearAreaBean.selected = false;
        nearAreaBean.nameTop = "不显示位置";
        mTestItems.add(0, nearAreaBean);



        nearAreaBeanAdd.selected = true;

        if (!TextUtils.equals("不显示位置",nearAreaBeanAdd.nameTop)) {
            mTestItems.add(0, nearAreaBeanAdd);
        }
        notifyDataSetChanged();

    }

    public void deleteData(NearAreaBean replie){
        int index = mTestItems.indexOf(replie);
        if(index != -1)
            mTestItems.remove(replie);
        notifyDataSetChanged();
    }

    /**
     * The position is shifted down by one before matching list indices: position 3 selects index 2
     * and clears every other flag, while 0 or a position past the end leaves nothing selected.
     */
    public void setSelectedItem(int position){

        if (mTestItems != null) {
            final int finalPosition = position - 1;
            for (int i = 0; i < mTestItems.size(); i++) {
                if (finalPosition == i) {
                    mTestItems.get(i).selected = true;
                }else {
                    mTestItems.get(i).selected = false;
                }

            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the first bean whose flag is set, or null when none is.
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
        LayoutInflater mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder vh;
        // Rows are inflated once and their views cached in a ViewHolder tag, so recycled rows only
        // rebind data.
        if (convertView == null) {
            vh = new ViewHolder();

            convertView = mInflater.inflate(R.layout.activity_topic_area_item, null);
            vh.areaTop = (TextView)convertView.findViewById(R.id.tv_area_top);
            vh.areaBottom = (TextView)convertView.findViewById(R.id.tv_area_bottom);
            vh.iv_selected = (ImageView)convertView.findViewById(R.id.iv_selected);
            convertView.setTag(vh);
        }else {
            vh = (ViewHolder)convertView.getTag();
        }


        NearAreaBean ps = getItem(position);
        vh.areaTop.setText(ps.nameTop);
        // A null or empty nameBottom hides the second line with GONE, which also frees its space
        // in the row.
        if (!TextUtils.isEmpty(ps.nameBottom)) {
            vh.areaBottom.setText("" + ps.nameBottom);
            vh.areaBottom.setVisibility(View.VISIBLE);
        }else {
            vh.areaBottom.setVisibility(View.GONE);
        }
        if(ps.selected){
            vh.iv_selected.setVisibility(View.VISIBLE);
        }else{
            vh.iv_selected.setVisibility(View.GONE);
        }
        return convertView;
    }



}
