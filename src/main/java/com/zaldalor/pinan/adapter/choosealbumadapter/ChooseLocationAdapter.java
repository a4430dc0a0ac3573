/*
 * Feeds a location-picking list whose first row means the location is not shown, and whose later
 * rows are PoiInfo points from the Baidu map search. Row n maps to dataList[n - 1], and dataList
 * is the filtered list when the filter has matches and the full list otherwise. The checked row is
 * held in checkPosition as a row number, and a tap updates it, redraws the list and reports either
 * the no-location label or the chosen PoiInfo through SelectLocationComplete.
 */
package com.zaldalor.pinan.adapter.choosealbumadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.zaldalor.pinan.R;

import java.util.ArrayList;

/**
 * 选择位置适配器
 */
public class ChooseLocationAdapter extends BaseAdapter {

    private ArrayList<PoiInfo> dataList;
    private ArrayList<PoiInfo> originalDataList;
    private ArrayList<PoiInfo> filterDataList =  new ArrayList<>();
    /**
     * Row number of the checked row, where 0 means no location. Filtering does not shift it, so
     * after a filter it marks whatever entry lands on that row.
     */
    private int checkPosition;
    private Context mContext;
    private SelectLocationComplete mListener;

    public ChooseLocationAdapter(ArrayList<PoiInfo> dataList,int position,Context context,SelectLocationComplete listener) {
        this.checkPosition = position;
        mContext = context;
        this.originalDataList = dataList;
        mListener = listener;
        initData();
    }

    private void initData(){
        // A filter with no matches leaves filterDataList empty, so a search that matches nothing
        // shows the full list again rather than an empty one.
        dataList = filterDataList.size() == 0 ? originalDataList : filterDataList;
    }

    public void setCheckposition(int checkposition){
        this.checkPosition = checkposition;
    }

    @Override
    public int getCount() {
        //首条不显示位置
        return dataList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_location,null);
            holder.textView = (TextView)convertView.findViewById(R.id.text_name);
            holder.textAddress = (TextView)convertView.findViewById(R.id.text_address);
            holder.imageLl = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
            // Row 0 sets only the name, so a recycled row's old address must be cleared here or it
            // would show under the no-location row.
            holder.clearInfo();
        }

        if (position == 0 ) {
            holder.textView.setText("不显示位置");
        }else {
            holder.textView.setText(dataList.get(position - 1).name);
            holder.textAddress.setText(dataList.get(position -1).address);
        }

        // Compared in row numbers, so a checkPosition of 0 ticks the no-location row.
        if(checkPosition == position ){
            holder.imageLl.setImageDrawable(mContext.getResources().getDrawable(R.drawable.combined));
        } else{
            holder.imageLl.setImageDrawable(mContext.getResources().getDrawable(R.drawable.circle_select_location));
        }


        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the row captured when this view was bound, and the PoiInfo
                // reported is read from whichever list dataList points to when the tap happens.
                checkPosition = position;
                notifyDataSetChanged();
                if(checkPosition == 0){
                    mListener.selectComplete("不显示位置");
                }else {
                    mListener.selectComplete(dataList.get(position - 1));
                }
            }
        });

        return convertView;
    }

    /**
     * Cached on each row view through setTag so that recycled rows skip the findViewById calls.
     */
    class ViewHolder{
        TextView textView;
        TextView textAddress;
        ImageView imageLl;

        public void clearInfo(){
            textView.setText("");
            textAddress.setText("");
        }
    }

    /**
     * Matching is a case-sensitive substring test on each point's name, and blank input resets to
     * the full list. Only the backing list is rebuilt, so the caller must call
     * notifyDataSetChanged before the list view shows the change.
     */
    public void filtrationAdress(CharSequence s){
        if(TextUtils.isEmpty(s)){
            filterDataList.clear();
        }else{
            filterDataList.clear();
            for (int i = 0 ; i < originalDataList.size() ; i++){
                if(originalDataList.get(i).name.contains(s)){
                    filterDataList.add(originalDataList.get(i));
                }
            }
        }
        initData();
    }

    /**
     * 监听选择
     */
    public interface SelectLocationComplete {
        /**
         * Called with the chosen point when any row after the first is tapped.
         */
        void selectComplete(PoiInfo data);

        /**
         * Called with the no-location label when row 0 is tapped.
         */
        void selectComplete(String data);
    }
}
