/*
 * Holds flow recharge records for a BaseAdapter list and shows each one as a row with its flow
 * amount, payment date and amount paid. Callers replace the whole list with setList or change it
 * with addItem and removeItem, and each of these refreshes the view. getView then reuses rows
 * through a holder cached in the row's tag.
 */
package com.zaldalor.pinan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.flowmanage.FlowDetailBean;
import com.zaldalor.pinan.utils.DateFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 流量充值记录
 */
public class FlowRechargeHistoryAdapter extends BaseAdapter {
    private Context mContext;
    private List<FlowDetailBean> mList;
    LayoutInflater mInflater;

    /**
     * Starts with an empty list, so getCount and getLastId both return 0 until setList is called.
     */
    public FlowRechargeHistoryAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mList = new ArrayList<>();
    }


    /**
     * Copies the given records into the adapter's own list, so later changes to the caller's list
     * are not seen until setList is called again.
     */
    public void setList(List<FlowDetailBean> list){
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the id of the last record cast to int, or 0 when there are no records.
     */
    public int getLastId(){
        int lastId =0;
        if(mList != null && mList.size()>0) {
            lastId = (int) mList.get(mList.size() - 1).id;
        }
        return lastId;
    }

    public void removeItem(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }


    /**
     * Inserts before the given index and shifts later records down, so the index must lie between
     * 0 and the current size.
     */
    public void addItem(int position, FlowDetailBean recordDetail) {
        mList.add(position,recordDetail);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null || mList.size() == 0? 0: mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the row position as the id, so ids shift when records are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FlowDetailBean recordDetail = mList.get(position);
        FlowRecrodHolder holder;
        // Inflates a row and looks up its three text views only when no recycled row is passed in;
        // a recycled row returns its holder through its tag.
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.flow_recharge_history_item,parent,false);
            holder = new FlowRecrodHolder();
            holder.mFlowNumTV = (TextView) convertView.findViewById(R.id.flow_recharge_num_tv);
            holder.mFlowDateTV = (TextView) convertView.findViewById(R.id.flow_recharge_date_tv);
            holder.mFlowMoneyTV = (TextView) convertView.findViewById(R.id.flow_recharge_money_tv);
            convertView.setTag(holder);
        }else{
            holder = (FlowRecrodHolder) convertView.getTag();
        }

        holder.mFlowNumTV.setText(recordDetail.flow + mContext.getString(R.string.flow_package));
        // Passes the timestamp with a full date-time pattern and a date-only pattern, so the row
        // shows only the day part.
        String date = DateFormatUtils.format(recordDetail.payTime, "yyyy-MM-dd HH:mm:ss",
                "yyyy-MM-dd");
        holder.mFlowDateTV.setText(date);
        holder.mFlowMoneyTV.setText(recordDetail.payMoney  + mContext.getString(R.string.flow_money));
        return convertView;
    }


    /**
     * Looks up the same three text views as FlowRecrodHolder, but as a RecyclerView view holder.
     */
    public static class FlowViewHolder extends RecyclerView.ViewHolder {

        private final TextView mFlowNumTV;
        private final TextView mFlowDateTV;
        private final TextView mFlowMoneyTV;

        public FlowViewHolder(View view) {
            super(view);
            mFlowNumTV = (TextView) view.findViewById(R.id.flow_recharge_num_tv);
            mFlowDateTV = (TextView) view.findViewById(R.id.flow_recharge_date_tv);
            mFlowMoneyTV = (TextView) view.findViewById(R.id.flow_recharge_money_tv);
        }
    }


    public class FlowRecrodHolder{
        public TextView mFlowNumTV;
        public TextView mFlowDateTV;
        public TextView mFlowMoneyTV;
    }



}
